/*
 * One sorteo row in the Room table "rifas", with fecha, hora, estado and imagen stored as plain
 * strings.
 */
package com.zaltavan.rifitas.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "rifas")
data class RifaEntity(
    @PrimaryKey(autoGenerate = true)
    val sorteoId: Int = 0,
    val sorteoTitulo: String,
    val sorteoNombre: String,
    val sorteoDetalle: String,
    val sorteoCantidad: Int,
    val sorteoPrecio: Int,
    val sorteoFecha: String,
    val sorteoHora: String,
    val sorteoEstado: String,
    val sorteoImagen: String
)
