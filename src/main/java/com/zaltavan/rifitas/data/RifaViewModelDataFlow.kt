/*
 * Wraps a flow of RifaEntity lists as a flow of RifaData lists; the source is only collected when
 * collect is called.
 */
package com.zaltavan.rifitas.data

import com.zaltavan.rifitas.database.entities.RifaEntity

// Presentación de datos (RifaEntity -> RifaData)
class RifaViewModelDataFlow(
    private val source: kotlinx.coroutines.flow.Flow<List<RifaEntity?>>
) : kotlinx.coroutines.flow.Flow<List<RifaData?>> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<List<RifaData?>>) {
        // Each collect call collects the source again.
        source.collect(RifaViewModelDataCollector(collector))
    }
}
