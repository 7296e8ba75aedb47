/*
 * Builds a NativeAdManager for Dagger from two dependencies, a Context and an AdRequest. Both are
 * fetched from their providers on each get call and passed straight to the constructor in that
 * order.
 */
package com.zaltavan.rifitas.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NativeAdManager_Factory implements Factory<NativeAdManager> {
  private final Provider<Context> contextProvider;

  private final Provider<AdRequest> adRequestProvider;

  private NativeAdManager_Factory(Provider<Context> contextProvider,
      Provider<AdRequest> adRequestProvider) {
    this.contextProvider = contextProvider;
    this.adRequestProvider = adRequestProvider;
  }

  @Override
  public NativeAdManager get() {
    // Both providers are resolved before construction, so an exception from either one stops the
    // manager from being created.
    return newInstance(contextProvider.get(), adRequestProvider.get());
  }

  public static NativeAdManager_Factory create(Provider<Context> contextProvider,
      Provider<AdRequest> adRequestProvider) {
    return new NativeAdManager_Factory(contextProvider, adRequestProvider);
  }

  public static NativeAdManager newInstance(Context context, AdRequest adRequest) {
    return new NativeAdManager(context, adRequest);
  }
}
