/*
 * Converts stored database entities into the app's data classes by copying each field into the
 * target constructor.
 */
package com.zaltavan.rifitas.database

import com.zaltavan.rifitas.data.DatoComprador
import com.zaltavan.rifitas.data.NumeroRifa
import com.zaltavan.rifitas.data.RifaData
import com.zaltavan.rifitas.database.entities.CompradorEntity
import com.zaltavan.rifitas.database.entities.NumeroRifaEntity
import com.zaltavan.rifitas.database.entities.RifaEntity

/**
 * Arguments are positional, so their order must match RifaData's constructor parameters; swapping
 * two fields of the same type would still compile.
 */
fun RifaEntity.toData(): RifaData =
    RifaData(sorteoId, sorteoTitulo, sorteoNombre, sorteoDetalle, sorteoCantidad, sorteoPrecio, sorteoFecha, sorteoHora, sorteoEstado, sorteoImagen)

fun NumeroRifaEntity.toData(): NumeroRifa =
    NumeroRifa(id, numero, estado, pagoParcial, sorteoId, compradorId)


fun CompradorEntity.toData(): DatoComprador =
    DatoComprador(id, nombre, telefono)
