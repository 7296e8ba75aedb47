package com.zaltavan.rifitas.ads

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Holds at most one app-open ad and shows it on the next activity resume, once a caller has asked
 * for that with setShouldShowAdOnNextAppResume(true). One per process, so the lifecycle callbacks
 * are registered once.
 */
@Singleton
class AppOpenAdManager @Inject constructor(
    @ApplicationContext private val applicationContext: Context
) : Application.ActivityLifecycleCallbacks {

    private var appOpenAd: AppOpenAd? = null
    private var isLoadingAd = false

    /** The request applies to the next resume only, whether an ad was ready then or not. */
    var shouldShowAdOnNextAppResume = false
        private set

    init {
        (applicationContext as Application).registerActivityLifecycleCallbacks(this)
    }

    fun setShouldShowAdOnNextAppResume(show: Boolean) {
        shouldShowAdOnNextAppResume = show
    }

    fun attemptToLoadAd() {
        if (isLoadingAd || appOpenAd != null) return
        isLoadingAd = true
        AppOpenAd.load(
            applicationContext,
            AD_UNIT_ID,
            AdRequest.Builder().build(),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                    isLoadingAd = false
                }

                // Without an ad the next attemptToLoadAd asks again.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.d(TAG, "App-open ad not loaded: ${loadAdError.message}")
                    isLoadingAd = false
                }
            }
        )
    }

    override fun onActivityResumed(activity: Activity) {
        if (!shouldShowAdOnNextAppResume) return
        shouldShowAdOnNextAppResume = false
        // An ad is shown once, so it is dropped as it is shown.
        val ad = appOpenAd ?: return
        appOpenAd = null
        ad.show(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        private const val TAG = "AppOpenAdManager"
        private const val AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"
    }
}
