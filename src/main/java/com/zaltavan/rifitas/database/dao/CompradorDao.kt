/*
 * Declares buyer storage on the compradores table: insert, update, lookup and delete, each keyed
 * by the integer id and each a suspend call.
 */
package com.zaltavan.rifitas.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.zaltavan.rifitas.database.entities.CompradorEntity

@Dao
interface CompradorDao {
    /**
     * A key clash makes the insert fail instead of replacing the existing row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertComprador(comprador: CompradorEntity): Long

    @Update
    suspend fun updateComprador(comprador: CompradorEntity)

    @Query("SELECT * FROM compradores WHERE id=:idComprador")
    suspend fun getCompradorById(idComprador:Int): CompradorEntity?

    @Query("DELETE  FROM compradores WHERE id = :compradorId")
    suspend fun deleteCompradorById(compradorId: Int)


}
