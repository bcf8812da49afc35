package com.minolia.latvianverbs.models

/**
 * First to Third are the singular persons, Fourth to Sixth the plural ones.
 */
enum class VerbPerson {
    First,
    Second,
    Third,
    Fourth,
    Fifth,
    Sixth
}
