/*
 * Launches the main activity as the launcher would, on a 411 by 891 dp screen with native
 * graphics. It lets the main looper settle, then reads the decor view twice: printTexts walks it
 * for visible texts, and a full draw into a bitmap gives the PNG.
 */
package com.talrenor.andro.persian.calendar

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Not a test: the README's start command. Starts MainActivity as the launcher does, prints the
 * texts the screen shows and saves a picture of it to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartApp {
    @Test
    fun start() {
        // Robolectric's Android clock starts in 1970; the app's "today" checks read it.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName("com.talrenor.andro.persian.calendar", MainActivity::class.java.name)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Thirty rounds move the looper clock on by 3 s in all, and 3 s of real time also pass,
        // for work that waits on the wall clock rather than the looper.
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
        }
        val root = activity.window.decorView
        printTexts(root, "")
        // The size comes from the layout that setup() ran; createBitmap throws if either side is
        // 0.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The relative path resolves against the working folder, and target must already exist.
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved target/screen.png")
    }

    private fun printTexts(view: View, indent: String) {
        // isShown is false when this view or any ancestor is not visible, so the whole subtree is
        // skipped.
        if (!view.isShown) return
        // getGlobalVisibleRect is false for a view that is clipped out entirely.
        if (view is TextView && view.text.isNotBlank() && view.getGlobalVisibleRect(Rect())) {
            val id = if (view.id != View.NO_ID) view.resources.getResourceEntryName(view.id) else "-"
            println("$indent$id: ${view.text}")
        }
        // The indent is passed on unchanged, so the printed list stays flat.
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i), indent)
    }
}
