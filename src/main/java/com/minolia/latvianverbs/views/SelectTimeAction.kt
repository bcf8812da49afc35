/*
 * Callable that, when invoked, writes its fixed verb time into the shared time state.
 */
package com.minolia.latvianverbs.views

import androidx.compose.runtime.MutableState
import com.minolia.latvianverbs.models.VerbTime

internal class SelectTimeAction(private val time: VerbTime, private val timeState: MutableState<VerbTime>): Function0<Unit> {
    override fun invoke() {
        timeState.value = time
    }
}
