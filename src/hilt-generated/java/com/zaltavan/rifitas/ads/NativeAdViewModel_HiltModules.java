/*
 * Declares two Dagger modules that register NativeAdViewModel under its class as a lazy map key.
 * BindsModule binds the instance into a map of ViewModel, and KeyModule puts true into a Boolean
 * map under the same key.
 */
package com.zaltavan.rifitas.ads;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NativeAdViewModel_HiltModules {
  private NativeAdViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(NativeAdViewModel.class)
    public abstract ViewModel binds(NativeAdViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NativeAdViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
