/*
 * Turns an incoming Firebase push into a system notification. showPushNotification ignores pushes
 * that have no notification part, downloads the optional image on the calling thread and picks the
 * push's channel or the app default. showNotification then registers that channel and posts the
 * notification only when the notification permission is granted. Tapping the notification opens
 * MainActivity with the push's data map as string extras.
 */
package com.velsato.openvpn.notification

import android.Manifest
import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.velsato.openvpn.R
import com.velsato.openvpn.newStructure.presentation.main.MainActivity
import com.google.firebase.messaging.RemoteMessage
import java.net.HttpURLConnection
import java.net.URL

class FirebasePushClient(private val context: Context) {

    private val mNotificationManager: NotificationManagerCompat = NotificationManagerCompat.from(context)

    companion object {
        private const val NOTIFICATION_CHANNEL_NAME = "All Notification"
        private const val NOTIFICATION_DESCRIPTION = "Notification from Example VPN"
        // Every push uses this id, so a new notification replaces one that is still showing.
        private const val NOTIFY_ID = 1001
        // The request code and target never change, so every push shares one PendingIntent slot.
        private const val REQ_CODE = 1
    }

    fun showPushNotification(data: Map<String, String>?, notification: RemoteMessage.Notification?) {
        if (notification == null) return

        val title = notification.title
        val message = notification.body
        // If the download fails, this is null and the notification is built without a picture.
        val bigPicture = notification.imageUrl?.let { this.getBitmapFromUrl(it.toString()) }
        // Falls back to the app's default channel id when the push names none.
        val channelId = notification.channelId ?: context.getString(R.string.notification_channel_id)

        this.showNotification(title, message, channelId, this.getPendingOpenSubscriptionIntent(data), bigPicture)
    }

    private fun showNotification(title: String?, message: String?, channelId: String?, resultPendingIntent: PendingIntent, bigPicture: Bitmap?) {
        // If the push has no title or body, nothing is shown and no channel is created.
        if (title != null && message != null && channelId != null) {
            val notificationChannel = NotificationChannel(
                channelId, NOTIFICATION_CHANNEL_NAME,
                NotificationManagerCompat.IMPORTANCE_HIGH
            ).apply {
                description = NOTIFICATION_DESCRIPTION
            }

            // Creating a channel that already exists updates its name and description but keeps
            // the user's importance settings.
            mNotificationManager.createNotificationChannel(notificationChannel)

            val notificationBuilder = NotificationCompat.Builder(context, channelId)
                .setContentTitle(title)
                .setLargeIcon(bigPicture)
                .setStyle(NotificationCompat.BigPictureStyle().bigPicture(bigPicture))
                .setContentText(message)
                .setSmallIcon(R.drawable.ic_push_notification_small)
                .setColor(context.resources.getColor(R.color.colorDefaultPrimary))
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(resultPendingIntent)

            // Without the permission, the built notification is silently dropped.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                mNotificationManager.notify(NOTIFY_ID, notificationBuilder.build())
            }
        }
    }

    private fun getPendingOpenSubscriptionIntent(data: Map<String, String>?): PendingIntent {
        val openSubscriptions = Intent(context, MainActivity::class.java).apply {
            // If MainActivity is already in the task, the activities above it are cleared.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            data?.let {
                // Each data entry becomes a string extra under its own key.
                for ((key, value) in it) {
                    putExtra(key, value)
                }
            }
        }

        // UPDATE_CURRENT: extras are not part of Intent equality, so without it a later push would
        // reuse the first push's extras. Android 12 and later require a mutability flag.
        return PendingIntent.getActivity(
            context, REQ_CODE, openSubscriptions, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Blocks until the image arrives. A malformed URL or an I/O error returns null, and so does
     * data that BitmapFactory cannot decode.
     */
    private fun getBitmapFromUrl(imageUrl: String): Bitmap? {
        try {
            val url = URL(imageUrl)
            val connection = url.openConnection() as HttpURLConnection
            connection.doInput = true
            connection.connect()

            return BitmapFactory.decodeStream(connection.inputStream)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}
