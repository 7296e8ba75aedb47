/*
 * Builds the action row for the raffle detail header. Each action is an IconButton wrapping one of
 * four small icon composables. Every icon sits on a 70%-opaque circle of the surface color with
 * 8dp padding, so it stays readable over the raffle image behind the header. The row only forwards
 * taps to the four callbacks it is given and keeps no state of its own.
 */
package com.zaltavan.rifitas.screens.detalles

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.zaltavan.rifitas.R

/**
 * The back arrow uses onSurface as its tint, so it contrasts with its translucent surface-colored
 * circle.
 */
@Composable
fun BotonAtrasIcono(){
    Icon(
        painterResource(R.drawable.icon_flecha_atras),
        null,
        modifier = Modifier
            .background(MaterialTheme.colorScheme.surface.copy(alpha = 0.7f), CircleShape)
            .padding(8.dp),
        tint = MaterialTheme.colorScheme.onSurface
    )
}
/**
 * The edit icon has no tint argument, so it takes Icon's default tint from the surrounding content
 * color.
 */
@Composable
fun BotonEditarIcono(){
    Icon(
        painterResource(R.drawable.icon_editar),
        null,
        modifier = Modifier
            .background(MaterialTheme.colorScheme.surface.copy(alpha = 0.7f), CircleShape)
            .padding(8.dp)
    )
}
/**
 * The delete icon is tinted red so it stands apart from the neutral icons beside it.
 */
@Composable
fun BotonEliminarIcono(){
    Icon(
        painterResource(R.drawable.icon_eliminar),
        null,
        modifier = Modifier
            .background(MaterialTheme.colorScheme.surface.copy(alpha = 0.7f), CircleShape)
            .padding(8.dp),
        tint = Color.Red
    )
}
/**
 * Like edit, the share icon uses the default content-color tint.
 */
@Composable
fun BotonCompartirIcono(){
    Icon(
        painterResource(R.drawable.icon_compartir),
        null,
        modifier = Modifier
            .background(MaterialTheme.colorScheme.surface.copy(alpha = 0.7f), CircleShape)
            .padding(8.dp)
    )
}

/**
 * The detail header's actions: back on the left; edit, delete and share on the right. The icons
 * carry no label, so each button does.
 */
@Composable
fun BotonActionDetalle(onBack: () -> Unit, onEdit: () -> Unit, onDelete: () -> Unit, onShare: () -> Unit) {
    // Back is placed first on the left; edit, delete and share follow it on the right.
    Row(modifier = Modifier.fillMaxWidth()) {
        IconButton(onClick = onBack, modifier = Modifier.semantics { contentDescription = "Regresar" }) {
            BotonAtrasIcono()
        }
        // The weighted spacer takes all the width left over, which pushes edit, delete and share
        // to the right edge.
        Spacer(Modifier.weight(1f))
        IconButton(onClick = onEdit, modifier = Modifier.semantics { contentDescription = "Editar rifa" }) {
            BotonEditarIcono()
        }
        IconButton(onClick = onDelete, modifier = Modifier.semantics { contentDescription = "Eliminar rifa" }) {
            BotonEliminarIcono()
        }
        IconButton(onClick = onShare, modifier = Modifier.semantics { contentDescription = "Compartir rifa" }) {
            BotonCompartirIcono()
        }
    }
}
