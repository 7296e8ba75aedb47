package com.zaltavan.rifitas.data

import com.zaltavan.rifitas.database.entities.CompradorEntity

data class DatoComprador(
    val idComprador: Int,
    val nombreComprador: String,
    val numeroTelefono: String)
{    // Mapper de Modelo de presentación a Room Entity
/**
 * Copies all three fields, including the id, unchanged into the entity.
 */
fun toEntity(): CompradorEntity = CompradorEntity(id = idComprador, nombre = nombreComprador, telefono = numeroTelefono)
}
