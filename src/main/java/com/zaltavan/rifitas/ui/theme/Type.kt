/*
 * Builds a font family from six bundled font resources and six text styles on it, then installs
 * those styles into a Material 3 Typography that the theme applies.
 */
package com.zaltavan.rifitas.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.zaltavan.rifitas.R

/**
 * Gives each weight its own font file, so styles requesting these weights render real glyphs
 * rather than synthesized ones.
 */
val customFont = FontFamily(
    Font(R.font.outfit_regular, FontWeight.Normal),
    Font(R.font.outfit_light, FontWeight.Light),
    Font(R.font.outfit_medium, FontWeight.Medium),
    Font(R.font.outfit_bold, FontWeight.Bold),
    Font(R.font.outfit_semibold, FontWeight.SemiBold),
    Font(R.font.outfit_extrabold, FontWeight.ExtraBold),
)

/**
 * Large and medium titles differ only in size, 24 versus 20, sharing ExtraBold, 0.6.sp spacing and
 * 28.sp line height.
 */
private val titleLargeStyle = TextStyle(
    fontSize = 24.sp,
    fontWeight = FontWeight.ExtraBold,
    fontFamily = customFont,
    letterSpacing = 0.6.sp,
    lineHeight = 28.sp
)

private val titleMediumStyle = TextStyle(
    fontSize = 20.sp,
    fontWeight = FontWeight.ExtraBold,
    fontFamily = customFont,
    letterSpacing = 0.6.sp,
    lineHeight = 28.sp
)

/**
 * Keeps the 28.sp line height, nearly twice its 15.sp size.
 */
private val titleSmallStyle = TextStyle(
    fontSize = 15.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = customFont,
    letterSpacing = 0.sp,
    lineHeight = 28.sp
)

private val bodyLargeStyle = TextStyle(
    fontSize = 15.sp,
    fontWeight = FontWeight.SemiBold,
    fontFamily = customFont,
    letterSpacing = 0.5.sp,
    lineHeight = 24.sp
)

private val bodyMediumStyle = TextStyle(
    fontSize = 14.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = customFont,
    letterSpacing = 0.5.sp,
    lineHeight = 24.sp
)

private val bodySmallStyle = TextStyle(
    fontSize = 12.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = customFont,
    letterSpacing = 0.5.sp,
    lineHeight = 24.sp
)

/**
 * Only these six roles are overridden; display, headline and label roles keep Material defaults
 * without customFont.
 */
val Typography = Typography(
    titleLarge = titleLargeStyle,
    titleMedium = titleMediumStyle,
    titleSmall = titleSmallStyle,
    bodyLarge = bodyLargeStyle,
    bodyMedium = bodyMediumStyle,
    bodySmall = bodySmallStyle,

)
