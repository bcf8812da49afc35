package com.minolia.latvianverbs

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.Shadows.shadowOf

/**
 * MainActivity in its host: a phone without the Play Store, so the bind to the in-app review
 * service fails at once. The DataStore outlives a test in this JVM, so each test starts it empty.
 */
class AppRule(private val launch: Boolean = true) : TestRule {
    val compose = createEmptyComposeRule()
    val application: Application = ApplicationProvider.getApplicationContext()
    lateinit var scenario: ActivityScenario<MainActivity>

    override fun apply(base: Statement, description: Description): Statement =
        RuleChain.outerRule(compose).apply(object : Statement() {
            override fun evaluate() {
                shadowOf(application).declareActionUnbindable("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE")
                runBlocking { application.dataStore.edit { it.clear() } }
                if (launch) start()
                try {
                    base.evaluate()
                } finally {
                    if (::scenario.isInitialized) scenario.close()
                }
            }
        }, description)

    fun start() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForIdle()
    }

    /** A new activity and a new model: only what the app stored is kept. */
    fun restart() {
        scenario.close()
        start()
    }

    fun waitForText(text: String, substring: Boolean = false) =
        compose.waitUntil(5_000) { compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }

    /** Waits for work that ends on other threads and posts back to the main looper. */
    fun waitFor(condition: () -> Boolean) = compose.waitUntil(5_000) {
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    /** Clicks the top bar's clickable parts, counted from the left (or, below 0, from the right). */
    fun clickTopBar(index: Int) {
        val all = compose.onAllNodes(hasClickAction())
        val nodes = all.fetchSemanticsNodes()
        val bar = nodes.indices.filter { nodes[it].boundsInRoot.bottom <= 56f }.sortedBy { nodes[it].boundsInRoot.left }
        all[bar[if (index < 0) bar.size + index else index]].performClick()
        compose.waitForIdle()
    }

    /** Opens an item of the overflow menu, the top bar's rightmost button. */
    fun openFromMenu(item: String) {
        clickTopBar(-1)
        click(item)
    }

    /** Opens the search bar and types the query. */
    fun search(query: String) {
        if (compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isEmpty()) clickTopBar(0)
        compose.onNode(hasSetTextAction()).performTextInput(query)
        compose.waitForIdle()
    }

    fun click(text: String) {
        compose.onNodeWithText(text).performClick()
        compose.waitForIdle()
    }

    /** Every text on the screen, in the order of the layout. */
    fun texts(): List<String> =
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes().flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }

    /** The form shown after a person's label: its base and its ending joined. */
    fun form(label: String): String {
        val texts = texts()
        val i = texts.indexOf(label)
        check(i >= 0) { "no $label in $texts" }
        return texts[i + 1] + texts[i + 2]
    }

    fun nextStartedActivity(): Intent? = shadowOf(application).nextStartedActivity
}
