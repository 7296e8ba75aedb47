/*
 * Exposes the KeyModule's constant true as a Dagger factory. One stateless instance is shared by
 * every caller of create.
 */
package com.zaltavan.rifitas.ads;

import dagger.internal.Factory;

public final class NativeAdViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NativeAdViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NativeAdViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays building the shared instance until create is first called. Class
   * initialization makes that creation thread-safe.
   */
  private static final class InstanceHolder {
    static final NativeAdViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NativeAdViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
