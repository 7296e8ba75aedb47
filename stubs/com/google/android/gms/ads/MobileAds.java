// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only what Rifitas calls. It serves no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    private MobileAds() {
    }

    /** Completes at once on the main thread: there are no ad networks to start. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    /** The stand-in's own: every load ends here, its failure callback run on the main thread as the SDK's would be. */
    public static final class StandIn {
        private StandIn() {
        }

        public static void noFill(java.util.function.Consumer<LoadAdError> onFailure) {
            new Handler(Looper.getMainLooper()).post(() -> onFailure.accept(new LoadAdError(3, "No fill: the stand-in serves no ad", "com.google.android.gms.ads")));
        }
    }
}
