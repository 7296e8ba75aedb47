package com.zaltavan.rifitas.data

/**
 * Actualiza la información de la rifa en la base de datos.
 */
suspend fun RifaViewModel.actualizarRifa(rifaDato: RifaData) {
    repository.updateRifa(rifaDato)
}
