/*
 * Creates an AppOpenAdManager for Dagger by calling its constructor with the Context taken from
 * the stored provider. Each get call builds a new instance.
 */
package com.zaltavan.rifitas.ads;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppOpenAdManager_Factory implements Factory<AppOpenAdManager> {
  private final Provider<Context> applicationContextProvider;

  private AppOpenAdManager_Factory(Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public AppOpenAdManager get() {
    return newInstance(applicationContextProvider.get());
  }

  public static AppOpenAdManager_Factory create(Provider<Context> applicationContextProvider) {
    return new AppOpenAdManager_Factory(applicationContextProvider);
  }

  /**
   * This calls the constructor directly, with no precondition wrapped around the result as in the
   * module-backed factories.
   */
  public static AppOpenAdManager newInstance(Context applicationContext) {
    return new AppOpenAdManager(applicationContext);
  }
}
