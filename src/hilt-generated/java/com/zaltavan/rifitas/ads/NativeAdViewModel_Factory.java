/*
 * Creates a NativeAdViewModel whose only dependency, a NativeAdManager, is fetched from the stored
 * provider on each get call.
 */
package com.zaltavan.rifitas.ads;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NativeAdViewModel_Factory implements Factory<NativeAdViewModel> {
  private final Provider<NativeAdManager> adManagerProvider;

  private NativeAdViewModel_Factory(Provider<NativeAdManager> adManagerProvider) {
    this.adManagerProvider = adManagerProvider;
  }

  @Override
  public NativeAdViewModel get() {
    return newInstance(adManagerProvider.get());
  }

  public static NativeAdViewModel_Factory create(
      Provider<NativeAdManager> adManagerProvider) {
    return new NativeAdViewModel_Factory(adManagerProvider);
  }

  /**
   * It is static so a caller that already holds a manager can build the view model without going
   * through a provider.
   */
  public static NativeAdViewModel newInstance(NativeAdManager adManager) {
    return new NativeAdViewModel(adManager);
  }
}
