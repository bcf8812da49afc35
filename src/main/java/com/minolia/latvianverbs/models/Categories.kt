/*
 * Three fixed categories, with ordinals 0 to 2 in declared order.
 */
package com.minolia.latvianverbs.models

enum class Categories {
    Top50, Top100, Other
}
