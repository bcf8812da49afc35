package com.minolia.latvianverbs

import android.app.Application
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.rules.ActivityScenarioRule
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.robolectric.Shadows.shadowOf

typealias AppRule = AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity>

/**
 * The host: a phone without the Play Store, so the bind to the in-app review service fails at
 * once. The DataStore outlives a test in this JVM, so each test starts it empty.
 */
class PhoneWithoutPlayStore : ExternalResource() {
    override fun before() {
        val application = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(application).declareActionUnbindable("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE")
        runBlocking { application.dataStore.edit { it.clear() } }
    }
}

/** MainActivity started in its host, behind [PhoneWithoutPlayStore]. */
fun launchApp(compose: AppRule = createAndroidComposeRule<MainActivity>()): TestRule =
    RuleChain.outerRule(PhoneWithoutPlayStore()).around(compose)

fun AppRule.waitForText(text: String, substring: Boolean = false) =
    waitUntil(5_000) { onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }

/** Every text on the screen, top to bottom. */
fun AppRule.screenTexts(): List<String> =
    onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
        .fetchSemanticsNodes().flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }
