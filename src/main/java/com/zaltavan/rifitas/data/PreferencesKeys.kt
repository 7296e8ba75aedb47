/*
 * Holds the Boolean DataStore key, "accepted_terms", under which the terms flag is kept.
 */
package com.zaltavan.rifitas.data

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey

object PreferencesKeys {
    val acceptedTerms: Preferences.Key<Boolean> = booleanPreferencesKey("accepted_terms")
}
