/*
 * Renders a two-entry dropdown menu whose visibility the caller controls through menuExpanded.
 * Choosing an entry calls onClose and then passes that entry's zero-based position to onClick, so
 * the caller maps 0 and 1 to actions. Dismissing the menu only calls onClose.
 */
package com.minolia.latvianverbs.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.minolia.latvianverbs.R

@Composable
fun HeaderDropdown(menuExpanded: Boolean, onClick: (Int) -> Unit, onClose: () -> Unit) {

    // Each entry is a string-keyed map, so its values are cast back to ImageVector and String when
    // drawn. List order sets the index passed to onClick, so reordering entries changes which
    // action runs.
    val menuItems = listOf(
        mapOf(
            "title" to stringResource(R.string.header_dropdown_item_1),
            "icon" to Icons.Rounded.Info),
        mapOf(
            "title" to stringResource(R.string.header_dropdown_item_2),
            "icon" to Icons.Rounded.Settings),
    )

    DropdownMenu(expanded = menuExpanded,
        onDismissRequest = onClose,
        modifier = Modifier.selectableGroup(),
    ) {
        // onClose runs before onClick(index); for example, tapping the second entry calls onClose
        // and then onClick(1).
        menuItems.forEachIndexed {
                index, item ->
            DropdownMenuItem(onClick = {
                onClose()
                onClick(index)
            }) {
                Row(modifier = Modifier.padding(end = 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top) {
                    Icon(imageVector = item["icon"] as ImageVector, contentDescription = "", modifier = Modifier
                        .width(32.dp)
                        .padding(end = 8.dp))
                    // weight(1f) gives the title whatever row width is left after the fixed 32 dp
                    // icon slot.
                    Text(text = item["title"] as String, modifier = Modifier.weight(1.0f))
                }
            }

        }
    }
}
