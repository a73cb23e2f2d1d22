/*
 * Exercises the home screen's connect flow through MainActivity: the first and later connections,
 * connection logging, saved countries that are unknown or unpaid, timeouts with stealth mode, and
 * the free session limit. Tests connect and disconnect by clicking the main content. They read
 * results from the status text, PreferenceProvider in Koin, the statistics LiveData and
 * Robolectric's dialog, toast and notification shadows. The main clock moves only when a test
 * idles the looper, so timeouts are reached by idling just past prefs.vpnConnectionTimeout. Work
 * on other threads is given short real sleeps.
 */
package com.velsato.openvpn.newStructure.home

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.os.HandlerThread
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.velsato.AppTest
import com.velsato.SilentEngine
import com.velsato.core.model.SelectedCountry
import com.velsato.core.provider.PreferenceProvider
import com.velsato.database.DatabaseManager
import com.velsato.database.model.ConnectionLogItem
import com.velsato.idleUntil
import com.velsato.launchMainActivity
import com.velsato.openvpn.R
import com.velsato.openvpn.newStructure.presentation.main.MainActivity
import com.velsato.vpn.TimeLimitManager
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class HomeTest : AppTest() {

    /**
     * A getter rather than a stored value, so each use asks the current Koin container.
     */
    private val prefs get() = GlobalContext.get().get<PreferenceProvider>()

    private fun MainActivity.tapCandy() = findViewById<View>(R.id.clMainScreenContent).performClick()

    private fun MainActivity.status() = findViewById<TextView>(R.id.tvConnectionStatus).text.toString()

    /**
     * Observes the statistics LiveData forever and returns a reader of the latest list. The list
     * stays empty until the first emission, and the observer is never removed.
     */
    private fun observeLog(): () -> List<ConnectionLogItem> {
        var items = emptyList<ConnectionLogItem>()
        GlobalContext.get().get<DatabaseManager>().observeStatisticsLiveData().observeForever { items = it }
        return { items }
    }

    private fun alertMessage() =
        ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /**
     * Moves the main looper's clock forward by whole seconds, running every task that falls due.
     */
    private fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun aFirstConnectionConnectsAtOnceAndAFreeUserAgreesToTheAdFirst() {
        val activity = launchMainActivity().get()
        activity.tapCandy()
        idleUntil { activity.status() == "Connected" }
        // The first connection needs no dialog and is expected to pick Germany, the first named
        // country in the list.
        assertEquals("Germany", prefs.country?.name)

        val log = observeLog()
        activity.tapCandy()
        idleUntil { activity.status() == "Disconnected" }
        // Disconnecting must log exactly one finished session, with its country.
        idleUntil { log().map { it.country } == listOf("Germany") }

        activity.tapCandy()
        // The second connection shows a dialog first; nothing connects until its agree button is
        // clicked.
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.agree_button).performClick()
        // The ad is tried once a second until it has loaded and shown.
        idleUntil { idleFor(1); activity.status() == "Connected" }
    }

    @Test
    fun noConnectionIsLoggedWhileTrackingIsOff() {
        val activity = launchMainActivity().get()
        val log = observeLog()
        // Tracking is turned off after the observer is in place, so any entry that was written
        // would still be seen.
        prefs.saveStatisticsTrackingEnabled(false)
        activity.tapCandy()
        idleUntil { activity.status() == "Connected" }
        activity.tapCandy()
        idleUntil { activity.status() == "Disconnected" }
        // The real sleep gives work on other threads time to finish before the final idle and the
        // check that nothing was logged.
        Thread.sleep(300)
        idleUntil { true }
        assertEquals(emptyList<ConnectionLogItem>(), log())
    }

    @Test
    fun anUnknownCountryIsForgottenAndAPaidOneWithoutPurchaseIsOutdated() {
        val activity = launchMainActivity().get()
        // The list has no country with id 99. The tap is expected to clear it and stay
        // disconnected while a dialog shows.
        prefs.saveCountry(SelectedCountry("99", "Nowhere", "", false))
        activity.tapCandy()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertNull(prefs.country)
        assertEquals("Disconnected", activity.status())

        ShadowDialog.getLatestDialog().dismiss()
        // United States without a purchase, with ad consent already saved. The tap should end in
        // the subscription expired alert and leave isPremiumPurchased false.
        prefs.saveCountry(SelectedCountry("4", "United States", "", false))
        prefs.saveConfirmShowingRewarded(true)
        activity.tapCandy()
        idleFor(2)
        idleUntil { alertMessage() == activity.getString(R.string.subscription_expired_message) }
        assertFalse(prefs.isPremiumPurchased)
    }

    @Test
    fun aTimeoutOffersStealthModeWhoseConfigsEachGetTheirFullTimeout() {
        val engine = SilentEngine()
        val activity = launchMainActivity(engine = engine).get()
        activity.tapCandy()
        idleUntil { true }
        // The test expects this engine never to connect. Idling one second past the timeout
        // setting makes the timeout alert fire.
        idleFor(prefs.vpnConnectionTimeout + 1)
        idleUntil { alertMessage() == activity.getString(R.string.connection_timeout_message) }

        // Accepting the timeout alert is expected to turn stealth mode on.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { prefs.isStealthModeEnabled }
        // Past the switch delay; the configs are read on another thread.
        idleFor(3)
        Thread.sleep(300)
        idleUntil { true }
        // Two starts so far: the first attempt and the first stealth config.
        assertEquals(2, engine.started.size)
        idleFor(prefs.vpnConnectionTimeout + 1)
        idleUntil { engine.started.size == 3 }
        // After another full timeout, the third start must use a different config than the second,
        // so each config gets its own timeout before the next is tried.
        assertNotEquals(engine.started[1], engine.started[2])
    }

    /** Turns stealth mode on and lets each config time out until it gives up. */
    private fun runStealthModeOut(engine: SilentEngine, turnOn: () -> Unit) {
        turnOn()
        // Each further timeout moves on to the next start. After the second timed-out start,
        // stealth mode is expected to switch itself off.
        idleUntil { engine.started.size == 1 }
        idleFor(prefs.vpnConnectionTimeout + 1)
        idleUntil { engine.started.size == 2 }
        idleFor(prefs.vpnConnectionTimeout + 1)
        idleUntil { !prefs.isStealthModeEnabled }
    }

    @Test
    fun aGiveUpWithTheMenuTabOpenTurnsTheSettingAndTheSwitchOff() {
        val engine = SilentEngine()
        val activity = launchMainActivity(engine = engine).get()
        // The Menu tab is opened first, so the stealth switch is on screen when stealth mode gives
        // up.
        activity.findViewById<View>(R.id.navigation_menu).performClick()
        idleUntil { activity.findViewById<View>(R.id.scStealthMode) != null }
        val switch = activity.findViewById<CompoundButton>(R.id.scStealthMode)

        runStealthModeOut(engine) { switch.performClick() }
        // The give-up must reach the visible switch, not only the preference.
        idleUntil { !switch.isChecked }
        // Giving up starts nothing more, so the count stays at the two starts made while stealth
        // mode ran.
        assertEquals(2, engine.started.size)
    }

    @Test
    fun turningStealthModeOnAgainAfterAGiveUpStartsWithTheFirstConfig() {
        val engine = SilentEngine()
        val activity = launchMainActivity(engine = engine).get()
        runStealthModeOut(engine) { prefs.saveStealthModeEnabled(true) }
        // After the give-up, the toolbar is expected to be visible.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.lToolbar).visibility)

        prefs.saveStealthModeEnabled(true)
        idleUntil { engine.started.size == 3 }
        // Turning stealth mode on again restarts from the first config: the third start repeats
        // the first.
        assertEquals(engine.started[0], engine.started[2])
    }

    @Test
    fun theEndOfTheFreeTimeReportsTimeLimitAndPostsTheNotification() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The time limit notification needs this runtime permission, so it is granted before
        // launch.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = launchMainActivity().get()
        prefs.saveFreeSessionTimeLimit(3)
        activity.tapCandy()
        idleUntil { activity.status() == "Connected" }
        // The session timer runs on its own thread: the clock moves a second at a time.
        idleUntil { idleFor(1); activity.status() == "Disconnected" }
        assertEquals(activity.getString(R.string.current_connection_expired), ShadowToast.getTextOfLatestToast())
        val notification = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        // The notification's tap intent must carry start_after_time_limit_notification_click set
        // to true.
        assertTrue(shadowOf(notification.contentIntent).savedIntent.getBooleanExtra("start_after_time_limit_notification_click", false))
    }

    @Test
    fun aSessionEndedBeforeItsTimerStartsLeavesNoTimerRunning() {
        val activity = launchMainActivity().get()
        prefs.saveFreeSessionTimeLimit(3)
        activity.tapCandy()
        idleUntil { activity.status() == "Connected" }
        activity.tapCandy()
        idleUntil { activity.status() == "Disconnected" }

        // The session timer's thread holds its work while the next session starts and ends.
        val sessionLooper = (TimeLimitManager::class.java.getDeclaredField("mBackgroundThread")
            .apply { isAccessible = true }.get(TimeLimitManager.getInstance(prefs)) as HandlerThread).looper
        // With that looper paused, the timer's work queues up while the next session starts and
        // ends.
        shadowOf(sessionLooper).pause()
        // Consent is saved up front, so no agree dialog blocks this connect.
        prefs.saveConfirmShowingRewarded(true)
        activity.tapCandy()
        idleUntil { idleFor(1); activity.status() == "Connected" }
        activity.tapCandy()
        idleUntil { activity.status() == "Disconnected" }
        // The held timer work runs only now, after the session it belongs to has ended.
        shadowOf(sessionLooper).unPause()

        // Five seconds of clock, with real pauses for the timer thread. A timer left running would
        // add used time, so vpnUsedTime must stay 0.
        repeat(5) { idleFor(1); Thread.sleep(50) }
        assertEquals(0L, prefs.vpnUsedTime)
    }
}
