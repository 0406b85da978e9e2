/*
 * Builds PaymentViewModel instances for Dagger from a Provider of CheckoutRepository. Each get()
 * resolves the provider and passes the repository through newInstance to the PaymentViewModel
 * constructor, so no view model is cached here.
 */
package com.mirivo.checkout.features.payment;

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
public final class PaymentViewModel_Factory implements Factory<PaymentViewModel> {
  private final Provider<CheckoutRepository> checkoutRepositoryProvider;

  public PaymentViewModel_Factory(Provider<CheckoutRepository> checkoutRepositoryProvider) {
    this.checkoutRepositoryProvider = checkoutRepositoryProvider;
  }

  @Override
  public PaymentViewModel get() {
    return newInstance(checkoutRepositoryProvider.get());
  }

  public static PaymentViewModel_Factory create(
      Provider<CheckoutRepository> checkoutRepositoryProvider) {
    return new PaymentViewModel_Factory(checkoutRepositoryProvider);
  }

  // Takes a ready repository, so callers can build a PaymentViewModel without a Provider; get()
  // routes through it as well, so both paths share one construction step.
  public static PaymentViewModel newInstance(CheckoutRepository checkoutRepository) {
    return new PaymentViewModel(checkoutRepository);
  }
}
