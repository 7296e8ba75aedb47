/*
 * Tells Hilt how to build the data layer once per app: a single Room database, the three DAOs
 * taken from it and one RifaRepository wired with those DAOs, all singletons, plus an AdRequest.
 */
package com.zaltavan.rifitas.activities.ui

import android.content.Context
import androidx.room.Room
import com.zaltavan.rifitas.database.RifaRepository
import com.zaltavan.rifitas.database.RifasDatabase
import com.zaltavan.rifitas.database.dao.CompradorDao
import com.zaltavan.rifitas.database.dao.NumeroRifaDao
import com.zaltavan.rifitas.database.dao.RifaDao
import com.google.android.gms.ads.AdRequest
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object RifitasModule {

    @Provides
    @Singleton
    fun provideRifaDatabase(@ApplicationContext context: Context): RifasDatabase {
        // When the stored schema version has no migration path, Room drops and recreates the
        // tables, so saved raffles are lost rather than the app failing to open.
        return Room.databaseBuilder(
            context,
            RifasDatabase::class.java,
            "rifas_db"
        )
            .fallbackToDestructiveMigration()
            .build()
    }

    @Provides
    @Singleton
    fun provideRifaDao(database: RifasDatabase): RifaDao {
        return database.getRifaDao()
    }

    @Provides
    @Singleton
    fun provideCompradorDao(database: RifasDatabase): CompradorDao {
        return database.getCompradorDao()
    }

    @Provides
    @Singleton
    fun provideNumeroRifaDao(database: RifasDatabase): NumeroRifaDao {
        return database.getNumeroRifaDao()
    }

    // --- Repositorios ---
    @Provides
    @Singleton
    fun provideRepositoryRifa(
        rifaDao: RifaDao,
        compradorDao: CompradorDao,
        numeroRifaDao: NumeroRifaDao
    ): RifaRepository {
        return RifaRepository(rifaDao,compradorDao,numeroRifaDao)
    }

    // AdRequest (Hilt no necesita contexto aquí)
    @Provides
    fun provideAdRequest(): AdRequest {
        // Unscoped, so every injection point gets a newly built request.
        return AdRequest.Builder().build()
    }
}
