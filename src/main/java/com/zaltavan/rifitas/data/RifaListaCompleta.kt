package com.zaltavan.rifitas.data

/**
 * Genera la lista visual completa de números 0 hasta sorteoCantidad - 1 a partir de la rifa y sus números existentes.
 */
fun rifaListaCompleta(data: RifaData?, list: List<NumeroRifa>): List<NumeroRifa> {
    val total = data?.sorteoCantidad ?: 0
    val map = list.associateBy { it.numero }
    return (0 until total).map {
        // Numbers with no stored entry become DISPONIBLE placeholders; null data gives total 0, so
        // an empty list.
        map[it] ?: NumeroRifa(0, it, "DISPONIBLE", "0", data?.sorteoId ?: 0, null)
    }
}
