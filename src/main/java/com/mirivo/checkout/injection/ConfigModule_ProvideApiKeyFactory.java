/*
 * Supplies the named API key string. get forwards to the static provideApiKey, which asks the
 * stored ConfigModule for the key on every call, with no caching.
 */
package com.mirivo.checkout.injection;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ConfigModule_ProvideApiKeyFactory implements Factory<String> {
  private final ConfigModule module;

  public ConfigModule_ProvideApiKeyFactory(ConfigModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideApiKey(module);
  }

  public static ConfigModule_ProvideApiKeyFactory create(ConfigModule module) {
    return new ConfigModule_ProvideApiKeyFactory(module);
  }

  public static String provideApiKey(ConfigModule instance) {
    // A null key from the module becomes a NullPointerException here instead of reaching consumers
    // such as the login API and the account network client.
    return Preconditions.checkNotNullFromProvides(instance.provideApiKey());
  }
}
