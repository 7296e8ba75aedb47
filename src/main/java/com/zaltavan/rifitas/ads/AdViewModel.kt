package com.zaltavan.rifitas.ads

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * Keeps at most one loaded interstitial ad and refills it after use. loadInterstitialAd starts a
 * load only when no ad is held. The load callback stores the ad and attaches a full-screen
 * callback that clears it on dismissal and loads the next one. showInterstitialAd displays the ad
 * only if one is present. onCleared detaches the callback so a later dismissal starts no new load.
 */
class AdViewModel : ViewModel() {
    private var interstitialAd: InterstitialAd? = null

    // Cargar el anuncio
    fun loadInterstitialAd(context: Context) {
        if (interstitialAd != null) return // Ya cargado

        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            context,
            "ca-app-pub-3940256099942544/1033173712",
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    // Detaches the callback from any ad already stored before the new one replaces
                    // it.
                    interstitialAd?.fullScreenContentCallback = null // Limpieza
                    interstitialAd = ad

                    // IMPORTANTE: Recargar inmediatamente cuando se cierra
                    interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            interstitialAd = null // El anuncio se gasta después de verse
                            // Reloads with the context from the original call, so the next show
                            // has an ad ready.
                            loadInterstitialAd(context) // <--- AQUÍ VUELVE A CARGAR PARA LA PRÓXIMA VEZ
                        }
                        override fun onAdFailedToShowFullScreenContent(e: AdError) {
                            Log.e("Ad", "Error al mostrar: ${e.message}")
                            // Clearing the ad lets the next loadInterstitialAd call pass the guard
                            // and load again; no reload starts here.
                            interstitialAd = null
                        }
                    }
                }
                override fun onAdFailedToLoad(e: LoadAdError) {
                    // A failed load is only logged, and interstitialAd stays null until
                    // loadInterstitialAd is called again.
                    Log.e("Ad", "Error al cargar: ${e.message}")
                }
            }
        )
    }

    // Mostrar el anuncio
    fun showInterstitialAd(activity: Activity) {
        if (interstitialAd != null) {
            interstitialAd?.show(activity)
        } else {
            Log.d("Ad", "Anuncio no cargado - No se puede mostrar")
        }
    }
    override fun onCleared() {
        interstitialAd?.fullScreenContentCallback = null
        interstitialAd = null
        super.onCleared()
    }
}
