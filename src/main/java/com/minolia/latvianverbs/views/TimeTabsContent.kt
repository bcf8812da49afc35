/*
 * Draws one tab per VerbTime, marks the tab equal to the stored selection, and labels each through
 * timeStrings.
 */
package com.minolia.latvianverbs.views

import androidx.compose.material.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.minolia.latvianverbs.models.VerbTime

@Composable
internal fun TimeTabsContent(
    timeState: MutableState<VerbTime>,
    timeStrings: List<Int>
) {
    for (time in VerbTime.entries) {
        Tab(
            selected = selectedTime(timeState) == time,
            onClick = remember(timeState, time) {
                // Keyed on the state and the time, so each tab keeps one SelectTimeAction across
                // recompositions.
                SelectTimeAction(time, timeState)
            },
            text = { TimeLabel(timeStrings, time) }
        )
    }
}
