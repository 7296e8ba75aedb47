/*
 * Receives lists of RifaEntity, converts each element with toData, and forwards the resulting
 * RifaData list to the wrapped collector.
 */
package com.zaltavan.rifitas.data

import com.zaltavan.rifitas.database.entities.RifaEntity
import com.zaltavan.rifitas.database.toData

class RifaViewModelDataCollector(
    private val collector: kotlinx.coroutines.flow.FlowCollector<List<RifaData?>>
) : kotlinx.coroutines.flow.FlowCollector<List<RifaEntity?>> {
    override suspend fun emit(value: List<RifaEntity?>) {
        // Null entries stay null, so the list keeps its size and positions.
        val data = value.map { e -> if (e != null) {
            e.toData()
        } else null }
        collector.emit(data)
    }
}
