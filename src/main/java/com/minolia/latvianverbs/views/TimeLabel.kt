/*
 * Shows the selected time's label uppercased on one line, shrinking its font size and letter
 * spacing until the text no longer overflows.
 */
package com.minolia.latvianverbs.views

import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow

import com.minolia.latvianverbs.models.VerbTime

@Composable
fun TimeLabel(timeStrings: List<Int>, time: VerbTime) {
    // Starts at 1, and ShrinkOnOverflowTime cuts it by 5% per overflowing layout; each change
    // recomposes with smaller text, which is laid out again.
    val shrinker = remember { mutableStateOf(1f) }
    Text(stringResource(timeStrings[time.ordinal]).uppercase(),
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        maxLines = 1,
        onTextLayout = remember(shrinker) { ShrinkOnOverflowTime(shrinker) },
        fontSize = LocalTextStyle.current.fontSize * shrinker.value,
        letterSpacing = LocalTextStyle.current.letterSpacing * shrinker.value)
}
