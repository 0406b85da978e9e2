/*
 * Builds TokenRepository objects for Dagger's Factory interface from an ICrypto and a TokenApi,
 * each drawn from a provider stored at construction. get() resolves both providers and hands the
 * results to newInstance, which can also be called directly when the dependencies are already at
 * hand.
 */
package com.mirivo.checkout.repository;

import com.mirivo.checkout.api.tokenapi.TokenApi;
import com.mirivo.checkout.crypto.ICrypto;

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
public final class TokenRepository_Factory implements Factory<TokenRepository> {
  private final Provider<ICrypto> cryptoProvider;

  private final Provider<TokenApi> tokenApiProvider;

  public TokenRepository_Factory(Provider<ICrypto> cryptoProvider,
      Provider<TokenApi> tokenApiProvider) {
    this.cryptoProvider = cryptoProvider;
    this.tokenApiProvider = tokenApiProvider;
  }

  @Override
  public TokenRepository get() {
    // Crypto is resolved first and the API second, matching the TokenRepository constructor's
    // parameter order. Each call yields a new repository.
    return newInstance(cryptoProvider.get(), tokenApiProvider.get());
  }

  public static TokenRepository_Factory create(Provider<ICrypto> cryptoProvider,
      Provider<TokenApi> tokenApiProvider) {
    return new TokenRepository_Factory(cryptoProvider, tokenApiProvider);
  }

  public static TokenRepository newInstance(ICrypto crypto, TokenApi tokenApi) {
    return new TokenRepository(crypto, tokenApi);
  }
}
