/*
 * Builds ContactViewModel instances for Dagger from a CheckoutRepository and an AuthRepository.
 * The factory keeps both providers, and each get() resolves them and calls newInstance, which
 * passes the two repositories to the ContactViewModel constructor in the same order.
 */
package com.mirivo.checkout.features.contact;

import com.mirivo.checkout.repository.AuthRepository;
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
public final class ContactViewModel_Factory implements Factory<ContactViewModel> {
  private final Provider<CheckoutRepository> checkoutRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  public ContactViewModel_Factory(Provider<CheckoutRepository> checkoutRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    this.checkoutRepositoryProvider = checkoutRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public ContactViewModel get() {
    // A new ContactViewModel is created on each call, and it gets whatever repositories the
    // providers return at that moment.
    return newInstance(checkoutRepositoryProvider.get(), authRepositoryProvider.get());
  }

  public static ContactViewModel_Factory create(
      Provider<CheckoutRepository> checkoutRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    return new ContactViewModel_Factory(checkoutRepositoryProvider, authRepositoryProvider);
  }

  // Takes ready-made repositories, so a caller can build the view model without any Provider;
  // get() goes through this same step.
  public static ContactViewModel newInstance(CheckoutRepository checkoutRepository,
      AuthRepository authRepository) {
    return new ContactViewModel(checkoutRepository, authRepository);
  }
}
