/*
 * Builds one tappable, auto-cancelling notification that reopens MainActivity with an extra flag,
 * and posts it only when notification permission is granted.
 */
package com.velsato.openvpn.notification

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.velsato.openvpn.R
import com.velsato.openvpn.newStructure.presentation.main.MainActivity

private const val TIME_LIMIT_CHANNEL_ID = "openvpn_time_limit"
/**
 * Serves as both the notification id and the PendingIntent request code, so a repeat post replaces
 * the earlier notification and its intent.
 */
private const val TIME_LIMIT_NOTIFICATION_ID = 1002

/**
 * The session time is over. A tap opens the app, which resumes a premium user and offers more
 * time to a free one.
 */
fun Context.postTimeLimitNotification() {
    // Without the permission the call returns silently; nothing is kept to post later.
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
        return
    }
    // NEW_TASK lets a non-activity context start the activity; CLEAR_TOP reuses an existing
    // MainActivity and drops activities above it.
    val intent = Intent(this, MainActivity::class.java)
        .putExtra("start_after_time_limit_notification_click", true)
        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
    // FLAG_UPDATE_CURRENT refreshes the extras of a matching earlier PendingIntent.
    val pendingIntent = PendingIntent.getActivity(
        this, TIME_LIMIT_NOTIFICATION_ID, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    )
    val notification = NotificationCompat.Builder(this, TIME_LIMIT_CHANNEL_ID)
        .setSmallIcon(R.drawable.ic_push_notification_small)
        .setContentTitle(getString(R.string.channel_name_time_limit))
        .setContentText(getString(R.string.current_connection_expired))
        .setContentIntent(pendingIntent)
        .setAutoCancel(true)
        .build()
    NotificationManagerCompat.from(this).notify(TIME_LIMIT_NOTIFICATION_ID, notification)
}
