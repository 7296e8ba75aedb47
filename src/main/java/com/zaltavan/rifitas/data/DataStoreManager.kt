/*
 * Saves and reads the accepted-terms flag in the "settings" Preferences DataStore, opened through
 * the Context extension; saving writes only true.
 */
package com.zaltavan.rifitas.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first

// Extensión para el acceso a DataStore
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")


// Guardar estado
suspend fun saveAcceptedTerms(context: Context) {
    context.dataStore.edit { settings ->
        settings[PreferencesKeys.acceptedTerms] = true
    }
}

// Leer estado
suspend fun hasAcceptedTerms(context: Context): Boolean {
    val preferences = context.dataStore.data.first()
    // A missing key reads as false, so terms count as not accepted until they are saved.
    return preferences[PreferencesKeys.acceptedTerms] ?: false
}
