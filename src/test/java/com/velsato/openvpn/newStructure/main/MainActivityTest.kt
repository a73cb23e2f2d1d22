/*
 * Checks where MainActivity ends up on start. On a phone that is Home in the navigation host with
 * the bottom navigation shown. On a large landscape screen the menu, home and country fragments
 * are all shown at once. When the API data reports a newer version, an Update required dialog
 * appears. The version test points api.standin.data at an edited copy of the API data and clears
 * the property in finally.
 */
package com.velsato.openvpn.newStructure.main

import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.velsato.AppTest
import com.velsato.idleUntil
import com.velsato.launchMainActivity
import com.velsato.openvpn.R
import com.velsato.openvpn.newStructure.presentation.main.MainActivity
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

class MainActivityTest : AppTest() {

    @Test
    fun phoneStartEndsOnHomeWithBottomNavigation() {
        val activity = launchMainActivity().get()

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.vBottomNavigation).visibility)
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        // Home is expected to be the current destination once the start sequence is over.
        assertEquals(R.id.navigation_home, navHost.navController.currentDestination?.id)
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    fun tabletStartShowsTheThreePanes() {
        val activity = launchMainActivity().get()

        listOf(MainActivity.MENU_FRAGMENT, MainActivity.HOME_FRAGMENT, MainActivity.COUNTRY_FRAGMENT).forEach {
            // Each tag is also the assertion message, so a failure names the pane that isn't
            // shown.
            assertTrue(it, activity.supportFragmentManager.findFragmentByTag(it)?.view?.isShown == true)
        }
    }

    @Test
    fun anOutdatedApiVersionRequiresAnUpdate() {
        val data = Files.createTempDirectory("api")
        File("stubs/api/data").listFiles()!!.forEach { it.copyTo(data.resolve(it.name).toFile()) }
        // version.json in the copy is overwritten with version 2.0.3, which the test expects the
        // app to treat as newer than its own.
        data.resolve("version.json").toFile().writeText(
            """{"data":{"attributes":{"version_number":"2.0.3","full_version_label":"v2.0.3","version_prefix":"v"}}}"""
        )
        System.setProperty("api.standin.data", data.toString())
        try {
            launchMainActivity(awaitSplash = false)
            idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        } finally {
            System.clearProperty("api.standin.data")
        }

        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Update required", dialog.findViewById<TextView>(R.id.tvTitle).text)
        // The dialog must offer a store button as the way to update.
        assertNotNull(dialog.findViewById<View>(R.id.btnPlayStore))
    }
}
