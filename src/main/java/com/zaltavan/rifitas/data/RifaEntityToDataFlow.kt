/*
 * Exposes a RifaEntity flow as a RifaData flow, converting lazily, since nothing runs until
 * someone collects it.
 */
package com.zaltavan.rifitas.data

import com.zaltavan.rifitas.database.entities.RifaEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RifaEntityToDataFlow(
    private val source: Flow<RifaEntity?>
) : Flow<RifaData?> {

    override suspend fun collect(collector: FlowCollector<RifaData?>) {
        source.collect(RifaEntityToDataCollector(collector))
    }
}
