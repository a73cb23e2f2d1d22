/*
 * Exercises the Menu tab and the screens it leads to: navigation to each row and back, outside
 * links, the animation option and how its switch is drawn, the FAQ text, the premium theme switch
 * and the connection log. click performs a view click and then idles. tapWord instead sends real
 * touch events to the centre of the label that matches a button's content description, after
 * checking that the label lies inside the button. openMenu launches or reuses an activity, clicks
 * the Menu tab and returns the same activity.
 */
package com.velsato.openvpn.newStructure.menu

import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.allViews
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.velsato.AppTest
import com.velsato.apiOrigin
import com.velsato.core.provider.PreferenceProvider
import com.velsato.database.DatabaseManager
import com.velsato.database.model.ConnectionLogItem
import com.velsato.database.model.LogHeaderListItem
import com.velsato.drawn
import com.velsato.idleUntil
import com.velsato.launchMainActivity
import com.velsato.openvpn.R
import com.velsato.openvpn.newStructure.presentation.log.LogAdapter
import com.velsato.openvpn.newStructure.presentation.main.MainActivity
import com.velsato.openvpn.ui.premium.PurchaseActivity
import java.time.Duration
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

class MenuScreensTest : AppTest() {

    /**
     * Resolved from Koin through the Java helper each time it is read.
     */
    private val prefs get() = get<PreferenceProvider>(PreferenceProvider::class.java)

