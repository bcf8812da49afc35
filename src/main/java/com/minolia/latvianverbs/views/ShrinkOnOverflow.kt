/*
 * Layout callback that scales a shared size multiplier by 0.95 whenever text overflows, so two
 * overflowing passes leave 0.9025.
 */
package com.minolia.latvianverbs.views

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

internal class ShrinkOnOverflow(private val multiplier: MutableState<Float>) : Function1<TextLayoutResult, Unit> {
    override fun invoke(result: TextLayoutResult) {
        if (result.hasVisualOverflow) {
            multiplier.value *= 0.95f
        }
    }
}
