package com.minolia.latvianverbs

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The jobs of shared/JOBS.md, each through the running app. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AppTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val app: TestRule = launchApp(compose)

    @Test
    fun startListsEveryVerbWithItsDefinition() {
        compose.waitForText("adīt")
        compose.onNodeWithText("to knit").assertExists()
        compose.onNodeWithText("nezināt").assertExists()
        compose.onNodeWithText("to not know").assertExists()
    }
}
