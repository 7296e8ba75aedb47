/*
 * Builds the terms dialog from the shared title and button labels in
 * ComposableSingletonsTerminosCondicionesDialog. The outcome is left to the caller: the accept and
 * cancel buttons only invoke the two callbacks.
 */
package com.zaltavan.rifitas.Dialog

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/**
 * Shown until the terms are accepted; it cannot be dismissed by tapping outside, only answered.
 */
@Composable
fun TerminosDialog(onAcceptClick: () -> Unit, onCancelClick: () -> Unit) {
    // An empty onDismissRequest means a back press or an outside tap does nothing, so the dialog
    // goes away only when the caller stops composing it after one of the callbacks.
    AlertDialog(
        onDismissRequest = {},
        title = ComposableSingletonsTerminosCondicionesDialog.titleText,
        text = {
            Text(
                "Rifitas te ayuda a organizar tus rifas. Tú eres responsable de las rifas que " +
                    "creas, de sus premios y de los datos de los compradores que guardas. " +
                    "Al aceptar confirmas que has leído los términos y condiciones.",
                style = MaterialTheme.typography.bodyMedium
            )
        },
        confirmButton = {
            TextButton(onClick = onAcceptClick, content = ComposableSingletonsTerminosCondicionesDialog.acceptButtonText)
        },
        dismissButton = {
            TextButton(onClick = onCancelClick, content = ComposableSingletonsTerminosCondicionesDialog.cancelButtonText)
        },
        containerColor = MaterialTheme.colorScheme.background
    )
}
