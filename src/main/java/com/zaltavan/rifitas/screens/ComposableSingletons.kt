/*
 * Holds the fixed Compose content, labels and button bodies, that screens pass into Material
 * slots, as lambdas stored in properties of a single object. Because each lambda lives in a val of
 * an object, it is created once, and the same instance is handed over on every recomposition. The
 * button bodies use a RowScope receiver and always lay out as icon, spacer and text. The labels
 * are plain Text calls that read MaterialTheme colors and typography at composition, so they
 * follow the active theme. Most labels and button bodies appear twice, once under a Spanish name
 * and once under an English one, with the same text and styling.
 */
package com.zaltavan.rifitas.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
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
   * The RowScope receiver means this can only be supplied to a Row-based slot such as a Button's
   * content. The icon is tinted onPrimary explicitly, while the Text takes the content color
   * provided by the enclosing button.
   */
  internal val guardarButton: @Composable() RowScope.() -> Unit = @Composable
  {
    Icon(painter=painterResource(R.drawable.icon_guardar),
        contentDescription=null,
        modifier=Modifier.size(20.dp),
        tint=MaterialTheme.colorScheme.onPrimary)
    // A 6.dp gap after the 20.dp icon, the same spacing that updateButtonContent uses.
    Spacer(modifier=Modifier.width(6.dp))
    Text(text="Guardar", fontSize=14.sp, fontWeight=FontWeight.SemiBold)
  }

  /**
   * Field labels take no parameters, so a text field's label slot can receive the property
   * directly.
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

  /**
   * The 0.7f alpha draws this label dimmer than the other labels. additionalInfoLabel repeats the
   * same value.
   */
  internal val infoAdicionalLabel: @Composable() () -> Unit = @Composable
  {
    Text(text="Información adicional, medio de pago, etc... ",
        color=MaterialTheme.colorScheme.onBackground.copy(alpha=0.7f), style=MaterialTheme.typography.bodyLarge)
  }

  internal val detalleLabel: @Composable() () -> Unit = @Composable
  {
    Text(text="Detalle del sorteo o rifa", color=MaterialTheme.colorScheme.onBackground,
        style=MaterialTheme.typography.bodyLarge)
  }

  /**
   * This is the only label here without an English-named counterpart.
   */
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

  /**
   * The icon is 24.dp and has no tint, so it takes the content color of the surrounding container.
   * The spacer is 4.dp, narrower than the 6.dp gap in guardarButton.
   */
  internal val agregarButton: @Composable() RowScope.() -> Unit = @Composable
  {
    Icon(painter=painterResource(R.drawable.icon_agregar), contentDescription=null,
        modifier=Modifier.size(24.dp))
    Spacer(modifier=Modifier.width(4.dp))
    Text(text="Agregar", fontSize=14.sp, fontWeight=FontWeight.SemiBold)
  }

  /**
   * Uses the same layout as agregarButton, with a different drawable and text.
   */
  internal val eliminarButton: @Composable() RowScope.() -> Unit = @Composable
  {
    Icon(painter=painterResource(R.drawable.icon_cerrar), contentDescription=null,
        modifier=Modifier.size(24.dp))
    Spacer(modifier=Modifier.width(4.dp))
    Text(text="Eliminar", fontSize=14.sp, fontWeight=FontWeight.SemiBold)
  }

  /**
   * The order of the modifiers matters. background comes before padding, so the translucent circle
   * covers the icon plus its 8.dp inset. If padding came first, the circle would shrink to the
   * bare icon.
   */
  internal val backIcon: @Composable (() -> Unit) = {
      Icon(
          painter = painterResource(id = R.drawable.icon_flecha_atras),
          contentDescription = null,
          modifier = Modifier
              .background(
                  MaterialTheme.colorScheme.surface.copy(alpha = 0.7f),
                  CircleShape)
              .padding(8.dp), // Padding interno para que el círculo tenga tamaño
          tint = MaterialTheme.colorScheme.onSurface
      )
  }

  /**
   * Follows the same pattern as guardarButton: a 20.dp icon tinted onPrimary, a 6.dp gap, then
   * SemiBold 14.sp text. Only the drawable and the text differ.
   */
  internal val updateButtonContent: @Composable (RowScope.() -> Unit) = {
      Icon(
          painter = painterResource(id = R.drawable.icon_actualizar),
          contentDescription = null,
          modifier = Modifier.size(20.dp),
          tint = MaterialTheme.colorScheme.onPrimary
      )
      Spacer(
          modifier = Modifier.width(6.dp)
      )
      Text(
          text = "Actualizar rifa",
          fontSize = 14.sp,
          fontWeight = FontWeight.SemiBold
      )
  }

  /**
   * Renders the same text, color and style as tituloLabel, so either property shows the same
   * label.
   */
  internal val titleLabel: @Composable (() -> Unit) = {
      Text(
          text = "Título del sorteo o rifa",
          color = MaterialTheme.colorScheme.onBackground,
          style = MaterialTheme.typography.bodyLarge
      )
  }

  internal val organizerLabel: @Composable (() -> Unit) = {
      Text(
          text = "Institución-Empresa-Persona",
          color = MaterialTheme.colorScheme.onBackground,
          style = MaterialTheme.typography.bodyLarge
      )
  }

  /**
   * Uses the same dimmed 0.7f alpha as infoAdicionalLabel.
   */
  internal val additionalInfoLabel: @Composable (() -> Unit) = {
      Text(
          text = "Información adicional, medio de pago, etc... ",
          color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.7f),
          style = MaterialTheme.typography.bodyLarge
      )
  }

  internal val detailLabel: @Composable (() -> Unit) = {
      Text(
          text = "Detalle del sorteo o rifa",
          color = MaterialTheme.colorScheme.onBackground,
          style = MaterialTheme.typography.bodyLarge
      )
  }

  internal val priceLabel: @Composable (() -> Unit) = {
      Text(
          text = "Precio",
          color = MaterialTheme.colorScheme.onBackground,
          style = MaterialTheme.typography.bodyLarge
      )
  }

  internal val dateLabel: @Composable (() -> Unit) = {
      Text(
          text = "Fecha",
          color = MaterialTheme.colorScheme.onBackground,
          style = MaterialTheme.typography.bodyLarge
      )
  }

  internal val timeLabel: @Composable (() -> Unit) = {
      Text(
          text = "Hora",
          color = MaterialTheme.colorScheme.onBackground,
          style = MaterialTheme.typography.bodyLarge
      )
  }

  /**
   * Has the same icon, sizes and text as agregarButton.
   */
  internal val addButtonContent: @Composable (RowScope.() -> Unit) = {
      Icon(
          painter = painterResource(id = R.drawable.icon_agregar),
          contentDescription = null,
          modifier = Modifier.size(24.dp)
      )
      Spacer(
          modifier = Modifier.width(4.dp)
      )
      Text(
          text = "Agregar",
          fontSize = 14.sp,
          fontWeight = FontWeight.SemiBold
      )
  }

  /**
   * Has the same icon, sizes and text as eliminarButton. The untinted icon follows the container's
   * content color.
   */
  internal val deleteButtonContent: @Composable (RowScope.() -> Unit) = {
      Icon(
          painter = painterResource(id = R.drawable.icon_cerrar),
          contentDescription = null,
          modifier = Modifier.size(24.dp)
      )
      Spacer(
          modifier = Modifier.width(4.dp)
      )
      Text(
          text = "Eliminar",
          fontSize = 14.sp,
          fontWeight = FontWeight.SemiBold
      )
  }
}
