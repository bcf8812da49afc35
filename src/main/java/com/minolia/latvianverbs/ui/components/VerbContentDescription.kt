package com.minolia.latvianverbs.ui.components

/**
 * Content descriptions of the search bar's icons.
 */
object VerbContentDescription {
    const val SearchIcon = "Search Icon"
    const val CloseIcon = "Close Icon"
}
