/*
 * Supplies the ICrypto implementation. get delegates to the static providePublishableKey-style
 * method provideCrypto, which asks the stored CryptoModule and refuses a null result.
 */
package com.mirivo.checkout.injection;

import com.mirivo.checkout.crypto.ICrypto;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Singleton is recorded only as metadata. This factory builds a new object on every get, and the
 * graph adds the caching by wrapping it in DoubleCheck.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class CryptoModule_ProvideCryptoFactory implements Factory<ICrypto> {
  private final CryptoModule module;

  public CryptoModule_ProvideCryptoFactory(CryptoModule module) {
    this.module = module;
  }

  @Override
  public ICrypto get() {
    return provideCrypto(module);
  }

  public static CryptoModule_ProvideCryptoFactory create(CryptoModule module) {
    return new CryptoModule_ProvideCryptoFactory(module);
  }

  public static ICrypto provideCrypto(CryptoModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCrypto());
  }
}
