/*
 * Names five verb moods as a fixed set of enum constants.
 */
package com.minolia.latvianverbs.models

enum class VerbMood {
    Indicative,
    Relative,
    Conditional,
    Debitive,
    Imperative
}
