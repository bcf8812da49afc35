/*
 * Callable that asks the view model to toggle favourite status for its stored id.
 */
package com.minolia.latvianverbs.views

import com.minolia.latvianverbs.models.VerbViewModel

internal class ToggleFavoriteAction(private val viewModel: VerbViewModel, private val id: String): Function0<Unit> {
    override fun invoke() {
        viewModel.toggleFavorite(id)
    }
}
