/*
 * Enumerates three verb time values: past, present and future.
 */
package com.minolia.latvianverbs.models

enum class VerbTime {
    Past,
    Present,
    Future
}
