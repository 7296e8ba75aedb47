/*
 * Implements raffle-number storage on numeros_rifa with prepared SQLite statements. Inserts and
 * updates go through two adapters built once in the constructor and run inside write transactions.
 * The per-raffle list is a Flow that reruns its query whenever numeros_rifa changes, and the
 * single lookup runs read-only. compradorId is the one nullable column: it is bound as NULL and
 * read back after an isNull check, so a number with no buyer stays null in both directions. Every
 * statement opened here is closed in a finally block.
 */
package com.zaltavan.rifitas.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.zaltavan.rifitas.database.entities.NumeroRifaEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "REDUNDANT_PROJECTION")
public class NumeroRifaDao_Impl(
  __db: RoomDatabase,
) : NumeroRifaDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfNumeroRifaEntity: EntityInsertAdapter<NumeroRifaEntity>

  private val __updateAdapterOfNumeroRifaEntity: EntityDeleteOrUpdateAdapter<NumeroRifaEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfNumeroRifaEntity = object : EntityInsertAdapter<NumeroRifaEntity>() {
      // Unlike the buyer insert, OR REPLACE removes a conflicting row and writes this one, so
      // saving a number whose key already exists overwrites it instead of failing. An id of 0
      // becomes NULL through nullif, so the row gets no explicit key.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `numeros_rifa` (`id`,`numero`,`estado`,`pagoParcial`,`sorteoId`,`compradorId`) VALUES (nullif(?, 0),?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: NumeroRifaEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.numero.toLong())
        statement.bindText(3, entity.estado)
        statement.bindText(4, entity.pagoParcial)
        statement.bindLong(5, entity.sorteoId.toLong())
        // Position 6 gets NULL for a number with no buyer; otherwise it gets the buyer id widened
        // to Long.
        val _tmpCompradorId: Int? = entity.compradorId
        if (_tmpCompradorId == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpCompradorId.toLong())
        }
      }
    }
    this.__updateAdapterOfNumeroRifaEntity = object : EntityDeleteOrUpdateAdapter<NumeroRifaEntity>()
    {
      // There are seven placeholders, and id goes to both 1 and 7. The row is therefore matched by
      // its own key, and the key stays the same. If no row matches, nothing changes.
      protected override fun createQuery(): String = "UPDATE OR ABORT `numeros_rifa` SET `id` = ?,`numero` = ?,`estado` = ?,`pagoParcial` = ?,`sorteoId` = ?,`compradorId` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: NumeroRifaEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.numero.toLong())
        statement.bindText(3, entity.estado)
        statement.bindText(4, entity.pagoParcial)
        statement.bindLong(5, entity.sorteoId.toLong())
        val _tmpCompradorId: Int? = entity.compradorId
        if (_tmpCompradorId == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpCompradorId.toLong())
        }
        statement.bindLong(7, entity.id.toLong())
      }
    }
  }

  /**
   * Uses insert rather than insertAndReturnId, so the caller gets no row id back.
   */
  public override suspend fun insertNumeroRifaComprador(numerocomprado: NumeroRifaEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfNumeroRifaEntity.insert(_connection, numerocomprado)
  }

  /**
   * Runs the same update adapter as updateNumero, so the two calls behave identically.
   */
  public override suspend fun updateNumeroRifa(numero: NumeroRifaEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfNumeroRifaEntity.handle(_connection, numero)
  }

  public override suspend fun updateNumero(numero: NumeroRifaEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfNumeroRifaEntity.handle(_connection, numero)
  }

  public override fun getNumerosByRifa(rifaId: Int): Flow<List<NumeroRifaEntity>> {
    val _sql: String = "SELECT * FROM numeros_rifa WHERE sorteoId = ?"
    // createFlow watches the numeros_rifa table and runs this block again after each change to it,
    // emitting a fresh list. The false argument leaves the read outside a transaction.
    return createFlow(__db, false, arrayOf("numeros_rifa")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, rifaId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfNumero: Int = getColumnIndexOrThrow(_stmt, "numero")
        val _columnIndexOfEstado: Int = getColumnIndexOrThrow(_stmt, "estado")
        val _columnIndexOfPagoParcial: Int = getColumnIndexOrThrow(_stmt, "pagoParcial")
        val _columnIndexOfSorteoId: Int = getColumnIndexOrThrow(_stmt, "sorteoId")
        val _columnIndexOfCompradorId: Int = getColumnIndexOrThrow(_stmt, "compradorId")
        // A raffle with no numbers yields an empty list, not null. Rows arrive in whatever order
        // the database returns them, because the query has no ORDER BY.
        val _result: MutableList<NumeroRifaEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: NumeroRifaEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpNumero: Int
          _tmpNumero = _stmt.getLong(_columnIndexOfNumero).toInt()
          val _tmpEstado: String
          _tmpEstado = _stmt.getText(_columnIndexOfEstado)
          val _tmpPagoParcial: String
          _tmpPagoParcial = _stmt.getText(_columnIndexOfPagoParcial)
          val _tmpSorteoId: Int
          _tmpSorteoId = _stmt.getLong(_columnIndexOfSorteoId).toInt()
          val _tmpCompradorId: Int?
          if (_stmt.isNull(_columnIndexOfCompradorId)) {
            _tmpCompradorId = null
          } else {
            _tmpCompradorId = _stmt.getLong(_columnIndexOfCompradorId).toInt()
          }
          _item = NumeroRifaEntity(_tmpId,_tmpNumero,_tmpEstado,_tmpPagoParcial,_tmpSorteoId,_tmpCompradorId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getNumeroByNumeroAndRifa(numero: Int, rifaId: Int): NumeroRifaEntity? {
    val _sql: String = "SELECT * FROM numeros_rifa WHERE numero = ? AND sorteoId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Placeholders follow the SQL order, with numero at 1 and rifaId at 2. For example, numero
        // 7 and rifaId 3 run WHERE numero = 7 AND sorteoId = 3.
        _stmt.bindLong(_argIndex, numero.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, rifaId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfNumero: Int = getColumnIndexOrThrow(_stmt, "numero")
        val _columnIndexOfEstado: Int = getColumnIndexOrThrow(_stmt, "estado")
        val _columnIndexOfPagoParcial: Int = getColumnIndexOrThrow(_stmt, "pagoParcial")
        val _columnIndexOfSorteoId: Int = getColumnIndexOrThrow(_stmt, "sorteoId")
        val _columnIndexOfCompradorId: Int = getColumnIndexOrThrow(_stmt, "compradorId")
        val _result: NumeroRifaEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpNumero: Int
          _tmpNumero = _stmt.getLong(_columnIndexOfNumero).toInt()
          val _tmpEstado: String
          _tmpEstado = _stmt.getText(_columnIndexOfEstado)
          val _tmpPagoParcial: String
          _tmpPagoParcial = _stmt.getText(_columnIndexOfPagoParcial)
          val _tmpSorteoId: Int
          _tmpSorteoId = _stmt.getLong(_columnIndexOfSorteoId).toInt()
          val _tmpCompradorId: Int?
          if (_stmt.isNull(_columnIndexOfCompradorId)) {
            _tmpCompradorId = null
          } else {
            _tmpCompradorId = _stmt.getLong(_columnIndexOfCompradorId).toInt()
          }
          _result = NumeroRifaEntity(_tmpId,_tmpNumero,_tmpEstado,_tmpPagoParcial,_tmpSorteoId,_tmpCompradorId)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes by row id, not by raffle number. An id with no row changes nothing.
   */
  public override suspend fun deleteNumeroRifaById(numeroId: Int) {
    val _sql: String = "DELETE  FROM numeros_rifa WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, numeroId.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty because every column is an Int, a nullable Int or a String.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
