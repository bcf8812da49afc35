/*
 * Serializable record of four boolean flags.
 */
package com.minolia.latvianverbs.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Variation(
    @SerialName("3p") val thirdP: Boolean,
    val accusative: Boolean,
    val dative: Boolean,
    val dual: Boolean
)
