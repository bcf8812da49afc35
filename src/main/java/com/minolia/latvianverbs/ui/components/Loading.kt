/*
 * Shows a centred loading label whose opacity pulses without end. The infinite transition produces
 * alpha, and each recomposition applies its current value to the Text through the alpha modifier.
 */
package com.minolia.latvianverbs.ui.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import com.minolia.latvianverbs.R

@Composable
fun Loading() {
    val infinityTransition = rememberInfiniteTransition()
    // Alpha falls linearly from 1 to 0 over 1000 ms, and Reverse then runs it back from 0 to 1, so
    // one full fade-out and fade-in cycle takes 2000 ms.
    val alpha by infinityTransition.animateFloat(
        initialValue = 1f,
        targetValue = 0f,
        animationSpec = infiniteRepeatable(
            animation = tween(1000, delayMillis = 0, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        )
    )

    // The Box fills the available space, so the label sits at its centre.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(
            text = stringResource(R.string.view_VerbList_Loading),
            modifier = Modifier.alpha(alpha),
            color = MaterialTheme.colors.primaryVariant,
            style = MaterialTheme.typography.body1
        )
    }
}
