/*
 * Builds AddCardViewModel instances for Dagger from a Provider of AccountRepository. create()
 * stores the provider in a new factory, and each get() resolves it and hands the repository to
 * newInstance, which calls the AddCardViewModel constructor.
 */
package com.mirivo.checkout.features.payment.addcard;

import com.mirivo.checkout.repository.AccountRepository;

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
public final class AddCardViewModel_Factory implements Factory<AddCardViewModel> {
  // Kept as a Provider so the repository is looked up on every get() rather than once when the
  // factory is built.
  private final Provider<AccountRepository> accountRepositoryProvider;

  public AddCardViewModel_Factory(Provider<AccountRepository> accountRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public AddCardViewModel get() {
    return newInstance(accountRepositoryProvider.get());
  }

  public static AddCardViewModel_Factory create(
      Provider<AccountRepository> accountRepositoryProvider) {
    return new AddCardViewModel_Factory(accountRepositoryProvider);
  }

  public static AddCardViewModel newInstance(AccountRepository accountRepository) {
    return new AddCardViewModel(accountRepository);
  }
}
