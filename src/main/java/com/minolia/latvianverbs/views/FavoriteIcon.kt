/*
 * Draws a heart icon that is filled when the view model reports the id as a favourite and outlined
 * otherwise, tinted with the theme's onBackground colour.
 */
package com.minolia.latvianverbs.views

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Favorite
import androidx.compose.material.icons.rounded.FavoriteBorder
import androidx.compose.runtime.Composable

import com.minolia.latvianverbs.models.VerbViewModel

@Composable
fun FavoriteIcon(viewModel: VerbViewModel, id: String) {
    // Both branches share the content description and tint, so only the image changes with
    // favourite state.
    if (viewModel.isFavourite(id)) {
        Icon(
            imageVector = Icons.Rounded.Favorite,
            contentDescription = "favoriteIcon",
            tint = MaterialTheme.colors.onBackground,
        )
    } else {
        Icon(
            imageVector = Icons.Rounded.FavoriteBorder,
            contentDescription = "favoriteIcon",
            tint = MaterialTheme.colors.onBackground,
        )
    }
}
