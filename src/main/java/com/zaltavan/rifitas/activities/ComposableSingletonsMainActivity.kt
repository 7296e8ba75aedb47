/*
 * Holds composable lambdas created once for the app's top-level content: the app with RifitaTheme,
 * the app without it, and a navigation destination that shows the settings screen.
 */
package com.zaltavan.rifitas.activities

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.zaltavan.rifitas.screens.SettingsScreen
import com.zaltavan.rifitas.ui.theme.RifitaTheme

// Shared composable content for the main activity and its navigation graph.
internal object ComposableSingletonsMainActivity {
  internal val themedApp: @Composable () -> Unit = {
    RifitaTheme {
      RifitasApp()
    }
  }

  /**
   * The NavBackStackEntry argument is not read.
   */
  internal val settingsDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    SettingsScreen()
  }

  /**
   * Unlike themedApp, this applies no theme itself.
   */
  internal val appContent: @Composable () -> Unit = {
    RifitasApp()
  }

}
