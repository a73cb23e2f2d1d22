package com.velsato.openvpn.notification

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.velsato.AppTest
import com.velsato.launchMainActivity
import com.velsato.openvpn.newStructure.presentation.main.MainActivity
import com.velsato.openvpn.services.MyFirebaseMessagingService
import com.velsato.openvpn.ui.premium.PurchaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class PushTest : AppTest() {

    // As FCM delivers a notification message: "gcm.n.e" marks it, plain keys are its data.
    private fun push(vararg data: Pair<String, String>) = RemoteMessage(Bundle().apply {
        putString("gcm.n.e", "1")
        putString("gcm.notification.title", "Offer")
        putString("gcm.notification.body", "Premium for less")
        data.forEach { (key, value) -> putString(key, value) }
    })

    @Test
    fun aSubscriptionsPushOpensThePurchaseScreenOnce() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()

        // The second push replaces the first: its tap must carry its own extras.
        service.onMessageReceived(push())
        service.onMessageReceived(push("open" to "subscriptions"))

        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Offer", notification.extras.getString(Notification.EXTRA_TITLE))
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, intent.component?.className)

        val main = launchMainActivity(intent)
        assertEquals(PurchaseActivity::class.java.name, shadowOf(main.get()).nextStartedActivity?.component?.className)
        // Once: not again when the activity is recreated (rotation, theme change).
        main.recreate()
        assertNull(shadowOf(main.get()).nextStartedActivity)
        // A tap while the app runs reaches it as a new intent.
        main.newIntent(intent)
        assertEquals(PurchaseActivity::class.java.name, shadowOf(main.get()).nextStartedActivity?.component?.className)
    }
}
