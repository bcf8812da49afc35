/*
 * Wires every Screen route into one NavHost that opens on the search list. The three list routes
 * all render VerbListView and differ only in the tab they pass, so switching tabs through the
 * bottom bar swaps destinations rather than changing state inside one view. The detail and more
 * routes read their verbId argument from the back stack entry.
 */
package com.minolia.latvianverbs.routing

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.minolia.latvianverbs.models.VerbViewModel
import com.minolia.latvianverbs.views.AboutView
import com.minolia.latvianverbs.views.InfoView
import com.minolia.latvianverbs.views.SettingsView
import com.minolia.latvianverbs.views.VerbDetailView
import com.minolia.latvianverbs.views.VerbListTab
import com.minolia.latvianverbs.views.VerbListView
import com.minolia.latvianverbs.views.VerbMoreView

/**
 * Every view gets the activity's model: a view's default viewModel() has no factory for it.
 */
@Composable
fun SetupNavGraph(navController: NavHostController, verbViewModel: VerbViewModel) {
    NavHost(navController = navController, startDestination = Screen.VerbListSearch.route) {
        composable(Screen.VerbListSearch.route) {
            VerbListView(verbViewModel, navController, VerbListTab.SEARCH)
        }
        composable(Screen.VerbListLists.route) {
            VerbListView(verbViewModel, navController, VerbListTab.LISTS)
        }
        composable(Screen.VerbListFavourites.route) {
            VerbListView(verbViewModel, navController, VerbListTab.FAVOURITES)
        }
        composable(Screen.VerbDetail.route) {
            // When the entry carries no verbId, the view gets an empty string rather than null.
            VerbDetailView(verbViewModel, navController, it.arguments?.getString("verbId") ?: "")
        }
        composable(Screen.VerbMore.route) {
            VerbMoreView(verbViewModel, navController, it.arguments?.getString("verbId") ?: "")
        }
        // Info, settings and about take no arguments, only the shared model and controller.
        composable(Screen.Info.route) { InfoView(verbViewModel, navController) }
        composable(Screen.Settings.route) { SettingsView(verbViewModel, navController) }
        composable(Screen.About.route) { AboutView(verbViewModel, navController) }
    }
}
