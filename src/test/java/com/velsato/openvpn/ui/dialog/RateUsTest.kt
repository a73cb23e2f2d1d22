/*
 * Checks when the rate-us dialog shows and what its buttons do. Counters and the confirmed
 * rewarded step are written straight to PreferenceProvider before the first tap. tapCandy then
 * clicks the main content and moves the looper on in 500 ms steps until the status label reads the
 * wanted text and the content is clickable again, so each tap is done before the next.
 */
package com.velsato.openvpn.ui.dialog

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.velsato.AppTest
import com.velsato.core.provider.PreferenceProvider
import com.velsato.idleUntil
import com.velsato.launchMainActivity
import com.velsato.openvpn.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class RateUsTest : AppTest() {

    /** Taps the candy and lets the clock run (the rewarded ad shows on the timer's next tick). */
    private fun tapCandy(activity: Activity, expectedStatus: String) {
        activity.findViewById<View>(R.id.clMainScreenContent).performClick()
        idleUntil(15000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            activity.findViewById<TextView>(R.id.tvConnectionStatus).text == expectedStatus &&
                activity.findViewById<View>(R.id.clMainScreenContent).isClickable
        }
    }

    @Test
    fun rateUsComesAtTheTenthConnectionNotBeforeEvenWhenFollowUsIsDue() {
        val activity = launchMainActivity().get()
        PreferenceProvider(activity).apply {
            saveConfirmShowingRewarded(true)
            // 8 counted, so the first connect below must show no dialog and the dialog must be
            // there after the second connect; the 18 follow-us counts make the null assert cover
            // that dialog too.
            repeat(8) { incrementRateUsConnectionsCount() }
            repeat(18) { incrementFollowUsConnectionsCount() }
        }

        tapCandy(activity, "Connected")
        assertNull(ShadowDialog.getLatestDialog())
        tapCandy(activity, "Disconnected")
        tapCandy(activity, "Connected")

        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnRateUs).performClick()
        assertEquals("market://details?id=com.velsato.openvpn", shadowOf(activity).nextStartedActivity.dataString)
        tapCandy(activity, "Disconnected")
    }

    @Test
    fun laterOnAReadableDialogPutsItOffForDays() {
        val activity = launchMainActivity().get()
        val preferences = PreferenceProvider(activity).apply {
            saveConfirmShowingRewarded(true)
            // 9 counted, so the first connect here is the tenth.
            repeat(9) { incrementRateUsConnectionsCount() }
        }
        tapCandy(activity, "Connected")

        val dialog = ShadowDialog.getLatestDialog()
        idleUntil { true }
        val later = dialog.findViewById<View>(R.id.btnLater)
        // Widths are in pixels: both buttons must be laid out wider than 80.
        assertTrue(later.width > 80 && dialog.findViewById<View>(R.id.btnRateUs).width > 80)
        later.performClick()
        assertTrue(preferences.rateUsScheduleDate > System.currentTimeMillis() + Duration.ofDays(2).toMillis())
    }
}
