package com.velsato.openvpn.newStructure.home

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.velsato.AppTest
import com.velsato.core.model.SelectedCountry
import com.velsato.core.provider.PreferenceProvider
import com.velsato.database.DatabaseManager
import com.velsato.database.model.ConnectionLogItem
import com.velsato.idleUntil
import com.velsato.launchMainActivity
import com.velsato.openvpn.R
import com.velsato.openvpn.newStructure.presentation.main.MainActivity
import com.velsato.vpn.api.IOpenVPNAPIService
import com.velsato.vpn.api.IOpenVPNStatusCallback
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class HomeTest : AppTest() {

    /** An engine that never connects, so timeouts can run. */
    private class SilentEngine : IOpenVPNAPIService.Stub() {
        val started = mutableListOf<String>()
        override fun prepareVPNService(): Intent? = null
        override fun startVPN(inlineConfig: String) { started += inlineConfig }
        override fun disconnect() {}
        override fun registerStatusCallback(cb: IOpenVPNStatusCallback) {}
    }

    private val prefs get() = GlobalContext.get().get<PreferenceProvider>()

    private fun MainActivity.tapCandy() = findViewById<View>(R.id.clMainScreenContent).performClick()

    private fun MainActivity.status() = findViewById<TextView>(R.id.tvConnectionStatus).text.toString()

    private fun observeLog(): () -> List<ConnectionLogItem> {
        var items = emptyList<ConnectionLogItem>()
        GlobalContext.get().get<DatabaseManager>().observeStatisticsLiveData().observeForever { items = it }
        return { items }
    }

    private fun alertMessage() =
        ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    private fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun aFirstConnectionConnectsAtOnceAndAFreeUserAgreesToTheAdFirst() {
        val activity = launchMainActivity().get()
        activity.tapCandy()
        idleUntil { activity.status() == "Connected" }
        assertEquals("Germany", prefs.country?.name)

        val log = observeLog()
        activity.tapCandy()
        idleUntil { activity.status() == "Disconnected" }
        idleUntil { log().map { it.country } == listOf("Germany") }

        activity.tapCandy()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.agree_button).performClick()
        // The ad is tried once a second until it has loaded and shown.
        idleUntil { idleFor(1); activity.status() == "Connected" }
    }

    @Test
    fun noConnectionIsLoggedWhileTrackingIsOff() {
        val activity = launchMainActivity().get()
        val log = observeLog()
        prefs.saveStatisticsTrackingEnabled(false)
        activity.tapCandy()
        idleUntil { activity.status() == "Connected" }
        activity.tapCandy()
        idleUntil { activity.status() == "Disconnected" }
        Thread.sleep(300)
        idleUntil { true }
        assertEquals(emptyList<ConnectionLogItem>(), log())
    }

    @Test
    fun anUnknownCountryIsForgottenAndAPaidOneWithoutPurchaseIsOutdated() {
        val activity = launchMainActivity().get()
        prefs.saveCountry(SelectedCountry("99", "Nowhere", "", false))
        activity.tapCandy()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertNull(prefs.country)
        assertEquals("Disconnected", activity.status())

        ShadowDialog.getLatestDialog().dismiss()
        prefs.saveCountry(SelectedCountry("4", "United States", "", false))
        prefs.saveConfirmShowingRewarded(true)
        activity.tapCandy()
        idleFor(2)
        idleUntil { alertMessage() == activity.getString(R.string.subscription_expired_message) }
        assertFalse(prefs.isPremiumPurchased)
    }

    @Test
    fun aConnectionThatTimesOutOffersStealthMode() {
        val activity = launchMainActivity(engine = SilentEngine()).get()
        activity.tapCandy()
        idleUntil { true }
        idleFor(prefs.vpnConnectionTimeout + 1)
        idleUntil { alertMessage() == activity.getString(R.string.connection_timeout_message) }

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { prefs.isStealthModeEnabled }
    }

    @Test
    fun stealthModeTriesEachConfigAfterATimeoutThenGivesUp() {
        val engine = SilentEngine()
        val activity = launchMainActivity(engine = engine).get()
        prefs.saveStealthModeEnabled(true)
        idleUntil { engine.started.size == 1 }
        idleFor(prefs.vpnConnectionTimeout + 1)
        idleUntil { engine.started.size == 2 }
        assertTrue(engine.started[0] != engine.started[1])

        idleFor(prefs.vpnConnectionTimeout + 1)
        idleUntil { !prefs.isStealthModeEnabled }
        assertEquals(2, engine.started.size)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.lToolbar).visibility)
    }

    @Test
    fun theEndOfTheFreeTimeReportsTimeLimitAndPostsTheNotification() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = launchMainActivity().get()
        prefs.saveFreeSessionTimeLimit(3)
        activity.tapCandy()
        idleUntil { activity.status() == "Connected" }
        // The session timer runs on its own thread: the clock moves a second at a time.
        idleUntil { idleFor(1); activity.status() == "Disconnected" }
        assertEquals(activity.getString(R.string.current_connection_expired), ShadowToast.getTextOfLatestToast())
        val notification = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertTrue(shadowOf(notification.contentIntent).savedIntent.getBooleanExtra("start_after_time_limit_notification_click", false))
    }
}
