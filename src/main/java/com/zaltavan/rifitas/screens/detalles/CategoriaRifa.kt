/*
 * Describes one raffle category; the id defaults to a fresh random UUID string.
 */
package com.zaltavan.rifitas.screens.detalles

import androidx.compose.ui.graphics.Color
import java.util.UUID

data class CategoriaRifa (
    val id: String = UUID.randomUUID().toString(),
    val nombre : String,
    val icono : Int,
    val color: Color
)
