/*
 * Keeps fixed button contents and text labels as composable lambdas in an object, so each is built
 * once and reused. The four RowScope lambdas pair a drawable icon with a word, laid out side by
 * side in the caller's row; the three without a receiver are bare text labels.
 */
package com.zaltavan.rifitas.Dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zaltavan.rifitas.R

internal object ComposableSingletonsNumeroDetalleDialog {

    /**
     * This icon is drawn at 24dp while the other three use 20dp; contentDescription is null, so
     * accessibility services skip the icon and the Text beside it carries the meaning.
     */
    internal val deleteButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.icon_eliminar),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
        )
        Text(
            text = "Eliminar",
        )
    }

    internal val closeButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.icon_cerrar),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
        )
        Text(
            text = "Cerrar",
        )
    }

    /**
     * Having no RowScope receiver, this and the next two labels fit slots typed as a plain
     * composable.
     */
    internal val nombreLabel: @Composable () -> Unit = {
        Text(
            text = "Nombre",
        )
    }

    internal val telefonoLabel: @Composable () -> Unit = {
        Text(
            text = "Teléfono",
        )
    }

    internal val abonoLabel: @Composable () -> Unit = {
        Text(
            text = "Abono",
        )
    }

    internal val shareButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.icon_compartir),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
        )
        Text(
            text = "Compartir",
        )
    }

    internal val saveButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.icon_check),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
        )
        Text(
            text = "Guardar",
        )
    }
}
