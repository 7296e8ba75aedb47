/*
 * Adapts a collector of NumeroRifa lists so it can receive entity lists, converting each element
 * with toData before passing the list on.
 */
package com.zaltavan.rifitas.data

import com.zaltavan.rifitas.database.entities.NumeroRifaEntity
import com.zaltavan.rifitas.database.toData
import kotlinx.coroutines.flow.FlowCollector

class NumeroEntitiesToDataCollector(
    private val collector: FlowCollector<List<NumeroRifa>>
) : FlowCollector<List<NumeroRifaEntity>> {
    override suspend fun emit(value: List<NumeroRifaEntity>) {
        collector.emit(value.map { it.toData() })
    }
}
