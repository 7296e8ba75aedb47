/*
 * Pairs a nombre and telefono with an integer id that defaults to 0.
 */
package com.zaltavan.rifitas.database.entities

import androidx.room.PrimaryKey

data class CompradorEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val nombre: String,
    val telefono: String
)
