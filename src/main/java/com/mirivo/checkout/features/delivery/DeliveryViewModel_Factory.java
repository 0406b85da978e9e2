/*
 * Builds DeliveryViewModel instances for Dagger from a Provider of CheckoutRepository. create()
 * wraps the provider in a factory, and each get() resolves it and passes the repository to
 * newInstance, which calls the DeliveryViewModel constructor.
 */
package com.mirivo.checkout.features.delivery;

import com.mirivo.checkout.repository.CheckoutRepository;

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
    "rawtypes"
})
public final class DeliveryViewModel_Factory implements Factory<DeliveryViewModel> {
  private final Provider<CheckoutRepository> checkoutRepositoryProvider;

  public DeliveryViewModel_Factory(Provider<CheckoutRepository> checkoutRepositoryProvider) {
    this.checkoutRepositoryProvider = checkoutRepositoryProvider;
  }

  @Override
  public DeliveryViewModel get() {
    // The provider is read on every request, so each get() returns a separate DeliveryViewModel
    // built around the provider's current result.
    return newInstance(checkoutRepositoryProvider.get());
  }

  public static DeliveryViewModel_Factory create(
      Provider<CheckoutRepository> checkoutRepositoryProvider) {
    return new DeliveryViewModel_Factory(checkoutRepositoryProvider);
  }

  public static DeliveryViewModel newInstance(CheckoutRepository checkoutRepository) {
    return new DeliveryViewModel(checkoutRepository);
  }
}
