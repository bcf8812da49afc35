/*
 * Turns a picker's chosen index into a VerbTense for setSelectedTense.
 */
package com.minolia.latvianverbs.views

import androidx.compose.runtime.MutableState
import com.minolia.latvianverbs.models.VerbTense

internal class TenseIndexHandler(private val tenseState: MutableState<VerbTense>) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        // The index counts in declaration order; out of range, the lookup throws.
        setSelectedTense(tenseState, VerbTense.entries[index])
    }
}
