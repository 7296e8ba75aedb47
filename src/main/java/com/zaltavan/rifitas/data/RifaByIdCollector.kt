/*
 * Maps each emitted raffle entity through toData and forwards the result downstream.
 */
package com.zaltavan.rifitas.data

import com.zaltavan.rifitas.database.entities.RifaEntity
import com.zaltavan.rifitas.database.toData
import kotlinx.coroutines.flow.FlowCollector

class RifaByIdCollector(
    private val downstream: FlowCollector<RifaData?>
) : FlowCollector<RifaEntity?> {
    override suspend fun emit(value: RifaEntity?) {
        // A null entity stays null and is still forwarded.
        val mapped = value?.toData()
        downstream.emit(mapped)
    }
}
