/*
 * Turns a picker's chosen index into a VerbVoice for setSelectedVoice.
 */
package com.minolia.latvianverbs.views

import androidx.compose.runtime.MutableState
import com.minolia.latvianverbs.models.VerbVoice

internal class VoiceIndexHandler(private val voiceState: MutableState<VerbVoice>) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        // The index counts in declaration order; out of range, the lookup throws.
        setSelectedVoice(voiceState, VerbVoice.entries[index])
    }
}
