package com.zaltavan.rifitas.data

/**
 * Usa el nombre guardado en el comprador registrado para mostrarlo sobre cada numero.
 */
suspend fun RifaViewModel.cargarNombresCompradores(numerosList: List<NumeroRifa>) {
    // Built fresh and published once at the end, so observers never see a partially filled map.
    val nuevoMapa = mutableMapOf<Int, String>()
    // LEO CADA NUMERO Y BUSCO AL COMPRADOR ASOCIADO EN LA BASE DE DATOS
    numerosList.forEach { rifa ->
        val numero = rifa.numero
        val compradorId = rifa.compradorId
        val nombreComprador = if (compradorId != null) {
            val comprador = repository.getCompradorById(compradorId)
            // A compradorId with no stored buyer shows "Sin nombre" instead of failing.
            comprador?.nombreComprador ?: "Sin nombre"
        } else {
            // SI NO TIENE COMPRADOR, MUESTRO DISPONIBLE O RESERVADO SEGUN EL ESTADO ACTUAL
            if (rifa.estado.equals("DISPONIBLE", true)) "DISPONIBLE" else "RESERVADO"
        }
        // Keyed by number, so a repeated number keeps its last entry.
        nuevoMapa[numero] = nombreComprador
    }
    _nombresCompradores.value = nuevoMapa
}
