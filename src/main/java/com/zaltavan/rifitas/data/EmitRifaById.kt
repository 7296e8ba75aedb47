/*
 * Forwards each nullable rifa from the repository's flow for the id into this collector.
 */
package com.zaltavan.rifitas.data

import com.zaltavan.rifitas.database.entities.RifaEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

suspend fun FlowCollector<RifaEntity?>.emitRifaById(viewModel: RifaViewModel, id: Int) {
    emitAll(viewModel.repository.getRifaById(id))
}
