/*
 * Checks that the first start of MainActivity asks for POST_NOTIFICATIONS, and that refusing it
 * shows the notifications disabled dialog. The dialog's OK text must contrast with the pixel
 * behind it by at least 4.5, and no consent error toast may appear. The class runs in native
 * graphics mode so the dialog can be rendered to a bitmap with real pixels.
 */
package com.velsato.openvpn.notification

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.velsato.AppTest
import com.velsato.drawn
import com.velsato.idleUntil
import com.velsato.launchMainActivity
import com.velsato.openvpn.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NotificationPermissionTest : AppTest() {

    @Test
    fun firstStartAsksForNotificationsARefusalShowsTheErrorAndConsentNeedsNoForm() {
        val activity = launchMainActivity().get()
        val request = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions)

        // The refusal is passed back directly, with the request's own code and permissions.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text
        assertEquals(activity.getString(R.string.notifications_disabled_message), message)
        // The OK button reads on the dialog's background.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        val window = dialog.window!!.decorView
        // drawn renders the dialog's decor view; its pixels sit in the same window coordinates
        // that getLocationInWindow gives.
        val bitmap = window.drawn()
        val corner = IntArray(2).also { ok.getLocationInWindow(it) }
        // The pixel one step inside the button's top-left corner is taken as the background behind
        // the OK text.
        assertTrue(ColorUtils.calculateContrast(ok.currentTextColor, bitmap.getPixel(corner[0] + 1, corner[1] + 1)) >= 4.5)
        // The consent stand-in needs no form, so no consent error was shown.
        assertNull(ShadowToast.getLatestToast())
    }
}
