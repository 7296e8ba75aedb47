package com.zaltavan.rifitas.activities.ui

import android.app.Application
import android.util.Log
import com.google.android.gms.ads.MobileAds
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class MyAppRifitas : Hilt_MyAppRifitas() {

    override fun onCreate() {
        super.onCreate()
        // Starts the ads SDK once per process, before any screen requests an ad; the callback only
        // logs the status.
        MobileAds.initialize(this) { initializationStatus ->
            Log.d("MyApplication", "Mobile Ads SDK initialized: $initializationStatus")
            // Esta callback te indica el estado de la inicialización de la SDK.
        }
    }
}
