/*
 * Drives the Countries tab of MainActivity under Robolectric, from the rows the API supplies to
 * what a tap on a row leads to. Each test launches the app, then opens the tab with openCountries,
 * which clicks the tab and waits for the list. tap then scrolls a named row into view and clicks
 * it. Results are read from preferences in the Koin container, the status text, started intents
 * and Robolectric's dialog shadows. CountingEngine can be passed to launchMainActivity so a test
 * can count how often a connection is started.
 */
package com.velsato.openvpn.newStructure.country

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.os.RemoteCallbackList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.appodeal.ads.Appodeal
import com.velsato.AppTest
import com.velsato.core.provider.PreferenceProvider
import com.velsato.idleUntil
import com.velsato.launchMainActivity
import com.velsato.openvpn.R
import com.velsato.openvpn.domain.model.Country
import com.velsato.openvpn.newStructure.presentation.country.LoadingDialog
import com.velsato.openvpn.newStructure.presentation.main.MainActivity
import com.velsato.openvpn.ui.country.CountryAdapter
import com.velsato.openvpn.ui.premium.PurchaseActivity
import com.velsato.vpn.api.IOpenVPNAPIService
import com.velsato.vpn.api.IOpenVPNStatusCallback
import java.io.File
import java.nio.file.Files
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

class CountryTest : AppTest() {

    /** Connects at once, as the engine stand-in does, and counts the connections. */
    private class CountingEngine : IOpenVPNAPIService.Stub() {
        /**
         * Holds the callbacks the app registers; report broadcasts a status to each of them.
         */
        val callbacks = RemoteCallbackList<IOpenVPNStatusCallback>()
        /**
         * Incremented after each startVPN report, so a repeated connect shows up as a count above
         * one.
         */
        var starts = 0
        override fun prepareVPNService(): Intent? = null
        /**
         * Reports LEVEL_CONNECTED to every callback inside the startVPN call itself, then counts;
         * the inline config is ignored.
         */
        override fun startVPN(inlineConfig: String) = report("LEVEL_CONNECTED").also { starts++ }
        override fun disconnect() = report("LEVEL_NOTCONNECTED")
        override fun registerStatusCallback(cb: IOpenVPNStatusCallback) { callbacks.register(cb) }
        private fun report(level: String) {
            (0 until callbacks.beginBroadcast()).forEach { callbacks.getBroadcastItem(it).newStatus("", level, "", level) }
            // finishBroadcast has to follow every beginBroadcast, or the next beginBroadcast
            // throws.
            callbacks.finishBroadcast()
        }
    }

    /**
     * Returns the country list only once it has more than one row, so at least one row beyond the
     * first has arrived.
     */
    private fun MainActivity.openCountries(): RecyclerView {
        findViewById<View>(R.id.navigation_country).performClick()
        // The elvis binds tighter than >, so a list or adapter that doesn't exist yet counts as
        // zero rows.
        idleUntil { findViewById<RecyclerView>(R.id.rvAvailableCountries)?.adapter?.itemCount ?: 0 > 1 }
        return findViewById(R.id.rvAvailableCountries)
    }

