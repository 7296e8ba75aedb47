package com.zaltavan.rifitas.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zaltavan.rifitas.R

/**
 * Static button contents and field labels used by the create screen.
 */
internal object ComposableSingletons {
  /**
   * Held as vals of an object, so every caller gets the same lambda instance on each
   * recomposition. The RowScope receiver matches a Button's content slot.
   */
  internal val guardarButton: @Composable() RowScope.() -> Unit = @Composable
  {
    // The null description leaves the Text below to carry the label for accessibility. The tint is
    // set explicitly to onPrimary.
    Icon(painter=painterResource(R.drawable.icon_guardar),
        contentDescription=null,
        modifier=Modifier.size(20.dp),
        tint=MaterialTheme.colorScheme.onPrimary)
    // Width, not height, separates icon and text inside a Row.
    Spacer(modifier=Modifier.width(6.dp))
    Text(text="Guardar", fontSize=14.sp, fontWeight=FontWeight.SemiBold)
  }

  /**
   * Field labels share the onBackground color and bodyLarge style so every input on the screen
   * reads alike.
   */
  internal val tituloLabel: @Composable() () -> Unit = @Composable
  {
    Text(text="Título del sorteo o rifa",
        color=MaterialTheme.colorScheme.onBackground, style=MaterialTheme.typography.bodyLarge)
  }

  internal val institucionLabel: @Composable() () -> Unit = @Composable
  {
    Text(text="Institución-Empresa-Persona",
        color=MaterialTheme.colorScheme.onBackground, style=MaterialTheme.typography.bodyLarge)
  }

  internal val infoAdicionalLabel: @Composable() () -> Unit = @Composable
  {
    // This label is drawn at 70% opacity, so it looks lighter than the other labels.
    Text(text="Información adicional, medio de pago, etc... ",
        color=MaterialTheme.colorScheme.onBackground.copy(alpha=0.7f), style=MaterialTheme.typography.bodyLarge)
  }

  internal val detalleLabel: @Composable() () -> Unit = @Composable
  {
    Text(text="Detalle del sorteo o rifa", color=MaterialTheme.colorScheme.onBackground,
        style=MaterialTheme.typography.bodyLarge)
  }

  internal val totalNumerosLabel: @Composable() () -> Unit = @Composable
  {
    Text(text="Total de números", color=MaterialTheme.colorScheme.onBackground,
        style=MaterialTheme.typography.bodyLarge)
  }

  internal val precioLabel: @Composable() () -> Unit = @Composable
  {
    Text(text="Precio", color=MaterialTheme.colorScheme.onBackground, style=MaterialTheme.typography.bodyLarge)
  }

  internal val fechaLabel: @Composable() () -> Unit = @Composable
  {
    Text(text="Fecha", color=MaterialTheme.colorScheme.onBackground, style=MaterialTheme.typography.bodyLarge)
  }

  internal val horaLabel: @Composable() () -> Unit = @Composable
  {
    Text(text="Hora", color=MaterialTheme.colorScheme.onBackground, style=MaterialTheme.typography.bodyLarge)
  }

  internal val agregarButton: @Composable() RowScope.() -> Unit = @Composable
  {
    // No tint is given, so Icon falls back to the surrounding LocalContentColor.
    Icon(painter=painterResource(R.drawable.icon_agregar), contentDescription=null,
        modifier=Modifier.size(24.dp))
    Spacer(modifier=Modifier.height(4.dp))
    Text(text="Agregar", fontSize=14.sp, fontWeight=FontWeight.SemiBold)
  }

  internal val eliminarButton: @Composable() RowScope.() -> Unit = @Composable
  {
    Icon(painter=painterResource(R.drawable.icon_cerrar), contentDescription=null,
        modifier=Modifier.size(24.dp))
    Spacer(modifier=Modifier.height(4.dp))
    Text(text="Eliminar", fontSize=14.sp, fontWeight=FontWeight.SemiBold)
  }
}
