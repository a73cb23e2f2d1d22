/*
 * Receives Firebase Cloud Messaging callbacks. A refreshed token is stored in preferences, and
 * each message's data and notification parts go to FirebasePushClient for display. Both
 * collaborators are fetched lazily from the Koin scope on first use.
 */
package com.velsato.openvpn.services

import android.annotation.SuppressLint
import com.velsato.core.provider.PreferenceProvider
import com.velsato.openvpn.notification.FirebasePushClient
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.koin.android.ext.android.getKoinScope

@SuppressLint("MissingFirebaseInstanceTokenRefresh")
class MyFirebaseMessagingService : FirebaseMessagingService() {

    private val mFirebasePushClient by lazy { getKoinScope().get<FirebasePushClient>() }
    private val preferenceProvider by lazy { getKoinScope().get<PreferenceProvider>() }

    override fun onNewToken(token: String) {
        this.preferenceProvider.setFirebasePushToken(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // The client ignores messages that have no notification part.
        this.mFirebasePushClient.showPushNotification(remoteMessage.data, remoteMessage.notification)
    }
}