    private fun RecyclerView.tap(name: String) {
        // first throws if no row has that name, which fails the test at once.
        val position = (0 until adapter!!.itemCount).first { (adapter as CountryAdapter).getItem(it).name == name }
        // The row may be off screen and have no view holder, so it is scrolled to and waited for
        // before the click.
        scrollToPosition(position)
        idleUntil { findViewHolderForAdapterPosition(position) != null }
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun theListComesFromTheApiWithTheAutoRowFirst() {
        val list = launchMainActivity().get().openCountries()
        val countries = (0 until list.adapter!!.itemCount).map { (list.adapter as CountryAdapter).getItem(it) }

        // The first row must be an AUTO entry with empty fields; the named countries follow in the
        // API's order.
        assertEquals(Country("AUTO", "", "", "", true), countries.first())
        assertEquals(listOf("Germany", "Netherlands", "Canada", "United States", "United Kingdom", "Japan"), countries.drop(1).map { it.name })
    }

    @Test
    fun onAFreshStartTheCountriesTabShowsNoLoadingDialog() {
        launchMainActivity().get().openCountries()
        idleUntil { true }

        // Only a LoadingDialog still showing fails the test; one that was shown and already
        // dismissed passes.
        assertTrue(ShadowDialog.getShownDialogs().none { it is LoadingDialog && it.isShowing })
    }

    @Test
    fun aFreeUserTappingAPaidCountryGetsThePurchaseScreen() {
        val activity = launchMainActivity().get()
        // United States is expected to be a paid country for a user without a purchase, so the tap
        // should start PurchaseActivity instead of connecting.
        activity.openCountries().tap("United States")
        idleUntil { true }

        // nextStartedActivity takes the oldest unread started intent; with none, the safe calls
        // give null and the equality fails.
        assertEquals(PurchaseActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun aFreeCountryReachesHomeWhichConnectsOnceAndNotAgainOnResume() {
        val engine = CountingEngine()
        val controller = launchMainActivity(engine = engine)
        val activity = controller.get()
        activity.openCountries().tap("Netherlands")
        // Two seconds of main-looper time let delayed work after the selection run before the
        // status is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        idleUntil(10000) { activity.findViewById<TextView>(R.id.tvConnectionStatus)?.text == "Connected" }
        // The chosen country must be persisted in PreferenceProvider, read back from the Koin
        // container.
        assertEquals("Netherlands", GlobalContext.get().get<PreferenceProvider>().country?.name)

        // Going to the background and back must not start the engine again: starts stays at 1.
        controller.pause().stop().start().resume()
        idleUntil { true }
        assertEquals(1, engine.starts)
    }

    @Test
    fun aPremiumUserWhoAgreedToAdsGetsAFreeCountryWithoutOne() {
        val activity = launchMainActivity().get()
        val prefs = GlobalContext.get().get<PreferenceProvider>()
        // These three saves mark the user as past the first connection, as agreed to rewarded ads
        // and as holding a purchase.
        prefs.saveUserFirstConnection(false)
        prefs.saveConfirmShowingRewarded(true)
        prefs.savePurchase("paid-token")
        // An ad, were one shown, would be closed early and select nothing.
        Appodeal.closedBeforeEnd = true
        activity.openCountries().tap("Netherlands")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        // Had an ad been required, its early close would leave no country saved, and this wait
        // would never succeed.
        idleUntil { prefs.country?.name == "Netherlands" }
    }

    @Test
    fun aConnectedHomeShowsItsShieldAndTheRowsTheirFlagsFromTheImageAddresses() {
        val activity = launchMainActivity().get()
        // A click on the home content starts a connection.
        activity.findViewById<View>(R.id.clMainScreenContent).performClick()
        idleUntil { activity.findViewById<TextView>(R.id.tvConnectionStatus).text == "Connected" }
        // Picasso hands its results on after a short delay: the clock moves while it loads.
        val shield = activity.findViewById<ImageView>(R.id.ivShieldDefault)
        // The wait ends once the shield holds a loaded BitmapDrawable.
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); shield.drawable is BitmapDrawable }

        val list = activity.openCountries()
        // Position 1 is the first named country after the AUTO row. The lambda looks the holder up
        // again on each poll, because it may not exist yet.
        val flag = { list.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<ImageView>(R.id.ivCountryFlag) }
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); flag()?.drawable is BitmapDrawable }
    }

    @Test
    fun anApiFailureShowsTheAlert() {
        val data = Files.createTempDirectory("api")
        // Every API data file except countries.json is copied to a temp directory. The property
        // then points at that directory, and the test expects the country list request to fail
        // without the file.
        File("stubs/api/data").listFiles()!!.filter { it.name != "countries.json" }.forEach { it.copyTo(data.resolve(it.name).toFile()) }
        System.setProperty("api.standin.data", data.toString())
        try {
            val activity = launchMainActivity().get()
            activity.findViewById<View>(R.id.navigation_country).performClick()
            val expected = activity.getString(R.string.cant_fetch_countries_list)
            idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.findViewById<TextView>(android.R.id.message)?.text == expected }
        } finally {
            // A system property is global to the JVM, so it is cleared in finally to leave later
            // tests on the full data.
            System.clearProperty("api.standin.data")
        }
    }
}
