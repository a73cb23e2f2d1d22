/*
 * Launches MainActivity under phone or tablet resource qualifiers and walks the visible view tree,
 * printing navigation labels and non-blank texts. It then draws the decor view into a PNG file.
 * Nothing is asserted: the test fails only if launching, the splash wait or the file write throws.
 */
package com.velsato

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.io.File
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command: the app as a user starts it, against the API stand-in. It prints
 * what the screen shows and saves a screenshot to target/screenshots/. `-Dform=tablet` uses the
 * tablet resources.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart : AppTest() {

    @Test
    fun start() {
        // Any value other than "tablet" falls back to the phone qualifiers.
        val form = System.getProperty("form", "phone")
        // Qualifiers are set before launch so the activity's resources resolve against them.
        RuntimeEnvironment.setQualifiers(if (form == "tablet") "w1280dp-h800dp-land" else "w411dp-h891dp")
        val activity = launchMainActivity().get()
        val root = activity.window.decorView
        println("== The screen ($form), API at $apiOrigin")
        printVisible(root)

        val bitmap = root.drawn()
        val file = File("target/screenshots/start-$form.png").apply { parentFile?.mkdirs() }
        // PNG is lossless, so the quality argument has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== Screenshot: ${file.absolutePath}")
    }

    private fun printVisible(view: View) {
        // A hidden or zero-sized view is skipped together with its whole subtree.
        if (!view.isShown || view.width == 0 || view.height == 0) return
        // BottomNavigationView is checked before ViewGroup, so its menu titles print instead of
        // recursing into it; other view types print nothing.
        when (view) {
            is BottomNavigationView -> println("[bottom navigation] " +
                (0 until view.menu.size()).joinToString(" | ") { view.menu.getItem(it).title.toString() })
            is TextView -> if (view.text.isNotBlank()) println("[${view.javaClass.simpleName}] ${view.text}")
            is ViewGroup -> (0 until view.childCount).forEach { printVisible(view.getChildAt(it)) }
        }
    }
}
