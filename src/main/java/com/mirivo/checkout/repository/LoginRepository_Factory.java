/*
 * Produces LoginRepository objects for Dagger's Factory interface from a LoginApi and an Android
 * SharedPreferences instance, each obtained from its own provider when get() runs. The providers
 * are fixed at construction, and newInstance holds the one constructor call shared by get() and
 * outside callers.
 */
package com.mirivo.checkout.repository;

import android.content.SharedPreferences;

import com.mirivo.checkout.api.account.LoginApi;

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
public final class LoginRepository_Factory implements Factory<LoginRepository> {
  private final Provider<LoginApi> loginApiProvider;

  // Supplies the SharedPreferences passed as the repository's second constructor argument. This
  // factory does not choose which preferences it holds.
  private final Provider<SharedPreferences> boltSharedPreferencesProvider;

  public LoginRepository_Factory(Provider<LoginApi> loginApiProvider,
      Provider<SharedPreferences> boltSharedPreferencesProvider) {
    this.loginApiProvider = loginApiProvider;
    this.boltSharedPreferencesProvider = boltSharedPreferencesProvider;
  }

  @Override
  public LoginRepository get() {
    // LoginApi is fetched before SharedPreferences, and each call yields a new LoginRepository.
    return newInstance(loginApiProvider.get(), boltSharedPreferencesProvider.get());
  }

  public static LoginRepository_Factory create(Provider<LoginApi> loginApiProvider,
      Provider<SharedPreferences> boltSharedPreferencesProvider) {
    return new LoginRepository_Factory(loginApiProvider, boltSharedPreferencesProvider);
  }

  public static LoginRepository newInstance(LoginApi loginApi,
      SharedPreferences boltSharedPreferences) {
    return new LoginRepository(loginApi, boltSharedPreferences);
  }
}
