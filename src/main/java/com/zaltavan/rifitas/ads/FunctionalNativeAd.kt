package com.zaltavan.rifitas.ads

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

/**
 * Asks NativeAdViewModel for a native ad of this unit and shows it through AdNative; nothing is
 * shown while no ad has been served.
 */
@Composable
fun FunctionalNativeAd(adUnitId: String, viewModel: NativeAdViewModel = hiltViewModel()) {
    LaunchedEffect(adUnitId) {
        viewModel.fetchAd(adUnitId)
    }
    AdNative(viewModel.nativeAd)
}
