/*
 * Carries ten sorteo fields as one immutable data-class value and copies them, unchanged, into a
 * RifaEntity.
 */
package com.zaltavan.rifitas.data

import com.zaltavan.rifitas.database.entities.RifaEntity

data class RifaData(
    val sorteoId: Int,
    val sorteoTitulo: String,
    val sorteoNombre: String,
    val sorteoDetalle: String,
    val sorteoCantidad: Int,
    val sorteoPrecio: Int,
    val sorteoFecha: String,
    val sorteoHora: String,
    val sorteoEstado: String,
    val sorteoImagen: String
){
    /**
     * Arguments are passed by position, so their order must match RifaEntity's constructor; a
     * reorder could silently swap same-typed Int or String fields.
     */
    fun toEntity() = RifaEntity(
        sorteoId,
        sorteoTitulo,
        sorteoNombre,
        sorteoDetalle,
        sorteoCantidad,
        sorteoPrecio,
        sorteoFecha,
        sorteoHora,
        sorteoEstado,
        sorteoImagen
    )
}
