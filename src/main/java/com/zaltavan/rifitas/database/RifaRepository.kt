package com.zaltavan.rifitas.database

import com.zaltavan.rifitas.data.DatoComprador
import com.zaltavan.rifitas.data.NumeroRifa
import com.zaltavan.rifitas.data.RifaData
import com.zaltavan.rifitas.database.dao.CompradorDao
import com.zaltavan.rifitas.database.dao.NumeroRifaDao
import com.zaltavan.rifitas.database.dao.RifaDao
import com.zaltavan.rifitas.database.entities.CompradorEntity
import com.zaltavan.rifitas.database.entities.NumeroRifaEntity
import com.zaltavan.rifitas.database.entities.RifaEntity
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * Reads return a Flow or a nullable result, and writes are suspend functions that hand entities to
 * the DAOs.
 */
class RifaRepository @Inject constructor(
    private val rifaDao: RifaDao,
    private val compradorDao: CompradorDao,
    private val numeroRifaDao: NumeroRifaDao
) {
    // Flujo para obtener todas las rifas
    fun getAllRifas(): Flow<List<RifaEntity>> = rifaDao.getAllRifas()

    // Flujo para obtener una rifa     por su ID
    fun getRifaById(rifaId: Int): Flow<RifaEntity?> = rifaDao.getRifaById(rifaId)

    // Inserción de una nueva rifa
    suspend fun insertRifa(rifa: RifaData) {
        rifaDao.insertRifa(rifa.toEntity())
    }

    // Actualización de una rifa existente
    suspend fun updateRifa(rifa: RifaData) {
        rifaDao.updateRifa(rifa.toEntity())
    }

    // Eliminación de una rifa por ID
    suspend fun deleteRifa(rifaId: Int) {
        rifaDao.deleteRifaById(rifaId)
    }

    // Flujo para obtener todos los números de una rifa por su ID
    fun getNumerosByRifaId(rifaId: Int): Flow<List<NumeroRifaEntity>> =
        numeroRifaDao.getNumerosByRifa(rifaId)

    /**
     * Uses the same DAO insert as insertNumeroComprado, but converts the domain model first.
     */
    suspend fun insertNumeroRifa(numeroRifa: NumeroRifa){
        numeroRifaDao.insertNumeroRifaComprador(numeroRifa.toEntity())
    }

    /**
     * Returns null when the DAO finds no row for that number in that raffle.
     */
    suspend fun getNumeroByNumeroAndRifa(numero: Int, rifaId: Int): NumeroRifa?{
        return numeroRifaDao.getNumeroByNumeroAndRifa(numero, rifaId)?.toData()
    }

    // Flujo para obtener todos los datos de los compradores de una rifa por su ID
    fun getCompradoresByRifaId(rifaId: Int): Flow<CompradorEntity?> =
        getCompradoresByRifaId(rifaId)

    /**
     * Returns null when the DAO finds no buyer with that id.
     */
    suspend fun getCompradorById(compradorId: Int): DatoComprador?{
        return compradorDao.getCompradorById(compradorId)?.toData()
    }


    // Inserción de un nuevo número comprado en una rifa
    suspend fun insertNumeroComprado(numero: NumeroRifaEntity) {
        numeroRifaDao.insertNumeroRifaComprador(numero)
    }

    // Actualización de un número comprado en una rifa
    suspend fun updateNumero(numero: NumeroRifa) {
        numeroRifaDao.updateNumero(numero.toEntity())
    }

    // Eliminación de un número comprado en una rifa por su ID
    suspend fun deleteNumeroRifa(numeroId: Int) {
        numeroRifaDao.deleteNumeroRifaById(numeroId)
    }

    // Inserción de un nuevo comprador
    suspend fun insertComprador(comprador: CompradorEntity) =
        compradorDao.insertComprador(comprador)

    // Actualización de un comprador existente
    suspend fun updateComprador(comprador: DatoComprador) {
        compradorDao.updateComprador(comprador.toEntity())
    }

    // Eliminación de un comprador por su ID
    suspend fun deleteComprador(compradorId: Int) {
        compradorDao.deleteCompradorById(compradorId)
    }
}
