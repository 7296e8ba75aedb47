/*
 * Wraps content in MaterialTheme, picking one of two Material 3 color schemes by a dark-mode flag
 * and applying the shared Typography. The flag defaults to the system dark-theme setting, read
 * when the composable runs.
 */
package com.zaltavan.rifitas.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Lists the same values as LightColorScheme, so switching darkTheme only changes which builder's
 * defaults fill the roles left unset here.
 */
private val DarkColorScheme = darkColorScheme(
    primary = Color(0xFF4A1E58),
    onPrimary = Color.White,
    secondary = Color(0xFFFF6D00),
    onSecondary = Color.White,
    tertiary = Color(0xFFFFC107),
    background = Color(0xFFC4CFE0),
    onBackground = Color(0xFF1C1B1F),
    surface = Color(0xFFFFFFFF),
    onSurface = Color(0xFF1C1B1F),
    error = Color(0xFFE53935),
    onError = Color.White,
)

private val LightColorScheme = lightColorScheme(
    primary = Color(0xFF4A1E58),
    onPrimary = Color.White,
    secondary = Color(0xFFFF6D00),
    onSecondary = Color.White,
    tertiary = Color(0xFFFFC107),
    background = Color(0xFFC4CFE0),
    onBackground = Color(0xFF1C1B1F),
    surface = Color(0xFFFFFFFF),
    onSurface = Color(0xFF1C1B1F),
    error = Color(0xFFE53935),
    onError = Color.White,
)

@Composable
fun RifitaTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // Shapes are not passed, so MaterialTheme keeps its default shapes.
    MaterialTheme(
        colorScheme = if (darkTheme) DarkColorScheme else LightColorScheme,
        typography = Typography,
        content = content
    )

}
