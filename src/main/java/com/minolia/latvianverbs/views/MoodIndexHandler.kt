/*
 * Turns a picker's chosen index into a VerbMood for setSelectedMood.
 */
package com.minolia.latvianverbs.views

import androidx.compose.runtime.MutableState
import com.minolia.latvianverbs.models.VerbMood

internal class MoodIndexHandler(private val moodState: MutableState<VerbMood>) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        // The index counts in declaration order; out of range, the lookup throws.
        setSelectedMood(moodState, VerbMood.entries[index])
    }
}
