package com.minolia.latvianverbs.models

/**
 * Reordering constants changes their ordinal values; renaming changes the strings their name
 * gives.
 */
enum class Categories {
    List1, List2, List3
}
