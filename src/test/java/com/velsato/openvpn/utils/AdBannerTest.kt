/*
 * Checks that a free user sees neither the ad banner nor the 24h button before connecting and sees
 * both after the first connect, with the rewarded step confirmed ahead.
 */
package com.velsato.openvpn.utils

import android.os.Looper
import android.view.View
import com.velsato.AppTest
import com.velsato.core.provider.PreferenceProvider
import com.velsato.idleUntil
import com.velsato.launchMainActivity
import com.velsato.openvpn.R
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AdBannerTest : AppTest() {

    @Test
    fun fromTheFirstConnectionAFreeUserSeesTheBannerAndThe24hButton() {
        val activity = launchMainActivity().get()
        val banner = activity.findViewById<View>(R.id.adView)
        val button = activity.findViewById<View>(R.id.get24LimitContainer)
        // isShown is true only when the view and all its parents are visible and it is attached to
        // a window.
        assertFalse(banner.isShown || button.isShown)

        PreferenceProvider(activity).saveConfirmShowingRewarded(true)
        activity.findViewById<View>(R.id.clMainScreenContent).performClick()
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); banner.isShown }
        assertTrue(button.isShown)
    }
}
