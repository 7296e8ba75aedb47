package com.zaltavan.rifitas.data

import com.zaltavan.rifitas.database.entities.RifaEntity
import com.zaltavan.rifitas.database.toData

/**
 * Actualiza la información de la rifa en la base de datos.
 */
suspend fun RifaViewModel.actualizarRifa(rifaDato: RifaData) {
    // Ten fields are passed by position; reordering RifaEntity's constructor could silently swap
    // values of the same type.
    val rifaEntity = RifaEntity(
        rifaDato.sorteoId,
        rifaDato.sorteoTitulo,
        rifaDato.sorteoNombre,
        rifaDato.sorteoDetalle,
        rifaDato.sorteoCantidad,
        rifaDato.sorteoPrecio,
        rifaDato.sorteoFecha,
        rifaDato.sorteoHora,
        rifaDato.sorteoEstado,
        rifaDato.sorteoImagen
    ).toData()

    repository.updateRifa(rifaEntity)
}
