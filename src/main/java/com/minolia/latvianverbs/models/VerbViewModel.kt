/*
 * Loads the bundled verb list from a raw JSON resource, restores saved favourites and settings
 * from SharedPreferences, and exposes all of it as Compose state. A coroutine started at
 * construction does the loading, and isLoading turns false only after the verbs and the favourites
 * are both in place. Favourite toggles and preference writes go back to SharedPreferences, while
 * search bar state is kept only in memory.
 */
package com.minolia.latvianverbs.models

import android.content.SharedPreferences
import android.content.res.Resources
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.minolia.latvianverbs.R
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class VerbViewModel(resources: Resources, sharedPreferences: SharedPreferences): ViewModel() {
    /**
     * Starts true and is cleared only at the end of the init coroutine, so the UI can wait until
     * the verbs are loaded before it queries them.
     */
    private val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    val verbs = mutableStateListOf<Verb>()

    private val preferences = mutableStateOf(sharedPreferences)
    var favourites = mutableStateListOf<String>()
        private set

    val searchWidgetState = mutableStateOf(SearchWidgetState.CLOSED)
    val searchQuery = mutableStateOf("")

    /**
     * First entry of the device locale list. Its language code, such as "lv", is the default app
     * locale when none is saved.
     */
    private val primaryLocale: Locale = resources.configuration.locales[0]
    /**
     * Each setting reads its stored value once, here. setPreference writes to storage but does not
     * update these states, so callers must set both.
     */
    var settingsAppLocale = mutableStateOf(preferences.value.getString("settingsAppLocale", primaryLocale.language)!!)
    var settingsDefinitionLocale = mutableStateOf(preferences.value.getString("settingsDefinitionLocale", "en")!!)
    var settingsShowR = mutableStateOf(preferences.value.getBoolean("settingsShowR", false))
    var settingsAuxVerb = mutableStateOf(preferences.value.getString("settingsAuxVerb", "tikt")!!)
    var settingsShowTense = mutableStateOf(preferences.value.getBoolean("settingsShowTense", false))
    var settingsShowVoice = mutableStateOf(preferences.value.getBoolean("settingsShowVoice", false))
    var settingsOpenClosedE = mutableStateOf(preferences.value.getBoolean("settingsOpenClosedE", false))
    var settingsDeepSearch = mutableStateOf(preferences.value.getBoolean("settingsDeepSearch", false))

    init {
        viewModelScope.launch {
            val json = resources.openRawResource(R.raw.latvian_verbs)
                .bufferedReader().use { it.readText() }

            // Decodes the whole file into Verb objects, then appends them one by one to the
            // observable list.
            val verbList = Json.decodeFromString<List<Verb>>(json)
            for (verb in verbList) verbs.add(verb)

            // Replaces favourites with a new list built from the stored set, or with an empty list
            // when nothing is saved.
            favourites = preferences.value.getStringSet("favourites", emptySet())?.toMutableStateList() ?: mutableStateListOf()

            _isLoading.value = false
        }
    }

    /**
     * Scans the list in order and returns the first verb with that id, or null if none matches or
     * loading has not finished.
     */
    fun getVerb(id: String): Verb? = verbs.firstOrNull { it.id == id }

    fun getPreferences(): MutableState<SharedPreferences> {
        return preferences
    }

    fun toggleFavorite(id: String) {
        if (favourites.contains(id)) {
            favourites.remove(id)
        }
        else {
            favourites.add(id)
        }
        // Saves the whole current list as a separate set built by toSet. apply writes it in the
        // background.
        val editor = preferences.value.edit()
        editor.putStringSet("favourites", favourites.toSet())
        editor.apply()
    }

    fun setPreference(key: String, value: Any) {
        viewModelScope.launch {
            val editor = preferences.value.edit()
            // Chooses the editor call by the value's runtime type. Any other type throws inside
            // the coroutine, not to the caller.
            when (value) {
                is Boolean -> editor.putBoolean(key, value)
                is String -> editor.putString(key, value)
                is Int -> editor.putInt(key, value)
                is Long -> editor.putLong(key, value)
                is Float -> editor.putFloat(key, value)
                is Set<*> -> @Suppress("UNCHECKED_CAST") editor.putStringSet(key, value as Set<String>)
                else -> throw IllegalArgumentException("Unsupported preference type")
            }
            editor.apply()
        }
    }

    fun isFavourite(id: String): Boolean = favourites.contains(id)

    // Search Bar
    fun updateSearchWidgetState(state: SearchWidgetState) {
        searchWidgetState.value = state
    }
    fun setSearchQuery(query: String) {
        searchQuery.value = query
    }
}
