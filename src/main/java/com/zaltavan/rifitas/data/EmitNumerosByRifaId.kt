/*
 * Forwards every list the repository emits for the given rifa id into this collector until that
 * source flow ends.
 */
package com.zaltavan.rifitas.data

import com.zaltavan.rifitas.database.entities.NumeroRifaEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

suspend fun FlowCollector<List<NumeroRifaEntity>>.emitNumerosByRifaId(viewModel: RifaViewModel, id: Int) {
    emitAll(viewModel.repository.getNumerosByRifaId(id))
}
