package com.minolia.latvianverbs

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

/**
 * The app's Preferences DataStore: the app language, read before the activity's context is
 * attached, and the run counter for the review prompt.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

val APP_LANG = stringPreferencesKey("app_lang")
val APP_COUNTER = intPreferencesKey("app_counter")
