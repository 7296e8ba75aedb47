package com.zaltavan.rifitas.ads;

/**
 * Records the NativeAdViewModel class name as the lazy key of the Boolean map entry.
 */
public final class NativeAdViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static NativeAdViewModel keepFieldType;

  public static String lazyClassKeyName =
      "com.zaltavan.rifitas.ads.NativeAdViewModel";
}
