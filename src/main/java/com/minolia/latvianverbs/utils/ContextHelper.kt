/*
 * Returns a Context whose resources resolve in the given language, also making that locale the JVM
 * default and taking layout direction from it.
 */
package com.minolia.latvianverbs.utils

import android.content.Context
import java.util.Locale

fun Context.setAppLocale(language: String): Context {
    val locale = Locale(language)
    Locale.setDefault(locale)

    val config = resources.configuration
    config.setLocale(locale)
    config.setLayoutDirection(locale)

    return createConfigurationContext(config)
}
