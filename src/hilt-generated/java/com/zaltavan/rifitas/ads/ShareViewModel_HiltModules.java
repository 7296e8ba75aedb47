/*
 * Registers ShareViewModel with Dagger through two modules keyed by its class. BindsModule maps it
 * into the ViewModel multibinding, and KeyModule adds a true entry under the same lazy class key.
 */
package com.zaltavan.rifitas.ads;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ShareViewModel_HiltModules {
  private ShareViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ShareViewModel.class)
    public abstract ViewModel binds(ShareViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ShareViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