    @Test
    fun eachMenuRowOpensItsScreen() {
        val activity = openMenu()
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController
        // Each pair is a menu row and the destination it should open; the back arrow must return
        // to navigation_menu every time.
        listOf(R.id.itemLog to R.id.logFragment, R.id.itemFaq to R.id.faqFragment,
            R.id.itemOptions to R.id.optionsFragment, R.id.itemAbout to R.id.aboutFragment).forEach { (row, screen) ->
            click(activity, row)
            assertEquals(screen, nav.currentDestination?.id)
            // Back is tapped through its label, so the test also fails if the label doesn't sit
            // over the arrow.
            tapWord(activity, R.id.ivNavigationBack)
            assertEquals(R.id.navigation_menu, nav.currentDestination?.id)
        }

        click(activity, R.id.clPremiumItemOptionsMenu)
        // nextStartedActivity consumes the intent, so each assertion sees only the start from the
        // tap just before it.
        assertEquals(PurchaseActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        click(activity, R.id.itemContactSupport)
        assertEquals("mailto:support@velsato.invalid", shadowOf(activity).nextStartedActivity.dataString)
        tapWord(activity, R.id.ivFacebook)
        assertEquals("https://example.com/facebook", shadowOf(activity).nextStartedActivity.dataString)
        tapWord(activity, R.id.ivTwitter)
        assertEquals("https://example.com/twitter", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun animationSwitchPersists() {
        val activity = openMenu()
        click(activity, R.id.itemOptions)
        click(activity, R.id.scAnimation)
        assertFalse(prefs.isAnimationEnabled)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theAnimationSwitchIsSeenOnItsRowOnAndOff() {
        val activity = openMenu()
        click(activity, R.id.itemOptions)
        val switch = activity.findViewById<SwitchCompat>(R.id.scAnimation)
        listOf(true, false).forEach { checked ->
            if (switch.isChecked != checked) click(activity, R.id.scAnimation)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // The class runs this test in native graphics mode, so the rendered bitmap holds real
            // pixels.
            val bitmap = activity.window.decorView.drawn()
            val at = IntArray(2).also { switch.getLocationInWindow(it) }
            // The thumb's centre in the window is the switch's window location plus the centre of
            // the thumb drawable's bounds.
            val thumb = bitmap.getPixel(at[0] + switch.thumbDrawable.bounds.centerX(), at[1] + switch.thumbDrawable.bounds.centerY())
            val row = (activity.findViewById<View>(R.id.animationBackground).background as ColorDrawable).color
            // Both states need a contrast of at least 3.0 against the row colour; the message
            // names the state that failed.
            assertTrue("checked=$checked", ColorUtils.calculateContrast(thumb, row) >= 3.0)
        }
    }

    @Test
    fun faqShowsTheRemoteText() {
        val activity = openMenu()
        click(activity, R.id.itemFaq)
        val data = shadowOf(activity.findViewById<WebView>(R.id.faqWebView)).lastLoadData.data
        // The WebView was loaded with base64 data, so it is decoded before the FAQ paragraph is
        // looked for.
        assertTrue(String(Base64.decode(data, Base64.DEFAULT)).contains("<p>Pick a country and tap Connect.</p>"))
    }

    @Test
    fun premiumSwitchRecreatesInThePremiumTheme() {
        val controller = startApp()
        // The purchase is saved before the menu opens, yet the activity keeps the plain AppTheme
        // until the switch is toggled.
        prefs.savePurchase("test-purchase")
        val activity = openMenu(controller.get())
        assertEquals(R.style.AppTheme, shadowOf(activity).callGetThemeResId())

        // Toggling the premium status switch recreates the activity; controller.get() then returns
        // the new instance.
        click(activity, R.id.scPremiumItemStatus)

        val recreated = controller.get()
        assertNotSame(activity, recreated)
        assertEquals(R.style.AppTheme_Premium, shadowOf(recreated).callGetThemeResId())
        // Premium users also get the store's subscriptions page in Options.
        click(recreated, R.id.itemOptions)
        click(recreated, R.id.unsubscribeButton)
        assertEquals("https://play.google.com/store/account/subscriptions", shadowOf(recreated).nextStartedActivity.dataString)
    }

    @Test
    fun logListsSavedItemsUnderDateHeadersAndDeletesThem() {
        val controller = startApp()
        // A fixed local start time. The other sessions come one hour later on the same day and one
        // day later.
        val day = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 1, 10, 0) }.timeInMillis
        val saved = listOf(day to "Germany", day + 3_600_000 to "France", day + 86_400_000 to "Japan")
        // The three saves run on another thread that is joined before the log opens, so every row
        // exists first.
        Thread {
            val db = get<DatabaseManager>(DatabaseManager::class.java)
            saved.forEachIndexed { i, (start, country) ->
                db.saveConnectionStatistics(ConnectionLogItem("$i", 60, start, "1 MB", "2 MB", country, "$apiOrigin/flags/de.png"))
            }
        }.apply { start() }.join()
        val activity = openMenu(controller.get())
        click(activity, R.id.itemLog)

        val adapter = activity.findViewById<RecyclerView>(R.id.rvLogs).adapter as LogAdapter
        idleUntil { adapter.itemCount == 5 }
        val rows = adapter.currentList.map { if (it is LogHeaderListItem) it.title else (it as ConnectionLogItem).country }
        // Five rows: each day's header followed by its sessions, with the newest day and the
        // newest session first.
        assertEquals(listOf("02.03.2024", "Japan", "01.03.2024", "France", "Germany"), rows)

        // Tapping ivOption through its label is expected to delete every entry.
        tapWord(activity, R.id.ivOption)
        idleUntil { adapter.itemCount == 0 }
        // The track logs row turns statistics tracking off.
        click(activity, R.id.itemTrackLogs)
        assertFalse(prefs.isStatisticsTrackingEnabled)
    }

    private fun startApp() = launchMainActivity()

    /** Opens the Menu tab of the bottom navigation. */
    private fun openMenu(activity: MainActivity = startApp().get()) = activity.also { click(it, R.id.navigation_menu) }

    /** Taps the word shown on an image button, as a user does: it lies on the button and opens it. */
    private fun tapWord(activity: MainActivity, id: Int) {
        val button = activity.findViewById<View>(id)
        // The button is scrolled into view first, so its label has a size and a window position.
        button.requestRectangleOnScreen(Rect(0, 0, button.width, button.height), true)
        val word = activity.window.decorView.allViews.filterIsInstance<TextView>()
            .single { it.isShown && it.width > 0 && it.text == button.contentDescription }
        val (b, w) = listOf(button, word).map { v -> IntArray(2).also { v.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) } }
        // The label must lie within the button's bounds, so a tap on the word lands on the button.
        assertTrue(b.contains(w))
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, w.exactCenterX(), w.exactCenterY(), 0))
        }
        idleUntil { true }
    }

    private fun click(activity: MainActivity, id: Int) {
        activity.findViewById<View>(id).performClick()
        idleUntil { true }
    }
}
