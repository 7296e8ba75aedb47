/*
 * Wraps a nullable raffle entity flow so that collecting it yields RifaData converted by
 * RifaByIdCollector, with null kept.
 */
package com.zaltavan.rifitas.data

import com.zaltavan.rifitas.database.entities.RifaEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RifaByIdFlow(
    private val upstream: Flow<RifaEntity?>
) : Flow<RifaData?> {
    override suspend fun collect(collector: FlowCollector<RifaData?>) {
        upstream.collect(RifaByIdCollector(collector))
    }
}
