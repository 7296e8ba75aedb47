/*
 * Lays out the category chips in one horizontally scrolling row and reports taps. It keeps no
 * selection state of its own, so the highlighted chip changes only when the caller passes a new
 * categoriaSeleccionada.
 */
package com.zaltavan.rifitas.screens.detalles

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * One chip per category; the selected one matches categoriaSeleccionada ignoring case, since the
 * view model starts from "TODOS". A tap hands the category's name on.
 */
@Composable
fun CategoriaSelectorRifa(
    categorias: List<CategoriaRifa>,
    categoriaSeleccionada: String?,
    onCategoriaSeleccionada: (String?) -> Unit
) {
    // horizontalScroll lets the row grow past the screen width, and rememberScrollState keeps the
    // scroll offset across recompositions.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // A null categoriaSeleccionada leaves every chip unselected, since equals with a null
        // argument is false. Tapping the selected chip sends its name again instead of clearing
        // it.
        categorias.forEach { categoria ->
            FilterChip(
                selected = categoria.nombre.equals(categoriaSeleccionada, ignoreCase = true),
                onClick = { onCategoriaSeleccionada(categoria.nombre) },
                label = { Text(categoria.nombre) },
                leadingIcon = {
                    Icon(painterResource(categoria.icono), null, Modifier.size(18.dp), tint = categoria.color)
                }
            )
        }
    }
}
