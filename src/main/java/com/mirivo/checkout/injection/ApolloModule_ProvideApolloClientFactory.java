/*
 * Supplies the ApolloClient for injection. get reads the environment and publishable key from
 * their providers and passes them, with the stored ApolloModule, to the static
 * provideApolloClient. That method delegates to the module and rejects a null result.
 */
package com.mirivo.checkout.injection;

import com.apollographql.apollo3.ApolloClient;
import com.mirivo.checkout.model.BoltEnvironment;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope is only recorded as metadata. This class does not cache, so the graph wraps
 * it in DoubleCheck to reuse one client.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ApolloModule_ProvideApolloClientFactory implements Factory<ApolloClient> {
  private final ApolloModule module;

  private final Provider<BoltEnvironment> environmentProvider;

  private final Provider<String> publishableKeyProvider;

  public ApolloModule_ProvideApolloClientFactory(ApolloModule module,
      Provider<BoltEnvironment> environmentProvider, Provider<String> publishableKeyProvider) {
    this.module = module;
    this.environmentProvider = environmentProvider;
    this.publishableKeyProvider = publishableKeyProvider;
  }

  @Override
  public ApolloClient get() {
    // Both providers are read on every get, so without outside caching each call would build a new
    // client from the current environment and key.
    return provideApolloClient(module, environmentProvider.get(), publishableKeyProvider.get());
  }

  public static ApolloModule_ProvideApolloClientFactory create(ApolloModule module,
      Provider<BoltEnvironment> environmentProvider, Provider<String> publishableKeyProvider) {
    return new ApolloModule_ProvideApolloClientFactory(module, environmentProvider, publishableKeyProvider);
  }

  public static ApolloClient provideApolloClient(ApolloModule instance, BoltEnvironment environment,
      String publishableKey) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so
    // consumers never see a null client.
    return Preconditions.checkNotNullFromProvides(instance.provideApolloClient(environment, publishableKey));
  }
}
