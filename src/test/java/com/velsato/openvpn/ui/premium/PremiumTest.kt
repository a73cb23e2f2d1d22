/*
 * Checks buying and losing premium through the purchase screen. A week plan bought from the 24h
 * button ends with the billing error and no premium. A token listed in
 * GooglePlayBillingManager.purchasesOnRecord is saved, turns the premium theme on and closes the
 * screen. A token saved before start is cleared with the expired message, and the subscriptions
 * deep link starts the purchase screen exactly once. shownMessage waits for a showing dialog and
 * reads its message view.
 */
package com.velsato.openvpn.ui.premium

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.velsato.AppTest
import com.velsato.core.provider.PreferenceProvider
import com.velsato.idleUntil
import com.velsato.launchActivity
import com.velsato.launchMainActivity
import com.velsato.openvpn.R
import com.velsato.openvpn.billing.GooglePlayBillingManager
import com.velsato.openvpn.newStructure.presentation.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class PremiumTest : AppTest() {

    private val prefs get() = GlobalContext.get().get<PreferenceProvider>()

    private fun shownMessage(): CharSequence? {
        // The ?. makes a missing dialog count as not yet shown.
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text
    }

    @Test
    fun aPlanBoughtFromGet24hLimitEndsUnpaidWithTheBillingError() {
        val main = launchMainActivity().get()
        main.findViewById<View>(R.id.get24LimitContainer).performClick()
        val started = shadowOf(main).nextStartedActivity
        val purchase = Robolectric.buildActivity(PurchaseActivity::class.java, started).setup().get()

        purchase.findViewById<View>(R.id.buyWeek).performClick()

        assertEquals(purchase.getString(R.string.billing_error_message), shownMessage())
        // After the error the plan buttons are hidden but keep their space.
        assertEquals(View.INVISIBLE, purchase.findViewById<View>(R.id.subscriptionButtonsContainer).visibility)
        assertFalse(prefs.isPremiumPurchased)
    }

    @Test
    fun aPaidPurchaseIsSavedTurnsThePremiumThemeOnAndCloses() {
        // purchasesOnRecord belongs to the class, not to this test, so finally empties it even
        // when a step fails.
        GooglePlayBillingManager.purchasesOnRecord += "paid-token"
        try {
            val purchase = launchActivity(PurchaseActivity::class.java).get()
            purchase.findViewById<View>(R.id.buyMonth).performClick()
            idleUntil { purchase.isFinishing }
        } finally {
            GooglePlayBillingManager.purchasesOnRecord.clear()
        }
        assertEquals("paid-token", prefs.savedPurchase)
        assertTrue(prefs.isPremiumThemeEnabled)
    }

    @Test
    fun aSavedPurchaseTheServerRefusesIsClearedAtStart() {
        // Written before main starts, so it is the start-up check that clears them.
        prefs.savePurchase("refused-token")
        prefs.savePremiumThemeEnabled(true)

        val main = launchMainActivity().get()

        assertEquals(main.getString(R.string.subscription_expired_message), shownMessage())
        assertNull(prefs.savedPurchase)
        assertFalse(prefs.isPremiumThemeEnabled)
    }

    @Test
    fun theDeepLinkOpensThePurchaseScreenOnce() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("velsato://open?currentPage=subscriptions"))
            .setClassName(ApplicationProvider.getApplicationContext(), MainActivity::class.java.name)
        val main = launchMainActivity(link).get()

        // generateSequence pulls started intents until nextStartedActivity gives null, so a second
        // start of the purchase screen would be counted.
        val started = generateSequence { shadowOf(main).nextStartedActivity }.toList()
        assertEquals(1, started.count { it.component?.className == PurchaseActivity::class.java.name })
    }
}
