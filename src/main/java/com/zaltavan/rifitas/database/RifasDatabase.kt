/*
 * An abstract RoomDatabase subclass through which callers obtain the RifaDao, CompradorDao and
 * NumeroRifaDao instances used for queries.
 */
package com.zaltavan.rifitas.database

import androidx.room.RoomDatabase
import com.zaltavan.rifitas.database.dao.CompradorDao
import com.zaltavan.rifitas.database.dao.NumeroRifaDao
import com.zaltavan.rifitas.database.dao.RifaDao

abstract class RifasDatabase : RoomDatabase() {
    abstract fun getRifaDao(): RifaDao
    abstract fun getCompradorDao(): CompradorDao
    abstract fun getNumeroRifaDao(): NumeroRifaDao
}
