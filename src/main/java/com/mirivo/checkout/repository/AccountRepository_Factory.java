/*
 * Builds AccountRepository objects for Dagger's Factory interface. The constructor stores a
 * Provider of AccountApi, and each get() asks that provider for an AccountApi and passes it
 * through newInstance to the repository constructor.
 */
package com.mirivo.checkout.repository;

import com.mirivo.checkout.api.account.AccountApi;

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
public final class AccountRepository_Factory implements Factory<AccountRepository> {
  private final Provider<AccountApi> accountApiProvider;

  public AccountRepository_Factory(Provider<AccountApi> accountApiProvider) {
    this.accountApiProvider = accountApiProvider;
  }

  @Override
  public AccountRepository get() {
    // Every call constructs a fresh AccountRepository, since nothing is cached in this factory.
    return newInstance(accountApiProvider.get());
  }

  public static AccountRepository_Factory create(Provider<AccountApi> accountApiProvider) {
    return new AccountRepository_Factory(accountApiProvider);
  }

  // Lets callers that already hold an AccountApi build the repository without a provider.
  public static AccountRepository newInstance(AccountApi accountApi) {
    return new AccountRepository(accountApi);
  }
}
