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

    // The buyer goes first: the number's update is what makes the grid reload the buyers' names,
    // so the new name must be stored by then. If updateNumero throws, the buyer stays updated.
    repository.updateComprador(compradorEntity.toData())
    repository.updateNumero(numeros)
}
