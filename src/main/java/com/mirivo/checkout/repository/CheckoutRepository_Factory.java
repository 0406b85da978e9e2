/*
 * Supplies CheckoutRepository objects through Dagger's Factory interface. It holds providers for
 * the two dependencies, a CheckoutApi and an Apollo GraphQL ApolloClient, and resolves both on
 * each get(). Construction goes through newInstance, so get() and direct callers build the
 * repository the same way.
 */
package com.mirivo.checkout.repository;

import com.apollographql.apollo3.ApolloClient;
import com.mirivo.checkout.api.checkoutapi.CheckoutApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CheckoutRepository_Factory implements Factory<CheckoutRepository> {
  private final Provider<CheckoutApi> checkoutApiProvider;

  private final Provider<ApolloClient> apolloClientProvider;

  public CheckoutRepository_Factory(Provider<CheckoutApi> checkoutApiProvider,
      Provider<ApolloClient> apolloClientProvider) {
    this.checkoutApiProvider = checkoutApiProvider;
    this.apolloClientProvider = apolloClientProvider;
  }

  @Override
  public CheckoutRepository get() {
    // Java evaluates arguments left to right, so the CheckoutApi provider is queried before the
    // ApolloClient provider. Each call returns a new CheckoutRepository.
    return newInstance(checkoutApiProvider.get(), apolloClientProvider.get());
  }

  // Static helper with the same effect as calling the constructor.
  public static CheckoutRepository_Factory create(Provider<CheckoutApi> checkoutApiProvider,
      Provider<ApolloClient> apolloClientProvider) {
    return new CheckoutRepository_Factory(checkoutApiProvider, apolloClientProvider);
  }

  public static CheckoutRepository newInstance(CheckoutApi checkoutApi,
      ApolloClient apolloClient) {
    return new CheckoutRepository(checkoutApi, apolloClient);
  }
}
