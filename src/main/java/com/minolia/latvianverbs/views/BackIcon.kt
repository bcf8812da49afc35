/*
 * Draws the rounded left arrow for back buttons, labelled "back icon" for accessibility and tests.
 */
package com.minolia.latvianverbs.views

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowLeft
import androidx.compose.runtime.Composable

@Composable
fun backIcon() {
    Icon(Icons.Rounded.KeyboardArrowLeft, "back icon")
}
