/*
 * Defines the app's fixed set of navigation destinations as singleton objects, each pairing a
 * route string with a title string resource and an optional icon.
 */
package com.minolia.latvianverbs.routing

import androidx.annotation.StringRes
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.FavoriteBorder
import androidx.compose.material.icons.rounded.List
import androidx.compose.material.icons.rounded.Search
import androidx.compose.ui.graphics.vector.ImageVector
import com.minolia.latvianverbs.R

sealed class Screen(
    val route: String,
    @StringRes val resourceId: Int,
    val icon: ImageVector? = null
) {
    /**
     * Only the three verb-list screens pass an icon; every other screen leaves it null.
     */
    object VerbListSearch : Screen("verblist_search", R.string.view_VerbList_Search, Icons.Rounded.Search)

    object VerbListLists : Screen("verblist_lists", R.string.view_VerbList_Lists, Icons.Rounded.List)

    object VerbListFavourites : Screen(
        "verblist_favourites",
        R.string.view_VerbList_Favourites,
        Icons.Rounded.FavoriteBorder
    )

    /**
     * The {verbId} segment is a placeholder, so callers must substitute a concrete id before
     * navigating here.
     */
    object VerbDetail : Screen("verbdetail/{verbId}", R.string.view_VerbDetail_Title)
    object VerbMore : Screen("verbmore/{verbId}", R.string.view_VerbMore_Title)
    object Info : Screen("info", R.string.view_Info_Title)
    object Settings :
        Screen("settings", R.string.view_Settings_Title)

    object About : Screen("info/about", R.string.view_About_Title)
}
