package com.zaltavan.rifitas.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.zaltavan.rifitas.database.entities.RifaEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface RifaDao {

    /**
     * On a key conflict, the stored sorteo is deleted and replaced by this one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRifa(rifa: RifaEntity)

    /**
     * Matches by the entity's primary key, so its other fields are ignored.
     */
    @Delete
    suspend fun deleteRifa(rifa: RifaEntity)

    @Update
    suspend fun updateRifa(rifa: RifaEntity)

    //Obtener una rifa por ID con Flow para reactividad en tiempo real
    @Query("SELECT * FROM rifas WHERE sorteoId = :sorteoId")
    fun getRifaById(sorteoId: Int): Flow<RifaEntity?>


    @Query("SELECT * FROM rifas")
    fun getAllRifas(): Flow<List<RifaEntity>> // Usamos Flow para observar cambios en Room

    @Query("DELETE  FROM rifas WHERE sorteoId = :sorteoId")
    suspend fun deleteRifaById(sorteoId: Int)

}
