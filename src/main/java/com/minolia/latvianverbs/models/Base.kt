/*
 * Holds three string fields of one verb record, serializable with kotlinx.serialization.
 */
package com.minolia.latvianverbs.models

import kotlinx.serialization.Serializable

@Serializable
data class Base(
    val pag: String,
    val tag: String,
    val verb: String
)
