/*
 * Wraps a flat TopAppBar on the surface color, passing the optional left slot as the navigation
 * icon and the right slot as actions.
 */
package com.minolia.latvianverbs.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

@Composable
fun DefaultAppBar(
    topBarLeft: (@Composable () -> Unit)? = null,
    topBarRight: (@Composable RowScope.() -> Unit) = { },
    title: (@Composable () -> Unit)? = null
) {
    TopAppBar(
        title = {
            if (title != null) {
                title.invoke()
            } else {
                // With no title supplied, the bar falls back to a fixed app name.
                Text("Latvian Verbs")
            }
        },
        navigationIcon = topBarLeft,
        actions = topBarRight,
        backgroundColor = MaterialTheme.colors.surface,
        elevation = 0.dp
    )
}
