/*
 * Three integer fields; being serializable lets Classification embed it when encoded.
 */
package com.minolia.latvianverbs.models

import kotlinx.serialization.Serializable

@Serializable
data class Group(
    val endz: Int,
    val fenn: Int,
    val lva: Int
)
