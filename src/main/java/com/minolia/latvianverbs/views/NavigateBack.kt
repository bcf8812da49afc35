/*
 * Callable wrapper that pops the navigation controller's back stack when invoked.
 */
package com.minolia.latvianverbs.views

import androidx.navigation.NavController

internal class NavigateBack(private var navController: NavController): Function0<Unit> {
    override fun invoke() {
        navController.popBackStack()
    }
}
