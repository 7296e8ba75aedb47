/*
 * Keeps the numbers that match both the state filter and a case-insensitive name search, with
 * names looked up by number in the given map.
 */
package com.zaltavan.rifitas.data

/**
 * Filtra los números por búsqueda y estado.
 */
fun rifaNumerosFiltrados(
    list: List<NumeroRifa>,
    busqueda: String,
    estadoFiltro: String,
    nombres: Map<Int, String>
): List<NumeroRifa> {
    return list.filter { item ->
        val estado = item.estado.uppercase()
        // Both sides are uppercased, so a "pagado" filter matches a "Pagado" state.
        val filtroState = estadoFiltro.uppercase()
        
        val matchEstado = when (filtroState) {
            "TODOS" -> true
            "PAGADO" -> estado == "PAGADO"
            "RESERVADO" -> estado == "RESERVADO"
            "DISPONIBLE" -> estado == "DISPONIBLE"
            "PAGO PARCIAL" -> estado == "PAGO PARCIAL" || estado == "PAGOPARCIAL"
            else -> estado == filtroState
        }

        // A number with no entry in nombres gets an empty name, so any non-blank search drops it.
        val nombre = nombres[item.numero] ?: ""
        val matchBusqueda = busqueda.isBlank() || nombre.contains(busqueda, ignoreCase = true)
        matchEstado && matchBusqueda
    }
}
