package com.zaltavan.rifitas.data

// Flow helper que mapea List<NumeroRifa> -> Map<Int, String> (numero -> nombreComprador o estado)
class RifaViewModelNombresFlow(
    private val source: kotlinx.coroutines.flow.Flow<List<NumeroRifa>>,
    private val model: RifaViewModel
) : kotlinx.coroutines.flow.Flow<Map<Int, String>> {
    /**
     * Every list from source becomes one map, emitted as it arrives.
     */
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Map<Int, String>>) {
        source.collect(RifaViewModelNombresCollector(collector, model))
    }
}
