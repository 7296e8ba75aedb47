/*
 * Keeps the fixed text pieces of the terms-and-conditions dialog as composable lambdas created
 * once: a title and the accept and cancel labels. Each reads MaterialTheme when it runs, so its
 * color and typography follow whichever theme wraps the dialog.
 */
package com.zaltavan.rifitas.Dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

// Shared composable content for the terms and conditions dialog.
internal object ComposableSingletonsTerminosCondicionesDialog {
  internal val titleText: @Composable () -> Unit = {
    Text(
      text = "Términos y condiciones",
      color = MaterialTheme.colorScheme.primary,
      fontWeight = FontWeight.ExtraBold,
      style = MaterialTheme.typography.titleMedium
    )
  }

  /**
   * The RowScope receiver lets this lambda fill a Material 3 button's content slot directly; the
   * cancel label below has the same shape.
   */
  internal val acceptButtonText: @Composable RowScope.() -> Unit = {
    Text(
      text = "Aceptar",
      color = MaterialTheme.colorScheme.primary,
      style = MaterialTheme.typography.bodyLarge,
    )
  }

  internal val cancelButtonText: @Composable RowScope.() -> Unit = {
    Text(
      text = "Cancelar",
      color = MaterialTheme.colorScheme.primary,
      style = MaterialTheme.typography.bodyLarge
    )
  }

}
