/*
 * Pairs an integer conjugation with a nested Group; both serialize together.
 */
package com.minolia.latvianverbs.models

import kotlinx.serialization.Serializable

@Serializable
data class Classification(
    val conjugation: Int,
    val group: Group
)
