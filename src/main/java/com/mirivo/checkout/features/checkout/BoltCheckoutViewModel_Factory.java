/*
 * Builds BoltCheckoutViewModel instances for Dagger from providers of the checkout, account and
 * login repositories. create() stores the three providers in a factory, and each get() call
 * resolves them and hands the results to newInstance, which calls the view model constructor. The
 * factory keeps no state besides the providers, and no scope is recorded, so every get() produces
 * a new view model.
 */
package com.mirivo.checkout.features.checkout;

import com.mirivo.checkout.repository.AccountRepository;
import com.mirivo.checkout.repository.CheckoutRepository;
import com.mirivo.checkout.repository.LoginRepository;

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
public final class BoltCheckoutViewModel_Factory implements Factory<BoltCheckoutViewModel> {
  // Held as providers rather than repositories so that lookup waits until get() is called, not
  // until the factory is built.
  private final Provider<CheckoutRepository> checkoutRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  public BoltCheckoutViewModel_Factory(Provider<CheckoutRepository> checkoutRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider) {
    this.checkoutRepositoryProvider = checkoutRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  @Override
  public BoltCheckoutViewModel get() {
    // The providers are resolved left to right: checkout, then account, then login, matching the
    // constructor's parameter order.
    return newInstance(checkoutRepositoryProvider.get(), accountRepositoryProvider.get(), loginRepositoryProvider.get());
  }

  public static BoltCheckoutViewModel_Factory create(
      Provider<CheckoutRepository> checkoutRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider) {
    return new BoltCheckoutViewModel_Factory(checkoutRepositoryProvider, accountRepositoryProvider, loginRepositoryProvider);
  }

  public static BoltCheckoutViewModel newInstance(CheckoutRepository checkoutRepository,
      AccountRepository accountRepository, LoginRepository loginRepository) {
    return new BoltCheckoutViewModel(checkoutRepository, accountRepository, loginRepository);
  }
}
