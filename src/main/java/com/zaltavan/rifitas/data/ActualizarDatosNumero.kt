package com.zaltavan.rifitas.data

/**
 * Actualiza el número y los datos de su comprador en la base de datos.
 */
suspend fun RifaViewModel.actualizarDatosNumero(comprador: DatoComprador, numero: NumeroRifa) {
    // The buyer goes first: the number's update is what makes the grid reload the buyers' names,
    // so the new name must be stored by then. If updateNumero throws, the buyer stays updated.
    repository.updateComprador(comprador)
    repository.updateNumero(numero)
}
