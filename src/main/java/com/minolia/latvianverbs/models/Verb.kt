/*
 * Holds one verb entry as an immutable value that kotlinx.serialization can decode; no property
 * has a default, so decoding needs every field present.
 */
package com.minolia.latvianverbs.models

import kotlinx.serialization.Serializable

@Serializable
data class Verb(
    val base: Base,
    val categories: List<String>,
    val classification: Classification,
    val definition: Lang,
    val forms: List<String>,
    val id: String,
    val notes: String,
    val otherprefixes: List<String>,
    val participles: List<String>,
    val prefix: String,
    val reflexive: Boolean,
    val similarverbs: List<String>,
    val variation: Variation,
    val verb: Lang
)
