/*
 * Renders the verb browser for one of three tabs (search, category lists and favourites) and
 * filters the model's verbs by that tab's rule on every composition. The filtered list fills the
 * content area, while the title, header and bottom bar change with the tab. The chosen category
 * and the dropdown's open flag are local remembered state, and the query and settings come from
 * the model. Entering the view closes the search widget and clears the query once. Bottom
 * navigation switches between the tab routes, the dropdown opens the info or settings screen, and
 * tapping a verb opens its detail route.
 */
package com.minolia.latvianverbs.views

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.currentBackStackEntryAsState

import com.minolia.latvianverbs.R
import com.minolia.latvianverbs.models.Categories
import com.minolia.latvianverbs.models.SearchWidgetState
import com.minolia.latvianverbs.models.VerbViewModel
import com.minolia.latvianverbs.routing.Screen
import com.minolia.latvianverbs.ui.components.HeaderDropdown
import com.minolia.latvianverbs.ui.components.Layout
import com.minolia.latvianverbs.ui.components.Loading
import com.minolia.latvianverbs.ui.components.VerbsList
import com.minolia.latvianverbs.utils.deepFormSearch
import com.minolia.latvianverbs.utils.verbDefinitionText

@Composable
fun VerbListView(model: VerbViewModel = viewModel(), navController: NavController, tab: VerbListTab = VerbListTab.SEARCH) {
    // An empty list here is treated as not yet loaded, which is why the content area shows the
    // loader instead of an empty message.
    val verbs = model.verbs

    val navigationItems = listOf(
        Screen.VerbListSearch,
        Screen.VerbListLists,
        Screen.VerbListFavourites,
    )

    // Held with remember only, so the chosen list goes back to Top50 whenever this view leaves
    // composition.
    val category = remember { mutableStateOf(Categories.Top50) }

    // Delegated from model state, so each keystroke recomposes this view and reruns the filter
    // below.
    val searchQuery by model.searchQuery
    var expanded by remember { mutableStateOf(false) }

    // Keyed on Unit, so this runs once when the view enters composition: each visit starts with
    // the search widget closed and an empty query. Nothing needs undoing, hence the empty
    // onDispose.
    DisposableEffect(Unit) {
        model.updateSearchWidgetState(SearchWidgetState.CLOSED)
        model.setSearchQuery("")
        onDispose {}
    }

    // Recomputed on every recomposition, because nothing memoizes it.
    val filteredVerbs = verbs.filter {
        when (tab) {
            VerbListTab.SEARCH -> {
                // Trimmed and lowercased before matching, so "  Iet " is matched as "iet".
                val normedSearchQuery = searchQuery
                    .trim()
                    .lowercase()
                val deepSearch = model.settingsDeepSearch.value

                // A query under two characters after trimming keeps every verb: " a " becomes "a",
                // its length is 1, and the filter falls through to true.
                if (normedSearchQuery.isNotEmpty() && normedSearchQuery.length > 1) {
                    if (deepSearch) {
                        // Deep search adds deepFormSearch as a third alternative. Because of the
                        // || short-circuit, it runs only when the Latvian form and the definition
                        // text both fail to match.
                        return@filter (it.verb.lv.contains(normedSearchQuery)) || verbDefinitionText(
                            it,
                            model.settingsDefinitionLocale.value
                        ).contains(
                            normedSearchQuery
                        ) || deepFormSearch(normedSearchQuery, it)
                    }
                    return@filter (it.verb.lv.contains(normedSearchQuery)) || (verbDefinitionText(it, model.settingsDefinitionLocale.value)).contains(
                        normedSearchQuery
                    )
                }

                return@filter true
            }
            // Matches on the enum's name as a string, so Categories.Top50 is looked up as "Top50"
            // in the verb's category strings.
            VerbListTab.LISTS -> return@filter it.categories.contains(category.value.toString())
            // Favourites are held as verb ids, not verb objects.
            VerbListTab.FAVOURITES ->  return@filter model.favourites.contains(it.id)
        }
    }

    Layout(viewModel = model, topBarRight = {
        if (tab == VerbListTab.SEARCH) {
            IconButton(
                onClick = { model.updateSearchWidgetState(SearchWidgetState.OPENED) },
                content = { Icon(Icons.Filled.Search, null) },
            )
        }

        Box(contentAlignment = Alignment.TopStart) {
            IconButton(
                onClick = {
                    expanded = true
                },
                content = {
                    Icon(Icons.Default.MoreVert, null)
                },
            )

            // The dropdown reports an item index: 0 opens Info and any other index opens Settings.
            // The menu is closed first so that it is not left open on return.
            HeaderDropdown(
                menuExpanded = expanded,
                onClose = {
                    expanded = false
                },
                onClick = {
                    expanded = false

                    if (it == 0) {
                        navController.navigate(Screen.Info.route)
                    } else {
                        navController.navigate(Screen.Settings.route)
                    }
                })
        }
    }, title = {
        // Title varies based on tab

        val headerTitle = when (tab) {
            VerbListTab.SEARCH -> stringResource(R.string.app_name)
            VerbListTab.LISTS -> {
                // This when has no else branch, so a new Categories value must be added here and
                // in the tab labels below.
                val listTitle = when (category.value) {
                    Categories.Top50 -> stringResource(R.string.view_VerbList_Category_Top50)
                    Categories.Top100 -> stringResource(R.string.view_VerbList_Category_Top100)
                    Categories.Other -> stringResource(R.string.view_VerbList_Category_Other)
                }

                // The category label is passed as the format argument of the list title string.
                stringResource(R.string.view_VerbList_List, listTitle)
            }
            VerbListTab.FAVOURITES -> stringResource(R.string.view_VerbList_Favourites)
        }

        Text(headerTitle)
    }, header = {
        when (tab) {
            VerbListTab.SEARCH -> {}
            VerbListTab.LISTS -> {
                // The tabs are built from Categories.values() in declaration order, so the enum
                // ordinal is also the tab index.
                TabRow(
                    selectedTabIndex = category.value.ordinal,
                    backgroundColor = MaterialTheme.colors.surface,
                    contentColor = MaterialTheme.colors.primary,
                ) {
                    Categories.values().forEach {
                        val isTabActive = category.value == it
                        Tab(selected = isTabActive, onClick = { category.value = it }, text = {
                            val tabTitle = when (it) {
                                Categories.Top50 -> stringResource(R.string.view_VerbList_Category_Top50)
                                Categories.Top100 -> stringResource(R.string.view_VerbList_Category_Top100)
                                Categories.Other -> stringResource(R.string.view_VerbList_Category_Other)
                            }

                            var fontSizeMultiplier by remember {
                                // Each tab keeps its own multiplier, starting at full size. It is
                                // only ever reduced, so a title that once shrank stays small while
                                // this composition lives.
                                mutableStateOf(
                                    1.0f
                                )
                            }

                            Text(
                                tabTitle.uppercase(),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                onTextLayout = { textLayoutResult ->
                                    // Shrink the title step by step until it fits into the tab
                                    if (textLayoutResult.hasVisualOverflow) {
                                        // Each overflowing layout scales the size by 0.95 and
                                        // triggers another layout, repeating until the text fits.
                                        // After three rounds the factor is about 0.857.
                                        fontSizeMultiplier = fontSizeMultiplier * 0.95f
                                    }
                                },
                                style = LocalTextStyle.current.run {
                                    // Letter spacing is scaled with the font size so the shrunken
                                    // title keeps its proportions.
                                    copy(
                                        fontSize = fontSize * fontSizeMultiplier,
                                        letterSpacing = letterSpacing * fontSizeMultiplier
                                    )
                                }
                            )
                        })
                    }
                }
            }
            VerbListTab.FAVOURITES -> {}
        }
    }, bottomBar = {
        BottomNavigation(
            backgroundColor = MaterialTheme.colors.surface,
        ) {
            // Observed as state so the highlighted item follows every navigation, including back
            // presses.
            val navBackStackEntry by navController.currentBackStackEntryAsState()
            val currentDestination = navBackStackEntry?.destination

            // An item is selected when any destination in the current hierarchy has that screen's
            // route.
            navigationItems.forEach { screen ->
                BottomNavigationItem(selected = currentDestination?.hierarchy?.any { it.route == screen.route } == true, onClick = {
                    navController.navigate(screen.route) {
                        // Popping to the start destination keeps the back stack from growing as
                        // the user switches tabs, and saveState keeps each tab's state for later.
                        popUpTo(navController.graph.findStartDestination().id) {
                            saveState = true
                        }

                        // launchSingleTop avoids stacking a second copy of a tab that is already
                        // on top, and restoreState brings back the state saved when the user left
                        // it.
                        launchSingleTop = true
                        restoreState = true
                    }
                }, icon = {
                    screen.icon?.let { icon -> Icon(icon, null) }
                }, label = {
                    Text(stringResource(screen.resourceId))
                }, selectedContentColor = MaterialTheme.colors.primary, unselectedContentColor = MaterialTheme.colors.onSurface)
            }
        }
    }, content = {
        if (verbs.isNotEmpty()) {
            // Separates a loaded list with no matches from the loading case handled below.
            if (filteredVerbs.isNotEmpty()) {
                // The detail route is built by substituting the tapped verb's id for the {verbId}
                // placeholder.
                VerbsList(
                    verbs = filteredVerbs,
                    locale = model.settingsDefinitionLocale.value,
                    onClick = {
                        navController.navigate(Screen.VerbDetail.route.replace("{verbId}", it))
                    })
            } else {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    // Favourites has its own empty message, while search and lists share the
                    // no-results text.
                    val emptyListMessage = when (tab) {
                        VerbListTab.FAVOURITES -> stringResource(R.string.view_VerbList_EmptyFavourites)
                        else -> stringResource(R.string.view_VerbList_EmptyResults)
                    }

                    Text(
                        text = emptyListMessage,
                        color = MaterialTheme.colors.primaryVariant,
                        style = MaterialTheme.typography.body1
                    )
                }
            }
        } else {
            // Shown for as long as the model's verb list is empty.
            Loading()
        }
    })
}
