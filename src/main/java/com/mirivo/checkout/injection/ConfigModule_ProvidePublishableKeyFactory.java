/*
 * Supplies the named publishable key string. get delegates to the static providePublishableKey,
 * which the graph also calls directly when it builds a CheckoutApi without going through a
 * provider.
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
public final class ConfigModule_ProvidePublishableKeyFactory implements Factory<String> {
  private final ConfigModule module;

  public ConfigModule_ProvidePublishableKeyFactory(ConfigModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return providePublishableKey(module);
  }

  public static ConfigModule_ProvidePublishableKeyFactory create(ConfigModule module) {
    return new ConfigModule_ProvidePublishableKeyFactory(module);
  }

  public static String providePublishableKey(ConfigModule instance) {
    // Each call re-reads the module. A null result raises NullPointerException instead of being
    // passed on to the API or client factories.
    return Preconditions.checkNotNullFromProvides(instance.providePublishableKey());
  }
}
