/*
 * Material typography that overrides only h2, subtitle2 and body1, while other styles keep the
 * Typography defaults. body1's 1.5.em line height scales with its size, so 16 sp text gets 24 sp
 * lines.
 */
package com.minolia.latvianverbs.ui.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

val Typography = Typography(
    h2 = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 17.sp,
        fontFamily = FontFamily.Default
    ),
    subtitle2 = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 12.sp
    ),
    body1 = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        fontFamily = FontFamily.Default,
        lineHeight = 1.5.em
    )
)
