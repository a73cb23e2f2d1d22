/*
 * Checks the classic home-screen widget. With a country and used time saved and
 * VpnWidgetStateHolder set to connected, updateWidgets fills the widget's views, and a tap on its
 * root starts an activity with the start_after_vpn_notification_click extra. The flag comes later
 * through Picasso. Native graphics mode gives real pixels to read, and the @After step sets the
 * holder back to disconnected, since it is held outside the test instance.
 */
package com.velsato.openvpn.ui.widget

import android.app.Application
import android.appwidget.AppWidgetManager
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.squareup.picasso.PicassoProvider
import com.velsato.AppTest
import com.velsato.apiOrigin
import com.velsato.core.model.SelectedCountry
import com.velsato.core.provider.PreferenceProvider
import com.velsato.idleUntil
import com.velsato.openvpn.R
import com.velsato.openvpn.utils.updateWidgets
import com.velsato.vpn.VpnWidgetStateHolder
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WidgetTest : AppTest() {

    @After
    fun disconnect() = VpnWidgetStateHolder.update(false, "")

    @Test
    fun aConnectedWidgetShowsCountryTimeAndFlag() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Sets up Picasso's context-holding provider under the app's authority before any image
        // load.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.velsato.openvpn.com.squareup.picasso")
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val id = widgets.createWidget(VelsaToWidgetClassicProvider::class.java, R.layout.layout_appwidget)
        PreferenceProvider(app).apply {
            saveCountry(SelectedCountry("1", "Germany", "$apiOrigin/flags/de.png", false))
            // 754 s reads 00:12:34, as 754 = 12 × 60 + 34.
            saveVpnUsedTime(754)
        }

        // Only the part after " - " is checked, as the upload text.
        VpnWidgetStateHolder.update(true, "1.2 MB - 300 KB")
        updateWidgets(app)

        val view = widgets.getViewFor(id)
        assertEquals("Germany", view.findViewById<TextView>(R.id.tvCountry).text)
        assertEquals("00:12:34", view.findViewById<TextView>(R.id.tvTime).text)
        assertEquals("300 KB", view.findViewById<TextView>(R.id.tvUpload).text)
        view.findViewById<View>(R.id.rlRoot).performClick()
        assertTrue(shadowOf(app).nextStartedActivity.getBooleanExtra("start_after_vpn_notification_click", false))
        // The flag (opaque, unlike the default candy's corner) comes after the views were sent;
        // Picasso batches its results for 200 ms of the clock.
        idleUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            val flag = widgets.getViewFor(id).findViewById<ImageView>(R.id.ivCountryFlag).drawable
            (flag as BitmapDrawable).bitmap.getPixel(0, 0) ushr 24 == 0xff
        }
    }
}
