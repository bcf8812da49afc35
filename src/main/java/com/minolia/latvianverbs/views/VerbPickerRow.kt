/*
 * Lays out up to three side-by-side pickers for mood, tense and voice, each bound to its own
 * MutableState. The mood picker is always shown. Tense and voice appear only when the view model's
 * settings flags are true. Each picker reports a chosen index, which an index handler maps back to
 * an enum entry.
 */
package com.minolia.latvianverbs.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.minolia.latvianverbs.models.VerbMood
import com.minolia.latvianverbs.models.VerbTense
import com.minolia.latvianverbs.models.VerbViewModel
import com.minolia.latvianverbs.models.VerbVoice
import com.minolia.latvianverbs.ui.components.Picker

@Suppress("LongMethod", "CyclomaticComplexMethod")
@Composable
internal fun VerbPickerRow(
    moodStrings: List<Int>,
    moodState: MutableState<VerbMood>,
    viewModel: VerbViewModel,
    tenseStrings: List<Int>,
    tenseState: MutableState<VerbTense>,
    voiceStrings: List<Int>,
    voiceState: MutableState<VerbVoice>
) {
    // A full-width row with even spacing; top alignment lines up pickers of unequal height at
    // their tops.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        // The selected ordinal and the handler's entries[index] lookup both count in enum order,
        // so the strings list must follow that order too.
        Picker(
            selected = selectedMood(moodState).ordinal,
            items = moodStrings,
            modifier = Modifier.weight(1f),
            onClick = remember(moodState) {
                // Remembered per state, so the same handler object survives recomposition.
                MoodIndexHandler(moodState)
            }
        )
        // Each picker has weight 1, so hiding tense or voice gives the remaining pickers equal,
        // wider shares.
        if (viewModel.settingsShowTense.value) {
            Picker(
                selected = selectedTense(tenseState).ordinal,
                items = tenseStrings,
                modifier = Modifier.weight(1f),
                onClick = remember(tenseState) {
                    TenseIndexHandler(tenseState)
                }
            )
        }
        if (viewModel.settingsShowVoice.value) {
            Picker(
                selected = selectedVoice(voiceState).ordinal,
                items = voiceStrings,
                modifier = Modifier.weight(1f),
                onClick = remember(voiceState) {
                    VoiceIndexHandler(voiceState)
                }
            )
        }
    }
}
