/*
 * Wraps a flow of number entity lists so that each collect subscribes upstream and receives the
 * lists converted by NumerosByRifaIdCollector.
 */
package com.zaltavan.rifitas.data

import com.zaltavan.rifitas.database.entities.NumeroRifaEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NumerosByRifaIdFlow(
    private val upstream: Flow<List<NumeroRifaEntity>>
) : Flow<List<NumeroRifa>> {
    override suspend fun collect(collector: FlowCollector<List<NumeroRifa>>) {
        upstream.collect(NumerosByRifaIdCollector(collector))
    }
}
