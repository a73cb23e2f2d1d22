package com.velsato.openvpn.notification

import android.Manifest
import android.content.pm.PackageManager
import android.widget.TextView
import com.velsato.AppTest
import com.velsato.idleUntil
import com.velsato.launchMainActivity
import com.velsato.openvpn.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class NotificationPermissionTest : AppTest() {

    @Test
    fun firstStartAsksForNotificationsARefusalShowsTheErrorAndConsentNeedsNoForm() {
        val activity = launchMainActivity().get()
        val request = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions)

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text
        assertEquals(activity.getString(R.string.notifications_disabled_message), message)
        // The consent stand-in needs no form, so no consent error was shown.
        assertNull(ShadowToast.getLatestToast())
    }
}
