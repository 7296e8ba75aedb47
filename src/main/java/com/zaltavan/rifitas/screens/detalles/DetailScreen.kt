package com.zaltavan.rifitas.screens.detalles

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun ConfirmarEliminacionTitulo() {
    Text(
        "Confirmar eliminación",
        style = MaterialTheme.typography.titleMedium
    )
}
@Composable
fun EliminarRifaMensaje() {
    Text(
        "¿Estás seguro de que deseas eliminar esta rifa? Esta acción no se puede deshacer.",
            style = MaterialTheme.typography.titleSmall
    )
}
/**
 * The RowScope receiver means these can only be called inside a row scope, such as a button's
 * content lambda.
 */
@Composable
fun RowScope.EliminarTextoBoton() {
    Text(
        "Eliminar",
        color = MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.bodyLarge
    )
}
@Composable
fun RowScope.CancelarTextoBoton() {
    Text(
        "Cancelar",
        color = MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.bodyLarge
    )
}
