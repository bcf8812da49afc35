package com.minolia.latvianverbs

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.FileOutputStream
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start (README): MainActivity in its host, Robolectric. Waits for the verb list, prints
 * the texts on the screen and writes a picture of it to target/screen.png. Not a test: surefire's
 * default patterns leave it out, `-Dtest=StartApp` runs it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp {
    @get:Rule
    val app = AppRule()

    @Test
    fun start() {
        app.waitForText("adīt")
        app.texts().forEach(::println)
        app.scenario.onActivity { activity ->
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            FileOutputStream("target/screen.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
