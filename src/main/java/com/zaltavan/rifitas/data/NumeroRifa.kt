/*
 * Holds one raffle number and copies each field unchanged into a NumeroRifaEntity for Room; the
 * state is a plain String, and compradorId defaults to null.
 */
package com.zaltavan.rifitas.data

import com.zaltavan.rifitas.database.entities.NumeroRifaEntity

data class NumeroRifa(

    val id: Int,
    val numero: Int,
    val estado: String,
    val pagoParcial: String,
    val sorteoId: Int,
    val compradorId: Int? = null) {
    // Mapper de Modelo de presentación a Room Entity
    fun toEntity(): NumeroRifaEntity = NumeroRifaEntity(id = id, numero = numero,
        estado = estado, pagoParcial = pagoParcial, sorteoId = sorteoId, compradorId = compradorId)
}
