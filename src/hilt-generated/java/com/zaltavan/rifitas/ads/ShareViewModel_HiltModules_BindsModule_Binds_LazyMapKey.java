package com.zaltavan.rifitas.ads;

/**
 * Keeps the ShareViewModel class name as the lazy key for its ViewModel-map binding.
 */
public final class ShareViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ShareViewModel keepFieldType;

  public static String lazyClassKeyName =
      "com.zaltavan.rifitas.ads.ShareViewModel";
}
