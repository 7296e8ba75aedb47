package com.zaltavan.rifitas.ads

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import dagger.hilt.android.qualifiers.ApplicationContext
import jakarta.inject.Inject
import jakarta.inject.Singleton

/**
 * Singleton, so every caller shares this context and the single injected AdRequest.
 */
@Singleton
class NativeAdManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val adRequest: AdRequest
) {
    /**
     * Carga un anuncio nativo y lo devuelve a través de una lambda.
     * @param adUnitId El ID del bloque de anuncios nativos.
     * @param onAdLoaded Lambda que se ejecuta cuando un anuncio inicial ha cargado con éxito.
     * @param onAdFailed Lambda que se ejecuta cuando un anuncio inicial ha fallado al cargar.
     */
    fun loadNativeAd(
        adUnitId: String,
        onAdLoaded: (NativeAd) -> Unit,
        onAdFailed: (LoadAdError) -> Unit
    ) {
        // Each call builds a new AdLoader, and each success hands a new NativeAd to the caller,
        // who must destroy it.
        val adLoader = AdLoader.Builder(context, adUnitId)
            .forNativeAd { nativeAd: NativeAd ->
                onAdLoaded(nativeAd)
            }
            .withAdListener(
                object : AdListener() {
                    // On failure, onAdLoaded is never called; the error goes straight to the
                    // caller.
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        onAdFailed(adError)
                    }
                }
            )
            .build()

        adLoader.loadAd(adRequest)
    }
}
