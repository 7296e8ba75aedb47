package com.zaltavan.rifitas.ads

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ShareViewModel @Inject constructor(
    private val appOpenAdManager: AppOpenAdManager
) : ViewModel() {

    /**
     * Se debe llamar a esta función cuando el usuario está a punto de ver un menú de compartir.
     * Prepara el AppOpenAdManager para que el siguiente anuncio se muestre en el onResume.
     */
    fun onPrepareToShare() {
        // The flag is set before loading, so an ad can be ready when the app resumes after
        // sharing.
        appOpenAdManager.setShouldShowAdOnNextAppResume(true)
        appOpenAdManager.attemptToLoadAd()
    }

    companion object {
        private const val TAG = "ShareViewModel"
    }
}
