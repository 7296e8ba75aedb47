/*
 * Creates a ShareViewModel for Dagger. Its single AppOpenAdManager dependency is fetched from the
 * stored provider on each get call, so whether view models share one manager depends on that
 * provider.
 */
package com.zaltavan.rifitas.ads;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ShareViewModel_Factory implements Factory<ShareViewModel> {
  private final Provider<AppOpenAdManager> appOpenAdManagerProvider;

  private ShareViewModel_Factory(Provider<AppOpenAdManager> appOpenAdManagerProvider) {
    this.appOpenAdManagerProvider = appOpenAdManagerProvider;
  }

  @Override
  public ShareViewModel get() {
    return newInstance(appOpenAdManagerProvider.get());
  }

  public static ShareViewModel_Factory create(
      Provider<AppOpenAdManager> appOpenAdManagerProvider) {
    return new ShareViewModel_Factory(appOpenAdManagerProvider);
  }

  /**
   * This calls the constructor directly; the manager argument is passed through without checks.
   */
  public static ShareViewModel newInstance(AppOpenAdManager appOpenAdManager) {
    return new ShareViewModel(appOpenAdManager);
  }
}
