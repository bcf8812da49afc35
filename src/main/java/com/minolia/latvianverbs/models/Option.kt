package com.minolia.latvianverbs.models

/**
 * One choice of a settings dropdown: id is stored, label is shown.
 */
data class Option(
    val id: String,
    val label: String
)
