/*
 * A full-width, single-line search field for buyer names, with a placeholder and a leading search
 * icon. The caller owns the text and receives every edit through onChange.
 */
package com.zaltavan.rifitas.screens.detalles

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zaltavan.rifitas.R

/**
 * Placeholder shown while the field is empty.
 */
@Composable
fun BuscarPorNombreTexto() {
    Text(
        "Buscar por nombre",
    )
}
/**
 * Leading icon, 24dp, tinted with the theme's primary color.
 */
@Composable
fun BuscarIcono() {
    Icon(
        painterResource(R.drawable.icon_buscar),
        null,
        modifier = Modifier.size(24.dp),
        tint = MaterialTheme.colorScheme.primary
    )
}

/**
 * Search field for the buyer's name; every change goes straight to onChange.
 */
@Composable
fun BarraBusqueda(text: String, onChange: (String) -> Unit) {
    // value always comes from the caller, so the field only shows what the caller stores back
    // through onChange.
    OutlinedTextField(
        value = text,
        onValueChange = onChange,
        modifier = Modifier.fillMaxWidth(),
        placeholder = { BuscarPorNombreTexto() },
        leadingIcon = { BuscarIcono() },
        singleLine = true
    )
}
