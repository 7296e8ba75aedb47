package com.zaltavan.rifitas.ads;

/**
 * Keeps the NativeAdViewModel class name as the lazy key for its ViewModel-map binding.
 */
public final class NativeAdViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static NativeAdViewModel keepFieldType;

  public static String lazyClassKeyName =
      "com.zaltavan.rifitas.ads.NativeAdViewModel";
}
