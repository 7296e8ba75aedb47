/*
 * Two stateless composables that draw an icon with a title and a value. InfoDetalleItem stacks all
 * three centred in a padded column. InfoItemDetalleCompartir puts the icon left of a start-aligned
 * title-over-value column and stretches to full width. Both apply the caller's modifier to the
 * outer column.
 */
package com.zaltavan.rifitas.screens.detalles

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The caller's modifier comes before the 10 dp padding, so any size or background it sets encloses
 * that padding.
 */
@Composable
fun InfoDetalleItem(
    @DrawableRes icon: Int,
    titulo: String,
    valor: String,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.padding(10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null content description marks the icon as decorative, so accessibility services rely
        // on the title and value texts instead.
        Icon(
            painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(26.dp),
            tint = MaterialTheme.colorScheme.secondary.copy(alpha = 0.80f)
        )
        Spacer(Modifier.height(4.dp))
        // The title uses the surface text colour at 80% opacity, so the full-opacity semibold
        // value below it stands out.
        Text(
            text = titulo,
            color = MaterialTheme.colorScheme.onSurface.copy(
                alpha = 0.80f
            ),
            style = MaterialTheme.typography.titleSmall,
        )
        Text(
            text = valor,
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}

/**
 * fillMaxWidth is chained after the caller's modifier, so the item stretches across whatever width
 * remains once the caller's own constraints apply.
 */
@Composable
fun InfoItemDetalleCompartir(
    @DrawableRes icon: Int,
    titulo: String,
    valor: String,
    modifier: Modifier = Modifier
) {
    Column(
        modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Icon(
                painterResource(icon),
                "",
                Modifier.size(24.dp),
                tint = MaterialTheme.colorScheme.primary
            )
            Spacer(Modifier.width(4.dp))
            // The 4 dp spacer separates this column from the icon, and the title and value inside
            // it stay left-aligned.
            Column(
                Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = titulo,
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.80f),
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleSmall
                )
                Text(
                    text = valor,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}
