package com.zaltavan.rifitas.ads

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject

@HiltViewModel
class NativeAdViewModel @Inject constructor(
    private val adManager: NativeAdManager
) : ViewModel() {

    /**
     * Compose state, so the UI recomposes when the ad arrives; it changes only here.
     */
    var nativeAd by mutableStateOf<NativeAd?>(null)
        private set

    private var cleared = false

    /**
     * Inicia la carga de un anuncio nativo para un ID de bloque específico.
     * Si ya se ha cargado un anuncio, no hace nada.
     * @param adUnitId El ID del bloque de anuncios nativos.
     */
    fun fetchAd(adUnitId: String) {
        // Evita cargar un anuncio si ya tenemos uno.
        if (nativeAd != null) {
            return
        }

        // Failures are ignored and nativeAd stays null, so a later fetchAd call tries again.
        adManager.loadNativeAd(
            adUnitId = adUnitId,
            onAdLoaded = { loadedAd ->
                // The ad held first is kept; a second one, or one arriving after clearing, is
                // destroyed.
                if (cleared || nativeAd != null) loadedAd.destroy() else nativeAd = loadedAd
            },
            onAdFailed = { _: LoadAdError ->
            }
        )
    }

    /**
     * The ad is destroyed before super.onCleared().
     */
    override fun onCleared() {
        // Destruye el anuncio cuando el ViewModel es destruido para liberar recursos.
        cleared = true
        nativeAd?.destroy()
        super.onCleared()
    }
}
