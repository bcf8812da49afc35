/*
 * Two states for a search widget: opened or closed.
 */
package com.minolia.latvianverbs.models

enum class SearchWidgetState {
    OPENED,
    CLOSED
}
