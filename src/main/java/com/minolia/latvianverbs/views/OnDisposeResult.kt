/*
 * Disposable effect result whose dispose step runs no cleanup at all.
 */
package com.minolia.latvianverbs.views

import androidx.compose.runtime.DisposableEffectResult

internal class OnDisposeResult : DisposableEffectResult {
    override fun dispose() {
    }
}
