/*
 * Builds MainActivity through Robolectric's full lifecycle and runs the main looper's pending
 * work. It then draws the decor view into a bitmap the size of the window and writes that bitmap
 * out as a PNG, printing where it went.
 */
package com.company.avlvisualizer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File

/**
 * The app's start, not a test: Robolectric stands in for the phone, opens MainActivity as a user
 * would and saves its window to target/screen.png. The plain test run leaves it out; the README
 * gives the command that runs it.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp {
    @Test
    fun start() {
        // Host set-up: lets MediaPlayer.create find the app's sounds.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the main looper's pending tasks, so the first composition and layout are done
        // before the window is drawn.
        shadowOf(Looper.getMainLooper()).idle()
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        // The path is relative to the working directory, and the target directory must already
        // exist or outputStream throws.
        val file = File("target/screen.png")
        // PNG is lossless, so the quality value of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved ${file.absolutePath}")
    }
}
