/*
 * Passes each RifaEntity downstream as RifaData; a null entity is forwarded as null rather than
 * dropped.
 */
package com.zaltavan.rifitas.data

import com.zaltavan.rifitas.database.entities.RifaEntity
import com.zaltavan.rifitas.database.toData
import kotlinx.coroutines.flow.FlowCollector

class RifaEntityToDataCollector(
    private val collector:  FlowCollector<RifaData?>
) : FlowCollector<RifaEntity?> {

    override suspend fun emit(value: RifaEntity?) {
        collector.emit(value?.toData())
    }
}
