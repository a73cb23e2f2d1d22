/*
 * Drives the older main, country-picker, menu and options screens in Robolectric and checks what
 * each tap leads to. Main-screen tests begin with launchMain, which waits for the splash to be
 * gone. Then tapCandy clicks the connect area, and awaitText moves the main looper on in 100 ms
 * steps until the connect label matches a string resource.
 */
package com.velsato.openvpn.ui

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.appodeal.ads.Appodeal
import com.velsato.AppTest
import com.velsato.SilentEngine
import com.velsato.core.provider.PreferenceProvider
import com.velsato.idleUntil
import com.velsato.launchActivity
import com.velsato.openvpn.R
import com.velsato.openvpn.ui.about.AboutAppActivity
import com.velsato.openvpn.ui.country.SelectCountryActivity
import com.velsato.openvpn.ui.faq.FAQActivity
import com.velsato.openvpn.ui.logs.LogActivity
import com.velsato.openvpn.ui.main.MainActivity
import com.velsato.openvpn.ui.menu.MenuActivity
import com.velsato.openvpn.ui.options.OptionsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The older multi-activity screens, started and used as a user would. */
class OldScreensTest : AppTest() {

    private fun launchMain(): MainActivity {
        val activity = launchActivity(MainActivity::class.java).get()
        // Taps come only after the splash is gone; the 15000 here replaces the default limit that
        // the other idleUntil calls use.
        idleUntil(15000) { activity.findViewById<View>(R.id.splashLayout).visibility == View.GONE }
        return activity
    }

    /**
     * A getter, so each read asks Koin's global container afresh.
     */
    private val prefs get() = get<PreferenceProvider>(PreferenceProvider::class.java)

    /** Taps a row of the picker once its list has come. */
    private fun SelectCountryActivity.tapRow(position: Int) {
        val list = findViewById<RecyclerView>(R.id.rvAvailableCountries)
        // Waits for at least two rows, not for the asked position; a position with no laid-out
        // holder makes the !! below throw and fails the test.
        idleUntil { (list.adapter?.itemCount ?: 0) > 1 }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun MainActivity.tapText() = findViewById<TextView>(R.id.tvTapToConnect).text.toString()

    private fun MainActivity.tapCandy() {
        findViewById<View>(R.id.contentNavDrawer).performClick()
        idleUntil { true }
    }

    /**
     * Each check moves the clock 100 ms first, so a label change one second away passes after
     * about ten checks.
     */
    private fun MainActivity.awaitText(id: Int) =
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); tapText() == getString(id) }

    @Test
    fun mainScreenConnectsAtOnceTheFirstTimeThenAfterTheRewardedAd() {
        // No preference is changed before this tap, so it must connect with no dialog; the second
        // tap must disconnect.
        val main = launchMain()
        main.tapCandy()
        main.awaitText(R.string.tap_to_disconnect)
        main.tapCandy()
        main.awaitText(R.string.tap_to_connect)

        main.tapCandy()
        // The third tap must show a dialog, as getLatestDialog gives null otherwise and this line
        // throws; only its agree button lets the connection go ahead.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.agree_button).performClick()
        main.awaitText(R.string.tap_to_disconnect)
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    fun theTabletMainPaneConnectsAtOnceAndItsTimeoutEndsWithIt() {
        val engine = SilentEngine()
        val controller = launchActivity(MainActivity::class.java, engine = engine)
        idleUntil(15000) { controller.get().findViewById<View>(R.id.splashLayout).visibility == View.GONE }
        controller.get().findViewById<View>(R.id.contentNavDrawer).performClick()
        idleUntil { engine.started.size == 1 }

        // The activity is destroyed right after the start and the clock then runs 60 s on, so any
        // timeout the screen posted fires after destroy; with no assert, passing means nothing
        // threw.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
    }

    @Test
    fun aRewardedVideoClosedEarlyLeavesTheVpnOffAndTheNextTapAsksAgain() {
        val main = launchMain()
        // These two settings send the tap through the rewarded video, which closes early on this
        // tap.
        prefs.saveUserFirstConnection(false)
        prefs.saveConfirmShowingRewarded(true)
        Appodeal.closedBeforeEnd = true
        main.tapCandy()
        // Read with no wait: the label must stay tap_to_connect.
        assertEquals(main.getString(R.string.tap_to_connect), main.tapText())

        Appodeal.closedBeforeEnd = false
        main.tapCandy()
        main.awaitText(R.string.tap_to_disconnect)
    }

    @Test
    fun theCountryPickedInThePickerIsConnected() {
        val main = launchMain()
        main.findViewById<View>(R.id.countries_page).performClick()
        val started = shadowOf(main).nextStartedActivityForResult

        val picker = Robolectric.buildActivity(SelectCountryActivity::class.java, started.intent).setup().get()
        picker.tapRow(2)
        idleUntil { picker.isFinishing }

        val result = shadowOf(picker)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // The two activities are not linked here, so the picker's result is handed to main by
        // hand.
        shadowOf(main).receiveResult(started.intent, result.resultCode, result.resultIntent)
        // The main screen connects a second after the pick.
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); main.tapText() == main.getString(R.string.tap_to_disconnect) }
        // Ties row 2 to Netherlands; a change in list order fails here.
        assertEquals("Netherlands", prefs.country?.name)
    }

    @Test
    fun aVideoClosedEarlyInThePickerSelectsNothing() {
        launchMain()
        prefs.saveUserFirstConnection(false)
        prefs.saveConfirmShowingRewarded(true)
        Appodeal.closedBeforeEnd = true
        val picker = Robolectric.buildActivity(SelectCountryActivity::class.java).setup().get()
        picker.tapRow(2)
        idleUntil { true }

        assertFalse(picker.isFinishing)
    }

    @Test
    fun theMenuOpensEachScreen() {
        val menu = launchActivity(MenuActivity::class.java).get()
        val rows = mapOf(
            R.id.itemLog to LogActivity::class.java,
            R.id.itemFaq to FAQActivity::class.java,
            R.id.itemAbout to AboutAppActivity::class.java,
            R.id.itemOptions to OptionsActivity::class.java,
        )
        rows.forEach { (row, screen) ->
            menu.findViewById<View>(row).performClick()
            // nextStartedActivity takes the intent off the queue, so each round reads the intent
            // its own row started.
            val intent = shadowOf(menu).nextStartedActivity
            assertEquals(screen.name, intent.component?.className)
            val opened = Robolectric.buildActivity(screen, intent).setup().get()
            assertEquals(View.VISIBLE, opened.findViewById<View>(R.id.lRoot).visibility)
        }
    }

    @Test
    fun optionsSwitchTurnsAnimationsOff() {
        val options = launchActivity(OptionsActivity::class.java).get()

        // One click toggles the switch, so the false below needs animations to be on at start.
        options.findViewById<View>(R.id.scAnimation).performClick()

        assertEquals(false, prefs.isAnimationEnabled)
    }
}
