/*
 * Creates SavedCardsViewModel objects for injection. get takes an AccountRepository from the
 * stored provider and passes it to the static newInstance, which calls the constructor. The static
 * create wraps a provider in a new factory so the graph can hold it.
 */
package com.mirivo.checkout.features.payment.savedpayments;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SavedCardsViewModel_Factory implements Factory<SavedCardsViewModel> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  public SavedCardsViewModel_Factory(Provider<AccountRepository> accountRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public SavedCardsViewModel get() {
    // Nothing is cached here. Every get asks the provider again and returns a new view model, and
    // the graph's account repository provider is itself unscoped.
    return newInstance(accountRepositoryProvider.get());
  }

  public static SavedCardsViewModel_Factory create(
      Provider<AccountRepository> accountRepositoryProvider) {
    return new SavedCardsViewModel_Factory(accountRepositoryProvider);
  }

  public static SavedCardsViewModel newInstance(AccountRepository accountRepository) {
    return new SavedCardsViewModel(accountRepository);
  }
}
