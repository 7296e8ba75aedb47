// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only what Rifitas calls. It serves no ad.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
