/*
 * Supplies the BoltEnvironment. get calls the static provideEnvironment, which reads the value
 * from the stored ConfigModule each time without caching it.
 */
package com.mirivo.checkout.injection;

import com.mirivo.checkout.model.BoltEnvironment;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * No scope is recorded, so each consumer holding this factory asks the module again, including the
 * network client and Apollo factories.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ConfigModule_ProvideEnvironmentFactory implements Factory<BoltEnvironment> {
  private final ConfigModule module;

  public ConfigModule_ProvideEnvironmentFactory(ConfigModule module) {
    this.module = module;
  }

  @Override
  public BoltEnvironment get() {
    return provideEnvironment(module);
  }

  public static ConfigModule_ProvideEnvironmentFactory create(ConfigModule module) {
    return new ConfigModule_ProvideEnvironmentFactory(module);
  }

  public static BoltEnvironment provideEnvironment(ConfigModule instance) {
    // Throws NullPointerException if the module returns no environment, rather than letting a null
    // reach the clients built from it.
    return Preconditions.checkNotNullFromProvides(instance.provideEnvironment());
  }
}
