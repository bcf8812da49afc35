/*
 * Splits verb tenses into two enum constants: Simple and Compound.
 */
package com.minolia.latvianverbs.models

enum class VerbTense {
    Simple,
    Compound
}
