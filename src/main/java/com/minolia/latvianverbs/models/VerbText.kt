/*
 * Immutable value holding three strings: a base, an ending and full text.
 */
package com.minolia.latvianverbs.models

data class VerbText (
    val base : String,
    val ending : String,
    val full : String
)
