/*
 * Implements the Room database over the rifas, compradores and numeros_rifa tables. It creates the
 * tables on a new file, turns on foreign keys each time the database opens, checks that the tables
 * on disk match the expected columns and keys, and hands out one lazily built DAO per type. Room
 * drives the delegate returned by createOpenDelegate: createAllTables and onCreate run for a new
 * file, onPreMigrate and onPostMigrate run around migrations, and onOpen runs on every open. The
 * invalidation tracker and clearAllTables each repeat the same three table names, so a new table
 * must be added to both, to createAllTables and to onValidateSchema.
 */
package com.zaltavan.rifitas.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

import com.zaltavan.rifitas.database.dao.CompradorDao
import com.zaltavan.rifitas.database.dao.CompradorDao_Impl
import com.zaltavan.rifitas.database.dao.NumeroRifaDao
import com.zaltavan.rifitas.database.dao.NumeroRifaDao_Impl
import com.zaltavan.rifitas.database.dao.RifaDao
import com.zaltavan.rifitas.database.dao.RifaDao_Impl

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class RifasDatabase_Impl : RifasDatabase() {
  /**
   * Each DAO is built on first use and then reused, so every getter call returns the same instance
   * for this database object.
   */
  private val _rifaDao: Lazy<RifaDao> = lazy {
    RifaDao_Impl(this)
  }

  private val _compradorDao: Lazy<CompradorDao> = lazy {
    CompradorDao_Impl(this)
  }

  private val _numeroRifaDao: Lazy<NumeroRifaDao> = lazy {
    NumeroRifaDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The first argument is the schema version. The identity hash here must equal the literal that
    // createAllTables writes into room_master_table, because Room compares the two when it opens
    // the file.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "51640fa7e224b86b76b5a01e3806f10c", "648cbd5708d1426e97c8ff59820ff95f") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `rifas` (`sorteoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sorteoTitulo` TEXT NOT NULL, `sorteoNombre` TEXT NOT NULL, `sorteoDetalle` TEXT NOT NULL, `sorteoCantidad` INTEGER NOT NULL, `sorteoPrecio` INTEGER NOT NULL, `sorteoFecha` TEXT NOT NULL, `sorteoHora` TEXT NOT NULL, `sorteoEstado` TEXT NOT NULL, `sorteoImagen` TEXT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `compradores` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nombre` TEXT NOT NULL, `telefono` TEXT NOT NULL)")
        // Both foreign keys use ON DELETE CASCADE. Deleting a rifas row removes its numbers, and
        // deleting a compradores row removes the numbers tied to that buyer rather than setting
        // compradorId to null. compradorId is the only nullable column in the schema, so a number
        // can exist without a buyer.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `numeros_rifa` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `numero` INTEGER NOT NULL, `estado` TEXT NOT NULL, `pagoParcial` TEXT NOT NULL, `sorteoId` INTEGER NOT NULL, `compradorId` INTEGER, FOREIGN KEY(`sorteoId`) REFERENCES `rifas`(`sorteoId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`compradorId`) REFERENCES `compradores`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single row for this id, so running this step again overwrites
        // the stored hash instead of failing.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '51640fa7e224b86b76b5a01e3806f10c')")
      }

      // Removes only the three data tables and leaves room_master_table in place; createAllTables
      // later overwrites its row.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `rifas`")
        connection.execSQL("DROP TABLE IF EXISTS `compradores`")
        connection.execSQL("DROP TABLE IF EXISTS `numeros_rifa`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        connection.execSQL("PRAGMA foreign_keys = ON")
        // Sets up change tracking on this connection, so observers of the three tables are told
        // about writes.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Runs before any migration step. No FTS tables are declared in this schema.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected TableInfo for each table and compares it with what read() finds on
      // disk. It checks rifas, then compradores, then numeros_rifa, and returns at the first
      // mismatch with a message that holds both the expected and the found description.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsRifas: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // In each Column, the boolean means NOT NULL and the integer is the column's position in
        // the primary key, where 0 means the column is not part of the key. Here sorteoId is 1,
        // the sole key column; the same holds for id in the other two tables.
        _columnsRifas.put("sorteoId", TableInfo.Column("sorteoId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRifas.put("sorteoTitulo", TableInfo.Column("sorteoTitulo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRifas.put("sorteoNombre", TableInfo.Column("sorteoNombre", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRifas.put("sorteoDetalle", TableInfo.Column("sorteoDetalle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRifas.put("sorteoCantidad", TableInfo.Column("sorteoCantidad", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRifas.put("sorteoPrecio", TableInfo.Column("sorteoPrecio", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRifas.put("sorteoFecha", TableInfo.Column("sorteoFecha", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRifas.put("sorteoHora", TableInfo.Column("sorteoHora", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRifas.put("sorteoEstado", TableInfo.Column("sorteoEstado", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRifas.put("sorteoImagen", TableInfo.Column("sorteoImagen", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRifas: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesRifas: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoRifas: TableInfo = TableInfo("rifas", _columnsRifas, _foreignKeysRifas, _indicesRifas)
        val _existingRifas: TableInfo = read(connection, "rifas")
        if (!_infoRifas.equals(_existingRifas)) {
          return ValidationResult(false, """
              |rifas(com.zaltavan.rifitas.database.entities.RifaEntity).
              | Expected:
              |""".trimMargin() + _infoRifas + """
              |
              | Found:
              |""".trimMargin() + _existingRifas)
        }
        val _columnsCompradores: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCompradores.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCompradores.put("nombre", TableInfo.Column("nombre", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCompradores.put("telefono", TableInfo.Column("telefono", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCompradores: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCompradores: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCompradores: TableInfo = TableInfo("compradores", _columnsCompradores, _foreignKeysCompradores, _indicesCompradores)
        val _existingCompradores: TableInfo = read(connection, "compradores")
        if (!_infoCompradores.equals(_existingCompradores)) {
          return ValidationResult(false, """
              |compradores(com.zaltavan.rifitas.database.entities.CompradorEntity).
              | Expected:
              |""".trimMargin() + _infoCompradores + """
              |
              | Found:
              |""".trimMargin() + _existingCompradores)
        }
        val _columnsNumerosRifa: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsNumerosRifa.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNumerosRifa.put("numero", TableInfo.Column("numero", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNumerosRifa.put("estado", TableInfo.Column("estado", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNumerosRifa.put("pagoParcial", TableInfo.Column("pagoParcial", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNumerosRifa.put("sorteoId", TableInfo.Column("sorteoId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // compradorId passes false for NOT NULL, which matches the nullable column in the CREATE
        // statement. Changing only one of the two makes validation fail on the next open.
        _columnsNumerosRifa.put("compradorId", TableInfo.Column("compradorId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysNumerosRifa: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // The ForeignKey arguments are, in order, the referenced table, the ON DELETE action, the
        // ON UPDATE action, the local columns and the referenced columns. They must mirror the
        // clauses in createAllTables, or equality with the table read from disk fails.
        _foreignKeysNumerosRifa.add(TableInfo.ForeignKey("rifas", "CASCADE", "NO ACTION", listOf("sorteoId"), listOf("sorteoId")))
        _foreignKeysNumerosRifa.add(TableInfo.ForeignKey("compradores", "CASCADE", "NO ACTION", listOf("compradorId"), listOf("id")))
        val _indicesNumerosRifa: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoNumerosRifa: TableInfo = TableInfo("numeros_rifa", _columnsNumerosRifa, _foreignKeysNumerosRifa, _indicesNumerosRifa)
        val _existingNumerosRifa: TableInfo = read(connection, "numeros_rifa")
        if (!_infoNumerosRifa.equals(_existingNumerosRifa)) {
          return ValidationResult(false, """
              |numeros_rifa(com.zaltavan.rifitas.database.entities.NumeroRifaEntity).
              | Expected:
              |""".trimMargin() + _infoNumerosRifa + """
              |
              | Found:
              |""".trimMargin() + _existingNumerosRifa)
        }
        // Reached only when all three tables match their expected descriptions.
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // No shadow tables or views are declared, so only these three table names are tracked.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "rifas", "compradores", "numeros_rifa")
  }

  public override fun clearAllTables() {
    // The true flag tells the clear routine that the schema has foreign keys, so the constraints
    // between numeros_rifa and its parent tables are taken into account while all rows are
    // cleared.
    super.performClear(true, "rifas", "compradores", "numeros_rifa")
  }

  /**
   * Maps each DAO interface to the converter classes its implementation asks for, so Room can
   * check them against the converters supplied when the database is built.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> = buildMap {
    put(RifaDao::class, RifaDao_Impl.getRequiredConverters())
    put(CompradorDao::class, CompradorDao_Impl.getRequiredConverters())
    put(NumeroRifaDao::class, NumeroRifaDao_Impl.getRequiredConverters())
  }

  /**
   * No auto-migration specs are declared, so this set is always empty.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Ignores the given specs and always returns an empty list, because no auto-migrations are
   * declared.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each getter reads its lazy field, which builds the DAO with this database on the first call.
   */
  public override fun getRifaDao(): RifaDao = _rifaDao.value

  public override fun getCompradorDao(): CompradorDao = _compradorDao.value

  public override fun getNumeroRifaDao(): NumeroRifaDao = _numeroRifaDao.value
}
