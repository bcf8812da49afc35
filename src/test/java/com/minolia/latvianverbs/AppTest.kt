/*
 * Drives the running app end to end under Robolectric on a fixed phone-sized screen. Each test
 * goes through AppRule, which launches MainActivity with an empty DataStore, and then clicks,
 * types and reads texts through the Compose test rule. The assertions pin down verbs, forms and
 * labels of the English UI, so changes to the verb data or strings show up here.
 */
package com.minolia.latvianverbs

import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.minolia.latvianverbs.ui.components.VerbContentDescription
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The jobs of shared/JOBS.md, each through the running app. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AppTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun startListsEveryVerbWithItsDefinition() {
        // The verb list loads after launch and shows a loading view until then, so the test waits
        // up to five seconds before asserting.
        app.waitForText("adīt")
        app.compose.onNodeWithText("to knit").assertExists()
        app.compose.onNodeWithText("nezināt").assertExists()
        app.compose.onNodeWithText("to not know").assertExists()
    }

    @Test
    fun searchKeepsMatchingVerbsAndCloseClearsIt() {
        // One letter filters nothing: būt and iet stay although their infinitives hold no a.
        app.search("a")
        assertTrue(app.texts().containsAll(listOf("adīt", "būt", "iet")))
        // The field still holds a, so the typed text is added to it: "aD " trims and lowercases to
        // "ad", which matches adīt but not būt.
        app.search("D ")
        assertTrue(app.texts().containsAll(listOf("adīt", "to knit")))
        app.compose.onNodeWithText("būt").assertDoesNotExist()
        // Added again, the query matches no verb, so the shared no-results text appears.
        app.search("zzz")
        app.compose.onNodeWithText("No results").assertExists()
        // Closing removes the text field and brings back the full list, so the query is cleared
        // too.
        app.compose.onNodeWithContentDescription(VerbContentDescription.CloseIcon).performClick()
        app.compose.waitForIdle()
        app.compose.onNode(hasSetTextAction()).assertDoesNotExist()
        app.compose.onNodeWithText("būt").assertExists()
    }

    @Test
    fun listsShowOneCategoryAtATime() {
        app.click("Lists")
        app.compose.onNodeWithText("List: Top 50").assertExists()
        app.compose.onNodeWithText("būt").assertExists()
        app.compose.onNodeWithText("aicināt").assertDoesNotExist()
        // Tab titles are uppercased, hence the capitals; Top 50 is the starting category.
        app.click("TOP 100")
        app.compose.onNodeWithText("List: Top 100").assertExists()
        app.compose.onNodeWithText("aicināt").assertExists()
        app.compose.onNodeWithText("būt").assertDoesNotExist()
        app.click("OTHER")
        app.compose.onNodeWithText("līt").assertExists()
    }

    @Test
    fun favouritesLastAcrossRestarts() {
        app.click("Favourites")
        app.compose.onNodeWithText("No favourite verbs yet").assertExists()
        app.click("Search")
        app.click("iet")
        app.compose.onNodeWithContentDescription("favoriteIcon").performClick()
        // Restart makes a new activity and model, so iet can only come back from storage.
        app.restart()
        app.click("Favourites")
        app.compose.onNodeWithText("iet").assertExists()
        app.compose.onNodeWithText("adīt").assertDoesNotExist()
    }

    @Test
    fun favouriteToggleOnTheDetailScreen() {
        app.click("adīt")
        val favourite = app.compose.onNodeWithContentDescription("favoriteIcon")
        favourite.performClick()
        // The stored set holds the verb's id, not its infinitive.
        assertEquals(setOf("EE2D33C2-EB4E-4D97-A98A-2D50545494E9"), storedFavourites())
        favourite.performClick()
        assertEquals(emptySet<String>(), storedFavourites())
    }

    /**
     * Reads the activity's private preferences on its thread; null means nothing was ever written,
     * while after the second click the set is empty.
     */
    private fun storedFavourites(): Set<String>? {
        var favourites: Set<String>? = null
        app.scenario.onActivity { favourites = it.getPreferences(0).getStringSet("favourites", null) }
        return favourites
    }

    @Test
    fun verbDetailConjugatesAndReturns() {
        app.click("adīt")
        assertEquals("adu", app.form("es"))
        assertEquals("ada", app.form("viņi/viņas"))
        app.click("PAST")
        assertEquals("adīju", app.form("es"))
        // Clicking the current mood opens its picker; the next click picks Conditional, after
        // which neither Simple nor Active is shown.
        app.click("Indicative")
        app.click("Conditional")
        assertEquals("adītu", app.form("es"))
        app.compose.onNodeWithText("SINGULAR").assertExists()
        app.compose.onNodeWithText("PLURAL").assertExists()
        app.compose.onNodeWithText("Simple").assertDoesNotExist()
        app.compose.onNodeWithText("Active").assertDoesNotExist()
        // The leftmost top-bar control is the back button, which returns to the list.
        app.clickTopBar(0)
        app.compose.onNodeWithText("nezināt").assertExists()
    }

    @Test
    fun verbDetailShowsNotes() {
        app.click("iet")
        app.compose.onNodeWithText("Irregular verb: the present stem is ej-, the past stem gāj-.").assertExists()
        assertEquals("eju", app.form("es"))
    }

    @Test
    fun shareSendsTheConjugationOnScreen() {
        app.click("adīt")
        app.click("FUTURE")
        // The fourth clickable in the top bar, counted from the left, shares the conjugation.
        app.clickTopBar(3)
        val chooser = app.nextStartedActivity()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text/plain", send.type)
        val text = send.getStringExtra(Intent.EXTRA_TEXT)!!
        for (line in listOf("Verb: adīt", "to knit", "Mood: Indicative", "Tense: Simple", "Voice: Active", "Future",
                "es: adīšu", "tu: adīsi", "viņš/viņa: adīs", "mēs: adīsim", "jūs: adīsiet (-sit)", "viņi/viņas: adīs")) {
            // Each expected line must be a whole line of the text; passing the text as the message
            // prints it on failure.
            assertTrue(text, text.lines().contains(line))
        }
    }

    @Test
    fun moreShowsClassificationPrefixesAndSimilarVerbs() {
        // The first click opens the detail screen from the list; the second taps the same word
        // there, which leads to classification and similar verbs.
        app.click("mācīties")
        app.click("mācīties")
        app.compose.onNodeWithText("Classification").assertExists()
        app.compose.onNodeWithText("Conjugation: 3ʳᵈ conjugation (Mixed)\nGroup: 2").assertExists()
        app.compose.onNodeWithText("apmācīties, iemācīties, izmācīties, nomācīties, pamācīties, samācīties.").assertExists()
        app.compose.onNodeWithText("darīties, lasīties, sūtīties.").assertExists()
        app.compose.onNodeWithContentDescription("Go back").performClick()
        app.compose.waitForIdle()
        app.compose.onNodeWithText("SINGULAR").assertExists()
        app.click("SINGULAR")
        app.compose.onNodeWithText("Similar verbs").assertExists()
    }

    @Test
    fun overflowMenuOpensInfoAndSettings() {
        app.openFromMenu("Info")
        app.compose.onNodeWithText("Feedback").assertExists()
        app.compose.onNodeWithText("Latvian Verbs").assertExists()
        app.compose.onNodeWithContentDescription("back icon").performClick()
        app.compose.waitForIdle()
        app.openFromMenu("Settings")
        app.compose.onNodeWithText("Deep search").assertExists()
    }
}
