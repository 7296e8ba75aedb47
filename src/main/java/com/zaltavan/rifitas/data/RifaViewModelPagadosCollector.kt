/*
 * For each list of raffle numbers, emits how many have the status exactly PAGADO, with
 * case-sensitive matching.
 */
package com.zaltavan.rifitas.data

class RifaViewModelPagadosCollector(
    private val collector: kotlinx.coroutines.flow.FlowCollector<Int>
) : kotlinx.coroutines.flow.FlowCollector<List<NumeroRifa>> {
    override suspend fun emit(value: List<NumeroRifa>) {
        collector.emit(value.count { it.estado == "PAGADO" })
    }
}
