/*
 * Exposes a flow of paid-number counts that collects the source list flow and emits one count per
 * list.
 */
package com.zaltavan.rifitas.data

// Conteos reactivos
class RifaViewModelPagadosFlow(
    private val source: kotlinx.coroutines.flow.Flow<List<NumeroRifa>>
) : kotlinx.coroutines.flow.Flow<Int> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Int>) {
        source.collect(RifaViewModelPagadosCollector(collector))
    }
}
