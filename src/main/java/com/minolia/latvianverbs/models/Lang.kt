/*
 * Serializable record holding one text in English, Latvian and Russian.
 */
package com.minolia.latvianverbs.models

import kotlinx.serialization.Serializable

@Serializable
data class Lang(
    val en: String,
    val lv: String,
    val ru: String
)
