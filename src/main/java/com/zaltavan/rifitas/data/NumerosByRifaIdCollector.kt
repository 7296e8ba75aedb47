/*
 * Converts each emitted list of number entities into NumeroRifa values, field by field, and
 * forwards that list to the wrapped collector.
 */
package com.zaltavan.rifitas.data

import com.zaltavan.rifitas.database.entities.NumeroRifaEntity
import kotlinx.coroutines.flow.FlowCollector

class NumerosByRifaIdCollector(
    private val downstream: FlowCollector<List<NumeroRifa>>
) : FlowCollector<List<NumeroRifaEntity>> {
    override suspend fun emit(value: List<NumeroRifaEntity>) {
        val mapped = value.map { entity ->
            NumeroRifa(
                entity.id,
                entity.numero,
                entity.estado,
                entity.pagoParcial,
                entity.sorteoId,
                entity.compradorId
            )
        }
        // An empty list is forwarded as an empty list.
        downstream.emit(mapped)
    }
}
