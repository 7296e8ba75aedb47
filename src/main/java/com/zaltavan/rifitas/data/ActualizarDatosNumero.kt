package com.zaltavan.rifitas.data

import com.zaltavan.rifitas.database.entities.CompradorEntity
import com.zaltavan.rifitas.database.entities.NumeroRifaEntity
import com.zaltavan.rifitas.database.toData

/**
 * Actualiza el número y los datos de su comprador en la base de datos.
 */
suspend fun RifaViewModel.actualizarDatosNumero(comprador: DatoComprador, numero: NumeroRifa) {
    val compradorEntity = CompradorEntity(
        comprador.idComprador,
        comprador.nombreComprador,
        comprador.numeroTelefono
    )
    // Fields are passed by position, so their order must match NumeroRifaEntity's constructor.
    val numeros = NumeroRifaEntity(
        numero.id,
        numero.numero,
        numero.estado,
        numero.pagoParcial,
        numero.sorteoId,
        numero.compradorId
    ).toData()

    // If updateComprador throws, updateNumero has already run, so the number row stays updated.
    repository.updateNumero(numeros)
    repository.updateComprador(compradorEntity.toData())
}
