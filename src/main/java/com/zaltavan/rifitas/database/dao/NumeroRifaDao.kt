/*
 * Declares access to raffle numbers in numeros_rifa: writes by entity, a live list of one raffle's
 * numbers selected by sorteoId, a single lookup by number and raffle, and delete by row id.
 */
package com.zaltavan.rifitas.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.zaltavan.rifitas.database.entities.NumeroRifaEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface NumeroRifaDao {

    /**
     * REPLACE lets saving a number overwrite a conflicting row instead of failing.
     */
    @Insert(onConflict= OnConflictStrategy.REPLACE)
    suspend fun insertNumeroRifaComprador(numerocomprado: NumeroRifaEntity)

    @Update
    suspend fun updateNumeroRifa(numero: NumeroRifaEntity)

    @Update
    suspend fun updateNumero(numero: NumeroRifaEntity)

    @Query("SELECT * FROM numeros_rifa WHERE sorteoId = :rifaId")
    fun getNumerosByRifa(rifaId: Int): Flow<List<NumeroRifaEntity>>// Usamos Flow para observar cambios en Room

    @Query("SELECT * FROM numeros_rifa WHERE numero = :numero AND sorteoId = :rifaId")
    suspend fun getNumeroByNumeroAndRifa(numero: Int, rifaId: Int): NumeroRifaEntity?

    @Query("DELETE  FROM numeros_rifa WHERE id = :numeroId")
    suspend fun deleteNumeroRifaById(numeroId: Int)

}
