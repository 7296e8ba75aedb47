/*
 * Keeps the cancel and accept button labels as composable lambdas with a RowScope receiver, held
 * in an object so each is built once.
 */
package com.zaltavan.rifitas.Dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsHoraPickerDialog {

    internal val cancelButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = "Cancelar",
        )
    }

    internal val acceptButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = "Aceptar",
        )
    }
}
