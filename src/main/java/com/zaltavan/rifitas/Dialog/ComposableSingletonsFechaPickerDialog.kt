/*
 * Keeps two fixed button labels as composable lambdas in an object, so each lambda is built once
 * and shared wherever it is used.
 */
package com.zaltavan.rifitas.Dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsFechaPickerDialog {

    /**
     * Only this label sets a color, taking the theme's primary color.
     */
    internal val cancelButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = "Cancelar",
            color = MaterialTheme.colorScheme.primary,
        )
    }

    internal val selectButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = "Seleccionar",
        )
    }
}
