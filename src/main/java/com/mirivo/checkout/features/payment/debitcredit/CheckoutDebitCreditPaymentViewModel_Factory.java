/*
 * Builds CheckoutDebitCreditPaymentViewModel instances for Dagger from a Provider of
 * TokenRepository. create() wraps the provider in a new factory, and each get() resolves it and
 * passes the token repository to newInstance, which calls the view model constructor.
 */
package com.mirivo.checkout.features.payment.debitcredit;

import com.mirivo.checkout.repository.TokenRepository;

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
public final class CheckoutDebitCreditPaymentViewModel_Factory implements Factory<CheckoutDebitCreditPaymentViewModel> {
  private final Provider<TokenRepository> tokenRepositoryProvider;

  public CheckoutDebitCreditPaymentViewModel_Factory(
      Provider<TokenRepository> tokenRepositoryProvider) {
    this.tokenRepositoryProvider = tokenRepositoryProvider;
  }

  @Override
  public CheckoutDebitCreditPaymentViewModel get() {
    // No instance is cached here, so each call yields a new view model; the empty ScopeMetadata
    // records that this binding has no scope.
    return newInstance(tokenRepositoryProvider.get());
  }

  public static CheckoutDebitCreditPaymentViewModel_Factory create(
      Provider<TokenRepository> tokenRepositoryProvider) {
    return new CheckoutDebitCreditPaymentViewModel_Factory(tokenRepositoryProvider);
  }

  public static CheckoutDebitCreditPaymentViewModel newInstance(TokenRepository tokenRepository) {
    return new CheckoutDebitCreditPaymentViewModel(tokenRepository);
  }
}
