/*
 * Holds one numero with its estado and pagoParcial text, linked to a sorteo through sorteoId.
 */
package com.zaltavan.rifitas.database.entities

import androidx.room.PrimaryKey

data class NumeroRifaEntity(
    @PrimaryKey val id: Int,
    val numero: Int,
    val estado: String,
    val pagoParcial: String,
    val sorteoId: Int,
    val compradorId: Int? = null
)
