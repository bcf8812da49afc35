/*
 * Reads and writes the time, mood, tense and voice picked on a conjugation screen, each held in
 * its own Compose MutableState passed in by the caller.
 */
package com.minolia.latvianverbs.views

import androidx.compose.runtime.MutableState
import com.minolia.latvianverbs.models.VerbMood
import com.minolia.latvianverbs.models.VerbTense
import com.minolia.latvianverbs.models.VerbTime
import com.minolia.latvianverbs.models.VerbVoice

internal fun selectedTime(timeState: MutableState<VerbTime>): VerbTime = timeState.value

internal fun selectedMood(moodState: MutableState<VerbMood>): VerbMood = moodState.value

internal fun selectedTense(tenseState: MutableState<VerbTense>): VerbTense = tenseState.value

internal fun selectedVoice(voiceState: MutableState<VerbVoice>): VerbVoice = voiceState.value

/**
 * Writing value makes Compose recompose whatever read this state.
 */
internal fun setSelectedMood(moodState: MutableState<VerbMood>, mood: VerbMood) {
    moodState.value = mood
}

internal fun setSelectedTense(tenseState: MutableState<VerbTense>, tense: VerbTense) {
    tenseState.value = tense
}

internal fun setSelectedVoice(voiceState: MutableState<VerbVoice>, voice: VerbVoice) {
    voiceState.value = voice
}
