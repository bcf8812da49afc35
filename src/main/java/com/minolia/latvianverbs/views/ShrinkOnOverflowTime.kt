/*
 * Same layout callback as ShrinkOnOverflow: each overflowing layout multiplies the state by 0.95,
 * so 1.0 becomes 0.95, then 0.9025.
 */
package com.minolia.latvianverbs.views

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

internal class ShrinkOnOverflowTime(private val state: MutableState<Float>) : Function1<TextLayoutResult, Unit> {
    override fun invoke(result: TextLayoutResult) {
        if (result.hasVisualOverflow) {
            state.value *= 0.95f
        }
    }
}
