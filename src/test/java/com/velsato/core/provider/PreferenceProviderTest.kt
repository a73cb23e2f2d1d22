/*
 * Exercises PreferenceProvider against the Robolectric application context. It covers
 * save-and-read round trips, counters that reset, and LiveData observers that see writes and
 * clears. The counter assertions start from 1, so they depend on storage being empty when each
 * test starts.
 */
package com.velsato.core.provider

import com.velsato.AppTest
import androidx.test.core.app.ApplicationProvider
import com.velsato.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class PreferenceProviderTest : AppTest() {

    private val preferences = PreferenceProvider(ApplicationProvider.getApplicationContext())

    @Test
    fun valuesWrittenUnderOneNameAreReadUnderTheOther() {
        preferences.saveConfirmShowingRewarded(true)
        assertTrue(preferences.isUserConfirmShowRewarded)
        preferences.saveVPNConnectionTimeout(45)
        assertEquals(45L, preferences.vpnConnectionTimeout)
        preferences.saveAnimation(false)
        assertFalse(preferences.isAnimationEnabled)
        preferences.saveFaq("<p>faq</p>")
        assertEquals("<p>faq</p>", preferences.faq)
        // Nothing saves this value, so 24 * 60 * 60 = 86400 is the provider's default.
        assertEquals(24 * 60 * 60L, preferences.premiumSessionTimeLimit)
    }

    @Test
    fun countersAreClearedUnderTheKeyTheyCount() {
        // Increment returns the new count, so the first call on empty storage gives 1.
        assertEquals(1, preferences.incrementRateUsConnectionsCount())
        assertEquals(2, preferences.incrementRateUsConnectionsCount())
        preferences.clearRateUsConnectionCount()
        // After the clear the count restarts at 1, which shows that clear removes the key that
        // increment writes.
        assertEquals(1, preferences.incrementRateUsConnectionsCount())

        assertEquals(1, preferences.incrementFollowUsConnectionsCount())
        preferences.clearFollowUsConnectionCount()
        assertEquals(1, preferences.incrementFollowUsConnectionsCount())
    }

    @Test
    fun usedTimeAndPurchaseAreObservedAndCleared() {
        var usedTime: Long? = null
        var premium: Boolean? = null
        // observeForever needs no lifecycle owner, so the observer stays active throughout the
        // test.
        preferences.observeVPNUsedTime().observeForever { usedTime = it }
        preferences.observePremiumPurchased().observeForever { premium = it }

        preferences.saveVpnUsedTime(90)
        preferences.savePurchase("receipt")
        // LiveData may deliver later, so the test drains the main looper until both observers have
        // seen the writes, failing after 5000 ms.
        idleUntil { usedTime == 90L && premium == true }
        assertEquals("receipt", preferences.savedPurchase)

        preferences.clearVpnUsedTime()
        preferences.clearPurchase()
        // Clearing is observed as 0 and false, not as null.
        idleUntil { usedTime == 0L && premium == false }
        assertNull(preferences.savedPurchase)
    }
}
