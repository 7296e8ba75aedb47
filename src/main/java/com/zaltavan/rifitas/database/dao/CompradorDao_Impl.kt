/*
 * Carries out the buyer operations on the compradores table through prepared SQLite statements.
 * The two writes go through adapters built once in the constructor and run as write transactions,
 * while the id lookup runs read-only without one. Every statement prepared here is closed in a
 * finally block, so a failing step or a missing column still releases it.
 */
package com.zaltavan.rifitas.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.zaltavan.rifitas.database.entities.CompradorEntity
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "REDUNDANT_PROJECTION")
public class CompradorDao_Impl(
  __db: RoomDatabase,
) : CompradorDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfCompradorEntity: EntityInsertAdapter<CompradorEntity>

  private val __updateAdapterOfCompradorEntity: EntityDeleteOrUpdateAdapter<CompradorEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfCompradorEntity = object : EntityInsertAdapter<CompradorEntity>() {
      // nullif turns an id of 0 into NULL, so a new entity is inserted without an explicit key. OR
      // ABORT makes a duplicate key fail the call. Bind positions 1 to 3 must follow this column
      // list.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `compradores` (`id`,`nombre`,`telefono`) VALUES (nullif(?, 0),?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CompradorEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.nombre)
        statement.bindText(3, entity.telefono)
      }
    }
    this.__updateAdapterOfCompradorEntity = object : EntityDeleteOrUpdateAdapter<CompradorEntity>()
    {
      // Positions 1 and 4 both get entity.id, so the row is found by its own key and the key stays
      // the same. With no matching row, nothing is written.
      protected override fun createQuery(): String = "UPDATE OR ABORT `compradores` SET `id` = ?,`nombre` = ?,`telefono` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: CompradorEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.nombre)
        statement.bindText(3, entity.telefono)
        statement.bindLong(4, entity.id.toLong())
      }
    }
  }

  /**
   * Returns the row id that the insert produced.
   */
  public override suspend fun insertComprador(comprador: CompradorEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCompradorEntity.insertAndReturnId(_connection, comprador)
  }

  public override suspend fun updateComprador(comprador: CompradorEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfCompradorEntity.handle(_connection, comprador)
  }

  /**
   * Column positions are looked up by name and throw if one is missing. Only the first row is
   * read. When no row has that id, step returns false and the result is null. Integers are read as
   * Long and narrowed with toInt.
   */
  public override suspend fun getCompradorById(idComprador: Int): CompradorEntity? {
    val _sql: String = "SELECT * FROM compradores WHERE id=?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, idComprador.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfNombre: Int = getColumnIndexOrThrow(_stmt, "nombre")
        val _columnIndexOfTelefono: Int = getColumnIndexOrThrow(_stmt, "telefono")
        val _result: CompradorEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpNombre: String
          _tmpNombre = _stmt.getText(_columnIndexOfNombre)
          val _tmpTelefono: String
          _tmpTelefono = _stmt.getText(_columnIndexOfTelefono)
          _result = CompradorEntity(_tmpId,_tmpNombre,_tmpTelefono)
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
   * Deleting an id that has no row is not an error; the statement simply changes nothing.
   */
  public override suspend fun deleteCompradorById(compradorId: Int) {
    val _sql: String = "DELETE  FROM compradores WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, compradorId.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty because every column maps directly to an Int or a String.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
