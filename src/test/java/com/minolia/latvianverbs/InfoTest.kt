/*
 * Checks the Info screen's actions and the run counter behind the review prompt by reading what
 * the app hands to Android: started intents, toasts, log lines and the DataStore.
 */
package com.minolia.latvianverbs

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** Info, About and the review prompt, on a phone without the Play Store. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class InfoTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun aboutOpensItsScreenAndGoesBack() {
        app.openFromMenu("Info")
        app.click("About")
        app.compose.onNodeWithText("About").assertExists()
        // Feedback is only on Info, so its absence shows that About replaced the screen.
        app.compose.onNodeWithText("Feedback").assertDoesNotExist()
        app.clickTopBar(0)
        app.compose.onNodeWithText("Feedback").assertExists()
    }

    @Test
    fun feedbackOpensAMailWithAppAndDeviceDetails() {
        app.openFromMenu("Info")
        app.click("Feedback")
        val mail = app.nextStartedActivity()!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals(Uri.parse("mailto:"), mail.data)
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        val text = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        // The mail body carries app version, Android release and API level, followed by the device
        // model.
        assertTrue(text, text.contains("Latvian Verbs: 1.0\nAndroid: 15\nAPI: 35\nModel: "))
    }

    @Test
    fun feedbackWithoutAnEmailAppSaysSo() {
        // With activity checks on, starting an intent that nothing can handle throws, which drives
        // the no-email-app path.
        shadowOf(app.application).checkActivities(true)
        app.openFromMenu("Info")
        app.click("Feedback")
        assertEquals("No email app is installed", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun rateThanksTheUser() {
        app.openFromMenu("Info")
        app.click("Rate the app")
        // The review flow finishes on other threads before the toast is posted back.
        app.waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Thank you!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun logoOpensTheSocialPage() {
        app.openFromMenu("Info")
        app.compose.onNodeWithContentDescription("Facebook logo").performClick()
        val page = app.nextStartedActivity()!!
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals(Uri.parse("https://social.example/page/"), page.data)
    }

    /**
     * Reads APP_COUNTER from the DataStore's current value; null until the app has written it.
     */
    private fun runCount(): Int? = runBlocking { app.application.dataStore.data.first()[APP_COUNTER] }

    /**
     * Counts log lines naming requestInAppReview, the mark that a review was asked for.
     */
    private fun reviewRequests() = ShadowLog.getLogs().count { it.msg.contains("requestInAppReview") }

    @Test
    fun everyStartCountsAndTheFifthAsksForAReview() {
        for (run in 1..5) {
            if (run > 1) app.restart()
            // Each start, the first included, must raise the stored count to its run number before
            // the loop moves on.
            app.waitFor { runCount() == run }
            app.compose.waitForIdle()
            if (run < 5) assertEquals(0, reviewRequests())
        }
        // Only after the fifth start is exactly one request logged, and that request shows no
        // toast.
        app.waitFor { reviewRequests() == 1 }
        assertNull(ShadowToast.getTextOfLatestToast())
    }
}
