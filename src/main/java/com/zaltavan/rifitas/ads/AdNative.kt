/*
 * Renders an already loaded native ad as a NativeAdView built in code: a white vertical column
 * with an "Anuncio" label, headline, media area, optional body and a call-to-action button. Each
 * asset view is registered on the NativeAdView before the ad is attached, which lets the SDK tie
 * clicks and media to those views.
 */
package com.zaltavan.rifitas.ads

import android.util.TypedValue
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

@Composable
fun AdNative(ad: NativeAd?, modifier: Modifier = Modifier) {
    // With no ad, nothing is emitted and the composable takes no space.
    if (ad == null) return

    val adModifier = modifier
        .fillMaxWidth()

        .clip(RoundedCornerShape(12.dp))
    // Texts are copied from the ad only in factory, so a different ad gets a new view through key.
    key(ad) { AndroidView(
        modifier = adModifier,
        factory = { context ->
            // Contenedor base de AdMob
            NativeAdView(context).apply {

                // Layout interno usando estilos nativos de Android
                val adLayout = LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    // setPadding takes pixels, so this padding and the 400 media height below
                    // change visual size with screen density.
                    setPadding(16, 16, 16, 16) // Padding interno
                    setBackgroundColor(android.graphics.Color.WHITE)
                }

                // Etiqueta "Anuncio"
                val adLabel = TextView(context).apply {
                    text = "Anuncio"
                    setTextColor(android.graphics.Color.GRAY)
                    // Assigning a plain float textSize sets the size in sp.
                    textSize = 10f
                }
                adLayout.addView(adLabel)

                // Titular (Headline)
                val headline = TextView(context).apply {
                    text = ad.headline
                    setTextColor(android.graphics.Color.BLACK)
                    textSize = 16f
                    setTypeface(null, android.graphics.Typeface.BOLD)
                }
                adLayout.addView(headline)
                // Registering the view as headlineView makes taps on it count as ad clicks.
                headlineView = headline

                // Imagen/Video (MediaView)
                val mediaView = MediaView(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        400 // Altura fija
                    ).apply {
                        setMargins(0, 10, 0, 10)
                    }
                }
                adLayout.addView(mediaView)
                // setNativeAd fills this registered MediaView with the ad's image or video.
                this.mediaView = mediaView

                // Cuerpo (Body)
                if (ad.body != null) {
                    val body = TextView(context).apply {
                        text = ad.body
                        setTextColor(android.graphics.Color.DKGRAY)
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                        gravity = Gravity.CENTER
                    }
                    adLayout.addView(body)
                    bodyView = body
                }

                // Botón "Call to Action"
                val cta = Button(context).apply {
                    text = ad.callToAction
                    setBackgroundColor(android.graphics.Color.parseColor("#FF9800"))
                    setTextColor(android.graphics.Color.WHITE)
                }
                adLayout.addView(cta)
                callToActionView = cta

                // Called after every asset view is assigned, so the SDK registers them together
                // with this ad.
                setNativeAd(ad)
                // Asignar el layout al contenedor de AdMob
                addView(adLayout)
            }
        },
        update = { it.nativeAd = ad }
    ) }
}
