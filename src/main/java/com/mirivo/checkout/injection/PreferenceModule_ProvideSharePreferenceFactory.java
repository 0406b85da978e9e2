/*
 * Dagger factory for SharedPreferences. get() calls the static helper, which asks
 * PreferenceModule.provideSharePreference for the instance and throws NullPointerException if it
 * returns null.
 */
package com.mirivo.checkout.injection;

import android.content.SharedPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The Singleton scope here is only metadata; get() calls the module afresh every time.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PreferenceModule_ProvideSharePreferenceFactory implements Factory<SharedPreferences> {
  private final PreferenceModule module;

  public PreferenceModule_ProvideSharePreferenceFactory(PreferenceModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    // The module is the only dependency, so no provider is resolved before the module call.
    return provideSharePreference(module);
  }

  public static PreferenceModule_ProvideSharePreferenceFactory create(PreferenceModule module) {
    return new PreferenceModule_ProvideSharePreferenceFactory(module);
  }

  public static SharedPreferences provideSharePreference(PreferenceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSharePreference());
  }
}
