/*
 * Shows a dropdown menu with one row per Option, labelled by its label. Choosing a row closes the
 * menu and passes that option's id to onClick. The caller controls visibility through menuExpanded
 * and must set it to false when onClose fires.
 */
package com.minolia.latvianverbs.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.minolia.latvianverbs.models.Option

@Composable
fun SettingsDropdown(
    items: List<Option>,
    menuExpanded: Boolean,
    onClick: (tense: String) -> Unit,
    onClose: () -> Unit
) {
    // onDismissRequest fires on a tap outside the menu or a back press, and only closes it.
    DropdownMenu(
        expanded = menuExpanded,
        onDismissRequest = { onClose() },
        modifier = Modifier
            .selectableGroup()
            .background(MaterialTheme.colors.background)
    ) {
        // Rows follow the list order, and an empty list gives an empty menu. onClose runs before
        // onClick, so the menu is closing when the selection is handled. The callback parameter is
        // named tense, but it receives option.id.
        items.forEach { option ->
            DropdownMenuItem(onClick = {
                onClose()
                onClick(option.id)
            }) {
                // weight(1f) works in the item's row scope and stretches the label across the
                // row's width.
                Text(
                    text = option.label,
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .weight(1f),
                )
            }
        }
    }
}
