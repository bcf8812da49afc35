/*
 * A composable drop-down picker that shows the chosen string resource on a flat, full-width button
 * and opens a menu listing every item with a radio button when tapped. The local menuExpanded
 * state is shared: the button sets it, and menu dismissal or an item click clears it. The
 * selection itself is not stored here; picking an item only reports its index through onClick, so
 * the caller must pass the new index back as selected. The button label shrinks step by step until
 * it fits on one line.
 */
package com.minolia.latvianverbs.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/**
 * Drop-down picker from a list of string resources.
 *
 * @param selected Index of the selected item
 * @param items List of string resource IDs to choose from
 * @param modifier Modifier to apply to this layout node
 * @param onClick Called when an item is being selected with its index
 */
@Composable
fun Picker(
    selected: Int,
    items: List<Int>,
    modifier: Modifier,
    onClick: (index: Int) -> Unit,
) {
    // Remembered so the open or closed state survives recomposition; it is the only state shared
    // between the button and the menu.
    var menuExpanded by remember { mutableStateOf(false) }

    // The DropdownMenu is laid out relative to this Box, so it opens at the button.
    Box(modifier = modifier) {
        // selected must be a valid index into items, because items[selected] is read directly for
        // the label. Zero elevation and text-button colors make the button look flat.
        Button(
            modifier = Modifier.fillMaxWidth(),
            onClick = { menuExpanded = true },
            elevation = ButtonDefaults.elevation(
                defaultElevation = 0.dp,
                pressedElevation = 0.dp,
            ),
            colors = ButtonDefaults.textButtonColors(),
            content = {
                // Shrinks the text until it fits on a single line
                var multiplier by remember { mutableStateOf(1.0f) }

                val newStyle = MaterialTheme.typography.body1.run {
                    // For example, after two overflows the multiplier is 0.95 × 0.95 = 0.9025, so
                    // a 16sp body1 size becomes about 14.4sp.
                    copy(
                        fontSize = fontSize * multiplier,
                        letterSpacing = when {
                            // Once shrunk, spacing is set negative from the local text style. With
                            // a multiplier of 0.9 and spacing L, the result is -0.45L. At full
                            // size, no spacing is set here.
                            multiplier < 1.0f -> LocalTextStyle.current.letterSpacing * multiplier * -0.5f
                            else -> TextUnit.Unspecified
                        },
                    )
                }

                Text(
                    text = stringResource(items[selected]),
                    style = newStyle,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    onTextLayout = { result ->
                        if (result.hasVisualOverflow) {
                            // Changing the state recomposes and lays out the text again, so
                            // shrinking repeats until it no longer overflows. The multiplier only
                            // ever decreases here.
                            multiplier *= 0.95f
                        }
                    },
                )
            },
        )

        // selectableGroup groups the radio items as one set of choices for accessibility.
        DropdownMenu(
            modifier = Modifier.selectableGroup(),
            expanded = menuExpanded,
            onDismissRequest = { menuExpanded = false },
            content = {
                items.forEachIndexed { i, stringResId ->
                    DropdownMenuItem(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 4.dp),
                        onClick = {
                            menuExpanded = false
                            onClick(i)
                        },
                        content = {
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top,
                            ) {
                                // With onClick null, the radio button is display-only, and the
                                // enclosing DropdownMenuItem handles the tap. The selected dot is
                                // drawn in onSurface at 60% alpha.
                                RadioButton(
                                    selected = selected == i,
                                    onClick = null,
                                    colors = RadioButtonDefaults.colors(
                                        selectedColor = MaterialTheme.colors.onSurface
                                            .copy(alpha = 0.6f),
                                    ),
                                )

                                // The start padding separates the label from the radio button.
                                Text(
                                    modifier = Modifier.padding(start = 16.dp),
                                    text = stringResource(stringResId)
                                )
                            }
                        },
                    )
                }
            },
        )
    }
}
