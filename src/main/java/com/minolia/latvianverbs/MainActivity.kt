/*
 * Prepares the app's single activity: before the context is attached, it applies the language
 * stored under APP_LANG, or the device's first locale, through setAppLocale. onCreate keeps the
 * splash screen up while the view model is loading, then hosts the Compose navigation graph. Each
 * launch increments APP_COUNTER, and on selected counts the Play review flow is requested,
 * launched, then followed by a thank-you toast.
 */
package com.minolia.latvianverbs

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.rememberNavController
import com.minolia.latvianverbs.models.VerbViewModel
import com.minolia.latvianverbs.routing.SetupNavGraph
import com.minolia.latvianverbs.utils.setAppLocale
import com.google.accompanist.insets.ProvideWindowInsets
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.Task
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class MainActivity : ComponentActivity() {

    /**
     * A custom factory is needed because VerbViewModel takes constructor arguments, here the
     * resources and this activity's private preferences.
     */
    private val verbViewModel: VerbViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val preferences = getPreferences(MODE_PRIVATE)
                return VerbViewModel(resources, preferences) as T
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The splash stays visible for as long as this condition returns true.
        installSplashScreen().setKeepOnScreenCondition { verbViewModel.isLoading.value!! }

        lifecycleScope.launch { askForReview() }

        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            ProvideWindowInsets(windowInsetsAnimationsEnabled = true) {
                SetupNavGraph(
                    navController = rememberNavController(),
                    verbViewModel = verbViewModel
                )
            }
        }
    }

    override fun attachBaseContext(newBase: Context) {
        val defaultLanguage = newBase.resources.configuration.locales[0]
        // runBlocking is used because attachBaseContext cannot suspend, and the language must be
        // known before the base context is attached; only the first preferences snapshot is read.
        val preferences = runBlocking { newBase.dataStore.data.first() }
        val language = preferences[APP_LANG] ?: defaultLanguage.language

        super.attachBaseContext(ContextWrapper(newBase.setAppLocale(language)))
    }

    private suspend fun askForReview() {
        // edit returns the preferences after the increment, so the first launch reads 1, not 0.
        val preferences = dataStore.edit { preferences ->
            preferences[APP_COUNTER] = (preferences[APP_COUNTER] ?: 0) + 1
        }
        val runCount = preferences[APP_COUNTER]
        Log.d("KnLatvianVerbs", "Run count: $runCount")
        // Counts 5, 20 and 50 match the first check, and 100, 200 and so on match the second; a
        // count of 10 matches neither.
        if (isFiveTwentyFifty(runCount!!) || isEachHundred(runCount)) {

            val reviewManager = ReviewManagerFactory.create(this)
            val requestReviewFlow = reviewManager.requestReviewFlow()

            requestReviewFlow.addOnCompleteListener { task ->
                onReviewFlowRequested(reviewManager, this, task)
            }
        }
    }

    private fun isEachHundred(count: Int) = count % 100 == 0

    private fun isFiveTwentyFifty(count: Int) =
        count == 5 || count == 20 || count == 50

    private fun onReviewFlowRequested(
        reviewManager: ReviewManager,
        activity: MainActivity,
        task: Task<ReviewInfo>
    ) {
        // If the request fails, neither a review nor a toast is shown.
        if (task.isSuccessful) {
            val reviewInfo = task.result
            val flow = reviewManager.launchReviewFlow(activity, reviewInfo)
            flow.addOnCompleteListener { onReviewLaunched(activity, it) }
        }
    }

    private fun onReviewLaunched(activity: MainActivity, task: Task<Void>) {
        // The task is not checked, so the toast appears whenever the flow completes.
        Toast.makeText(activity, R.string.view_Info_ThankYou, Toast.LENGTH_LONG).show()
    }
}
