/*
 * Fixed ARGB colors feeding the light and dark Material palettes built in Theme.kt.
 */
package com.minolia.latvianverbs.ui.theme

import androidx.compose.ui.graphics.Color

val BlueDefault = Color(0xFF0F00FF)
val BlueNightMode = Color(0xFF0A84FF)
val RedDefault = Color(0xFFFF0004)
val RedNightMode = Color(0xFFFF4538)
val RedDark = Color(0xFF971212)
val Gray = Color(0xFFF1F1F1)
