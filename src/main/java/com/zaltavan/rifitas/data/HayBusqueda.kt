package com.zaltavan.rifitas.data

/**
 * Whitespace-only text counts as no search; the filter check ignores case.
 */
fun hayBusqueda(textoABuscar: String, filtroActual: String): Boolean =
    textoABuscar.isNotBlank() || filtroActual.uppercase() != "TODOS"
