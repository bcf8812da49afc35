/*
 * Wraps composable content in MaterialTheme and picks the dark or light palette from the system
 * setting unless darkTheme is passed in. It also tints the status and navigation bars with that
 * palette's surface color. Each palette overrides only a few slots, and the rest keep the
 * darkColors or lightColors defaults.
 */
package com.minolia.latvianverbs.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import com.google.accompanist.systemuicontroller.rememberSystemUiController

private val DarkColorPalette = darkColors(
    primary = BlueNightMode,
    primaryVariant = Color.Gray,
    secondary = RedNightMode
)

/**
 * Only the light palette replaces surface, with the near-white Gray, so the bars are that shade in
 * light mode.
 */
private val LightColorPalette = lightColors(
    primary = BlueDefault,
    primaryVariant = Color.Gray,
    secondary = RedDefault,
    surface = Gray
)

@Composable
fun LatvianVerbsTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable() () -> Unit
) {
    val systemUiController = rememberSystemUiController()

    val colors = if (darkTheme) {
            DarkColorPalette
        } else {
            LightColorPalette
        }

    // SideEffect runs after every successful recomposition, so the bar colors follow the palette
    // in use. Dark bar icons are asked for only in light mode, through !darkTheme.
    SideEffect {
        systemUiController.setStatusBarColor(colors.surface, !darkTheme)
        // The lambda is Accompanist's fallback when dark icons are unavailable, and returning
        // surface keeps the same color.
        systemUiController.setNavigationBarColor(colors.surface, !darkTheme) { colors.surface }
    }

    MaterialTheme(
        colors = colors,
        typography = Typography,
        shapes = Shapes,
        content = content
    )
}
