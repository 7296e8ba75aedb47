/*
 * Shows an AdMob banner inside Compose by wrapping a platform AdView.
 */
package com.zaltavan.rifitas.ads

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

@Composable
fun AdBanner() {
    // The 50dp height matches the 320x50 size of AdSize.BANNER. The factory runs each time this
    // enters composition, so each entry creates a new view and requests one ad.
    AndroidView(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .background(MaterialTheme.colorScheme.background),
        factory = { context ->
            AdView(context).apply {
                adUnitId = "ca-app-pub-0000000000000000/0000000000"
                setAdSize(AdSize.BANNER)
                loadAd(AdRequest.Builder().build())
            }
        },
        // Leaving composition, for example on navigation, destroys the banner.
        onRelease = { it.destroy() }
    )
}
