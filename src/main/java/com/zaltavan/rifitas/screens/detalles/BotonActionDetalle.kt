package com.zaltavan.rifitas.screens.detalles

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zaltavan.rifitas.R

@Composable
fun BotonAtrasIcono(){
    // A null contentDescription makes this icon invisible to accessibility; whatever clickable
    // wraps it must carry the label.
    Icon(
        painterResource(R.drawable.icon_flecha_atras),
        null,
        modifier = Modifier
            .background(MaterialTheme.colorScheme.surface.copy(alpha = 0.7f), CircleShape)
            .padding(8.dp),
        tint = MaterialTheme.colorScheme.onSurface
    )
}
@Composable
fun BotonEditarIcono(){
    // No tint is given here, so the icon takes the ambient content color rather than onSurface.
    Icon(
        painterResource(R.drawable.icon_editar),
        null,
        modifier = Modifier
            .background(MaterialTheme.colorScheme.surface.copy(alpha = 0.7f), CircleShape)
            .padding(8.dp)
    )
}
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
