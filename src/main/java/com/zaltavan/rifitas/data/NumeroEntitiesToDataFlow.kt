/*
 * Exposes an entity-list flow as a NumeroRifa-list flow; each collect runs the source again
 * through a fresh converting collector.
 */
package com.zaltavan.rifitas.data

import com.zaltavan.rifitas.database.entities.NumeroRifaEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NumeroEntitiesToDataFlow(
    private val source: Flow<List<NumeroRifaEntity>>
) : Flow<List<NumeroRifa>> {

    override suspend fun collect(collector: FlowCollector<List<NumeroRifa>>) {
        source.collect(NumeroEntitiesToDataCollector(collector))
    }
}
