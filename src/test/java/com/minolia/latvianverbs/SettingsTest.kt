/*
 * Changes each setting through the settings screen and checks its effect on the list and detail
 * screens, mostly again after a restart, so persistence is tested as well as the live update.
 * ThemeTest in the same file checks that the status and navigation bar colours follow the system's
 * light or dark mode.
 */
package com.minolia.latvianverbs

import android.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.TextLayoutResult
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Settings: each one changes what the app shows and is still set after a restart. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SettingsTest {
    @get:Rule
    val app = AppRule()

    /**
     * Must follow the on-screen order of the switches, since toggle picks the switch by position.
     */
    private val switches = listOf("Deep search", "Show palatalised ŗ", "Show open and closed e (æ, ǣ)",
        "Show tense picker", "Show voice picker")

    private fun toggle(label: String) {
        app.compose.onAllNodes(isToggleable())[switches.indexOf(label)].performClick()
        app.compose.waitForIdle()
    }

    /** Opens a select row by its shown value (the row-th showing it) and picks an option. */
    private fun select(value: String, option: String, row: Int = 0) {
        // App and definition language both start as English, so row 1 reaches the second of them.
        app.compose.onAllNodesWithText(value)[row].performClick()
        app.compose.waitForIdle()
        app.click(option)
    }

    /**
     * The leftmost top-bar button leaves the settings screen.
     */
    private fun back() = app.clickTopBar(0)

    @Test
    fun appLanguageIsAppliedByRecreatingAndAtEveryStart() {
        app.openFromMenu("Settings")
        select("English", "Latvian")
        // The new language comes in by recreating the activity, so the test waits for the Latvian
        // label.
        app.waitForText("Lietotnes valoda")
        app.compose.onNodeWithText("Skaidrojumu valoda").assertExists()
        back()
        app.compose.onNodeWithText("Latviešu darbības vārdi").assertExists()
        app.compose.onNodeWithText("Meklēt").assertExists()
        // After restart the stored language is applied again at start.
        app.restart()
        app.compose.onNodeWithText("Latviešu darbības vārdi").assertExists()
        app.click("Saraksti")
        app.compose.onNodeWithText("Saraksts: Top 50").assertExists()
        app.compose.onNodeWithText("CITI").assertExists()
    }

    @Test
    fun definitionLanguageChangesTheList() {
        app.openFromMenu("Settings")
        // Row 1 is the definition language; the app language stays English.
        select("English", "Russian", 1)
        back()
        app.compose.onNodeWithText("вязать").assertExists()
        app.compose.onNodeWithText("to knit").assertDoesNotExist()
        app.restart()
        app.compose.onNodeWithText("вязать").assertExists()
    }

    /** The title's definition in real text layout: a little too long, it shrinks only until it fits. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aLongDefinitionShrinksJustEnoughToFit() {
        app.openFromMenu("Settings")
        select("English", "Latvian", 1)
        back()
        app.click("adīt")
        val layouts = mutableListOf<TextLayoutResult>()
        // useUnmergedTree reaches the text node itself; the semantics action hands back its real
        // layout, measured under native graphics.
        app.compose.onNodeWithText("darināt (parasti apģērbu gabalus)", useUnmergedTree = true)
            .performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
        // One 5% step from 14 sp gives 13.3 sp, so a single shrink was enough for the title to
        // fit.
        assertEquals(14f * 0.95f, layouts.single().layoutInput.style.fontSize.value, 0.01f)
    }

    @Test
    fun deepSearchAlsoMatchesConjugatedForms() {
        // Deep search is off at first, so a conjugated form finds nothing.
        app.search("gāju")
        app.compose.onNodeWithText("No results").assertExists()
        app.restart()
        app.openFromMenu("Settings")
        toggle("Deep search")
        back()
        app.search("gāju")
        app.compose.onNodeWithText("iet").assertExists()
        app.compose.onNodeWithText("aiziet").assertExists()
        // Only verbs having gāju among their forms match, so adīt drops out.
        app.compose.onNodeWithText("adīt").assertDoesNotExist()
        // Deep search is still on after restart, so dzeru finds dzert.
        app.restart()
        app.search("dzeru")
        app.compose.onNodeWithText("dzert").assertExists()
        app.compose.onNodeWithText("No results").assertDoesNotExist()
    }

    @Test
    fun letterSettingsShowPalatalisedROpenAndClosedE() {
        app.click("dzert")
        assertEquals("dzeru", app.form("es"))
        app.clickTopBar(0)
        app.openFromMenu("Settings")
        toggle("Show palatalised ŗ")
        back()
        app.click("dzert")
        // The palatalised setting shows ŗ in place of r in the form.
        assertEquals("dzeŗu", app.form("es"))
        app.clickTopBar(0)
        app.click("redzēt")
        app.click("PAST")
        assertEquals("redzēju", app.form("es"))
        app.clickTopBar(0)
        app.openFromMenu("Settings")
        toggle("Show open and closed e (æ, ǣ)")
        // Restarting right after the switch checks that the letter setting was stored.
        app.restart()
        app.click("redzēt")
        app.click("PAST")
        assertEquals("redzǣju", app.form("es"))
        app.click("PRESENT")
        app.clickTopBar(0)
        app.click("dzert")
        // Both letter settings apply together.
        assertEquals("dzæŗu", app.form("es"))
    }

    @Test
    fun tenseAndVoicePickersFollowTheirSettings() {
        app.openFromMenu("Settings")
        toggle("Show tense picker")
        toggle("Show voice picker")
        // The select showing tikt is switched to tapt.
        select("tikt", "tapt")
        app.restart()
        app.click("adīt")
        // Clicking the shown tense opens its picker, and the next click chooses from it.
        app.click("Simple")
        app.click("Compound")
        assertEquals("esmu adījis (-jusi)", app.form("es"))
        app.click("Active")
        app.click("Passive")
        assertEquals("esmu adīts, (-a)", app.form("es"))
        app.click("Compound")
        app.click("Simple")
        // With tapt chosen, the simple passive takes topu.
        assertEquals("topu adīts, (-a)", app.form("es"))
    }
}

/** Light and dark theme follow the system, with matching system bar colours. */
@RunWith(RobolectricTestRunner::class)
class ThemeTest {
    @get:Rule
    val app = AppRule()

    /**
     * Reads both bar colours on the activity's thread.
     */
    private fun barColours(): List<Int> {
        var colours = emptyList<Int>()
        app.scenario.onActivity { colours = listOf(it.window.statusBarColor, it.window.navigationBarColor) }
        return colours
    }

    @Test
    fun lightThemeHasLightBars() {
        assertEquals(List(2) { Color.rgb(0xF1, 0xF1, 0xF1) }, barColours())
    }

    @Test
    @Config(qualifiers = "night")
    fun darkThemeHasDarkBars() {
        // The night qualifier puts the system in dark mode for this test only.
        assertEquals(List(2) { Color.rgb(0x12, 0x12, 0x12) }, barColours())
    }
}
