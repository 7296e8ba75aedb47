/*
 * Implements RifaDao for the rifas table on Room's connection API. The init block builds one
 * insert adapter, one delete adapter and one update adapter. Insert and update share bindRifa for
 * their first ten parameters, and readRifa maps a result row back to RifaEntity for both queries.
 * Writes go through performSuspending on a writable connection inside a transaction. getRifaById
 * and getAllRifas return flows from createFlow, which re-run their query whenever the rifas table
 * changes.
 */
package com.zaltavan.rifitas.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.zaltavan.rifitas.database.entities.RifaEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "REDUNDANT_PROJECTION")
public class RifaDao_Impl(
  __db: RoomDatabase,
) : RifaDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfRifaEntity: EntityInsertAdapter<RifaEntity>

  private val __deleteAdapterOfRifaEntity: EntityDeleteOrUpdateAdapter<RifaEntity>

  private val __updateAdapterOfRifaEntity: EntityDeleteOrUpdateAdapter<RifaEntity>
  init {
    this.__db = __db
    // INSERT OR REPLACE means that inserting an entity whose nonzero sorteoId already exists
    // overwrites that row instead of failing.
    this.__insertAdapterOfRifaEntity = object : EntityInsertAdapter<RifaEntity>() {
      // A sorteoId of 0 becomes NULL through nullif, so SQLite assigns a new id.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `rifas` (`sorteoId`,`sorteoTitulo`,`sorteoNombre`,`sorteoDetalle`,`sorteoCantidad`,`sorteoPrecio`,`sorteoFecha`,`sorteoHora`,`sorteoEstado`,`sorteoImagen`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RifaEntity) {
        bindRifa(statement, entity)
      }
    }
    this.__deleteAdapterOfRifaEntity = object : EntityDeleteOrUpdateAdapter<RifaEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `rifas` WHERE `sorteoId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RifaEntity) {
        // Only the id is bound, so the entity's other fields are ignored, and an id with no row
        // deletes nothing.
        statement.bindLong(1, entity.sorteoId.toLong())
      }
    }
    this.__updateAdapterOfRifaEntity = object : EntityDeleteOrUpdateAdapter<RifaEntity>() {
      // OR ABORT makes a constraint violation fail the statement and undo its changes, instead of
      // replacing another row.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `rifas` SET `sorteoId` = ?,`sorteoTitulo` = ?,`sorteoNombre` = ?,`sorteoDetalle` = ?,`sorteoCantidad` = ?,`sorteoPrecio` = ?,`sorteoFecha` = ?,`sorteoHora` = ?,`sorteoEstado` = ?,`sorteoImagen` = ? WHERE `sorteoId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RifaEntity) {
        bindRifa(statement, entity)
        // Parameter 11 is the WHERE id. It gets the same value as parameter 1, so an update never
        // changes a row's id.
        statement.bindLong(11, entity.sorteoId.toLong())
      }
    }
  }

  /**
   * Binds parameters 1 to 10 in the column order that both the INSERT and the UPDATE statements
   * list. Moving a column in either query needs the same move here.
   */
  private fun bindRifa(statement: SQLiteStatement, entity: RifaEntity) {
    statement.bindLong(1, entity.sorteoId.toLong())
    statement.bindText(2, entity.sorteoTitulo)
    statement.bindText(3, entity.sorteoNombre)
    statement.bindText(4, entity.sorteoDetalle)
    statement.bindLong(5, entity.sorteoCantidad.toLong())
    statement.bindLong(6, entity.sorteoPrecio.toLong())
    statement.bindText(7, entity.sorteoFecha)
    statement.bindText(8, entity.sorteoHora)
    statement.bindText(9, entity.sorteoEstado)
    statement.bindText(10, entity.sorteoImagen)
  }

  public override suspend fun insertRifa(rifa: RifaEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfRifaEntity.insert(_connection, rifa)
  }

  public override suspend fun deleteRifa(rifa: RifaEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfRifaEntity.handle(_connection, rifa)
  }

  public override suspend fun updateRifa(rifa: RifaEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfRifaEntity.handle(_connection, rifa)
  }

  /**
   * Emits null once the raffle is gone, so a screen still observing a deleted raffle sees it end.
   */
  public override fun getRifaById(sorteoId: Int): Flow<RifaEntity?> {
    val _sql: String = "SELECT * FROM rifas WHERE sorteoId = ?"
    // createFlow runs the block once, then again after every write to rifas, and emits each
    // result.
    return createFlow(__db, false, arrayOf("rifas")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, sorteoId.toLong())
        // step() returns false when no row matches, which yields the null emission.
        if (_stmt.step()) readRifa(_stmt) else null
      } finally {
        // Closing in finally releases the statement even when readRifa throws on a missing column.
        _stmt.close()
      }
    }
  }

  /**
   * With no ORDER BY, rows come in whatever order SQLite returns them, and an empty table emits an
   * empty list.
   */
  public override fun getAllRifas(): Flow<List<RifaEntity>> {
    val _sql: String = "SELECT * FROM rifas"
    return createFlow(__db, false, arrayOf("rifas")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<RifaEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(readRifa(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes by id alone. An id with no row removes nothing and raises no error.
   */
  public override suspend fun deleteRifaById(sorteoId: Int) {
    val _sql: String = "DELETE  FROM rifas WHERE sorteoId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, sorteoId.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Column indexes are looked up by name, so the order of the SELECT * columns does not matter.
   * The arguments must follow RifaEntity's constructor order, and integers are read as Long, then
   * narrowed with toInt.
   */
  private fun readRifa(_stmt: SQLiteStatement): RifaEntity = RifaEntity(
    _stmt.getLong(getColumnIndexOrThrow(_stmt, "sorteoId")).toInt(),
    _stmt.getText(getColumnIndexOrThrow(_stmt, "sorteoTitulo")),
    _stmt.getText(getColumnIndexOrThrow(_stmt, "sorteoNombre")),
    _stmt.getText(getColumnIndexOrThrow(_stmt, "sorteoDetalle")),
    _stmt.getLong(getColumnIndexOrThrow(_stmt, "sorteoCantidad")).toInt(),
    _stmt.getLong(getColumnIndexOrThrow(_stmt, "sorteoPrecio")).toInt(),
    _stmt.getText(getColumnIndexOrThrow(_stmt, "sorteoFecha")),
    _stmt.getText(getColumnIndexOrThrow(_stmt, "sorteoHora")),
    _stmt.getText(getColumnIndexOrThrow(_stmt, "sorteoEstado")),
    _stmt.getText(getColumnIndexOrThrow(_stmt, "sorteoImagen"))
  )

  public companion object {
    // No type converters are required by this DAO.
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
