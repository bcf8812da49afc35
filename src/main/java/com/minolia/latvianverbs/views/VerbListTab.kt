/*
 * Names the three tabs of the verb list: search, lists and favourites.
 */
package com.minolia.latvianverbs.views

enum class VerbListTab {
    SEARCH, LISTS, FAVOURITES
}
