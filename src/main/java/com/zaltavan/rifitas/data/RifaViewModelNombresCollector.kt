/*
 * Maps each list of raffle numbers to a map from number to label, then emits the map. The label is
 * the buyer's name from model.repository or, when there is no buyer, a status word.
 */
package com.zaltavan.rifitas.data

class RifaViewModelNombresCollector(
    private val collector: kotlinx.coroutines.flow.FlowCollector<Map<Int, String>>,
    private val model: RifaViewModel
) : kotlinx.coroutines.flow.FlowCollector<List<NumeroRifa>> {
    override suspend fun emit(value: List<NumeroRifa>) {
        val map = mutableMapOf<Int, String>()
        for (n in value) {
            val nombre = if (n.compradorId != null) {
                val comp = model.repository.getCompradorById(n.compradorId)
                comp?.nombreComprador ?: "Sin nombre"
            } else {
                // sin comprador: se muestra el estado del número
                if (n.estado.equals("DISPONIBLE", ignoreCase = true)) "DISPONIBLE" else "RESERVADO"
            }
            map[n.numero] = nombre
        }
        collector.emit(map)
    }
}
