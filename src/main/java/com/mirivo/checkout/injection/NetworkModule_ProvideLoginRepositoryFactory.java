/*
 * Dagger factory for LoginRepository. get() resolves a LoginApi and the SharedPreferences, and the
 * static helper passes them to NetworkModule.provideLoginRepository, throwing NullPointerException
 * if it returns null. The account client factory in this package itself needs a LoginRepository.
 * So the BoltNetworkClient given to LoginApi cannot be that account client without forming a
 * dependency cycle.
 */
package com.mirivo.checkout.injection;

import android.content.SharedPreferences;

import com.mirivo.checkout.api.account.LoginApi;
import com.mirivo.checkout.repository.LoginRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideLoginRepositoryFactory implements Factory<LoginRepository> {
  private final NetworkModule module;

  private final Provider<LoginApi> loginApiProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public NetworkModule_ProvideLoginRepositoryFactory(NetworkModule module,
      Provider<LoginApi> loginApiProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.loginApiProvider = loginApiProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public LoginRepository get() {
    // LoginApi is resolved before SharedPreferences. Both are fetched anew on every call, since
    // this factory caches nothing.
    return provideLoginRepository(module, loginApiProvider.get(), sharedPreferencesProvider.get());
  }

  public static NetworkModule_ProvideLoginRepositoryFactory create(NetworkModule module,
      Provider<LoginApi> loginApiProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new NetworkModule_ProvideLoginRepositoryFactory(module, loginApiProvider, sharedPreferencesProvider);
  }

  public static LoginRepository provideLoginRepository(NetworkModule instance, LoginApi loginApi,
      SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNullFromProvides(instance.provideLoginRepository(loginApi, sharedPreferences));
  }
}
