/*
 * Wraps a screen in the app theme and a Scaffold whose top bar switches between a search bar and a
 * default bar according to the view model's search widget state. The search bar writes its text to
 * the view model's query and closes itself by setting the state to CLOSED. The default bar gets
 * the caller's left, right and title slots, and an optional header sits below whichever bar shows.
 */
package com.minolia.latvianverbs.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.minolia.latvianverbs.models.SearchWidgetState
import com.minolia.latvianverbs.models.VerbViewModel
import com.minolia.latvianverbs.ui.theme.LatvianVerbsTheme
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.systemBarsPadding

@Composable
fun Layout(
    viewModel: VerbViewModel,
    topBarLeft: (@Composable () -> Unit)? = null,
    topBarRight: @Composable RowScope.() -> Unit = {},
    title: (@Composable () -> Unit)? = null,
    header: (@Composable () -> Unit)? = null,
    bottomBar: @Composable () -> Unit = {},
    content:  @Composable () -> Unit
) {
    // Reading both states by delegation makes Layout recompose whenever the view model changes
    // either one.
    val searchWidgetState by viewModel.searchWidgetState
    val searchQuery by viewModel.searchQuery

    LatvianVerbsTheme {

        Scaffold(
            modifier = Modifier.systemBarsPadding(),
            topBar = {
                Surface(
                    elevation = AppBarDefaults.TopAppBarElevation
                ) {
                    // Each bar animates on its own, so while the state switches both can be
                    // visible together.
                    Column() {
                        //app bar visibility
                        AnimatedVisibility(
                            visible = searchWidgetState == SearchWidgetState.OPENED
                        ) {
                            SearchAppBar(
                                text = searchQuery,
                                onTextChange = {
                                    viewModel.setSearchQuery( it)
                                },
                                onCloseClick = {
                                    viewModel.updateSearchWidgetState(state = SearchWidgetState.CLOSED)
                                })
                        }
                        //app bar visibility
                        AnimatedVisibility(
                            visible = searchWidgetState == SearchWidgetState.CLOSED
                        ) {
                            DefaultAppBar(
                                topBarLeft = topBarLeft,
                                topBarRight = topBarRight,
                                title = title
                            )
                        }
                        // The header stays inside the elevated surface, under either bar; a null
                        // header adds nothing.
                        header?.invoke()
                    }
                }
            },
            bottomBar = bottomBar
        ) { contentPadding ->

// compensate cutout by subtracting navigation bars and padding from ime
            val insets = LocalWindowInsets.current
            // Extra bottom space is the keyboard height minus what the scaffold and navigation bar
            // already cover: a 300dp keyboard, a 56dp bottom bar and a 48dp navigation bar give
            // 196dp. With the keyboard hidden the result is negative and is clamped to 0.
            val bottomDp = with(LocalDensity.current) {
                (insets.ime.bottom.toDp() - contentPadding.calculateBottomPadding() - insets.navigationBars.bottom.toDp()).coerceAtLeast(0.dp)
            }
            // Scaffold padding is applied first, then the keyboard padding.
            Box(
                modifier = Modifier
                    .padding(contentPadding)
                    .padding(bottom = bottomDp)) {
                content()
            }
        }
    }
}
