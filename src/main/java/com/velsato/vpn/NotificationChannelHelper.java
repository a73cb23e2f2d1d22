/*
 * Registers the app's five notification channels with the system, each under a fixed ID with a
 * name and description taken from string resources. initNotificationChanel runs PRNGFixes.apply()
 * and then builds the channels one after another, configuring each fully before passing it to
 * createNotificationChannel. Importance ranges from minimum for the background channel up to high
 * for the user-request channel.
 */
package com.velsato.vpn;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;

import com.velsato.vpn.core.PRNGFixes;

class NotificationChannelHelper {
	/**
	 * Notifications are posted to a channel by these IDs; changing one creates a new channel and
	 * leaves the old one registered on the device.
	 */
	private static final String OPEN_VPN_BACKGROUND = "openvpn_bg";
	private static final String OPEN_VPN_STATUS = "openvpn_newstat";
	private static final String OPEN_VPN_TIME_LIMIT = "openvpn_time_limit";
	private static final String OPEN_VPN_USERREQ = "openvpn_userreq";
	private static final String OPEN_VPN_RECONNECT_SESSION = "auto_reconnect";

	/**
	 * Both steps run on every call; creating a channel whose ID already exists does not add a
	 * second channel.
	 */
	void initNotificationChanel(Activity activity) {
		PRNGFixes.apply();
		createNotificationChannels(activity);
	}

	private static void createNotificationChannels(Activity activity) {
		var notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

		var baseName = activity.getString(R.string.channel_name_background);
		// Minimum importance, with lights switched off.
		NotificationChannel notificationChannel = new NotificationChannel(OPEN_VPN_BACKGROUND,
				baseName, NotificationManager.IMPORTANCE_MIN);
		notificationChannel.setDescription(activity.getString(R.string.channel_description_background));
		notificationChannel.enableLights(false);
		notificationChannel.setLightColor(Color.DKGRAY);
		notificationManager.createNotificationChannel(notificationChannel);

		baseName = activity.getString(R.string.channel_name_status);
		notificationChannel = new NotificationChannel(OPEN_VPN_STATUS,
				baseName, NotificationManager.IMPORTANCE_LOW);
		notificationChannel.setDescription(activity.getString(R.string.channel_description_status));
		notificationChannel.enableLights(true);
		notificationChannel.setLightColor(Color.BLUE);
		notificationManager.createNotificationChannel(notificationChannel);

		baseName = activity.getString(R.string.channel_name_time_limit);
		notificationChannel = new NotificationChannel(
				OPEN_VPN_TIME_LIMIT,
				baseName,
				NotificationManager.IMPORTANCE_DEFAULT
		);
		notificationChannel.setDescription(activity.getString(R.string.channel_description_time_limit));
		notificationChannel.enableLights(true);
		notificationChannel.setLightColor(Color.BLUE);
		notificationManager.createNotificationChannel(notificationChannel);

		baseName = activity.getString(R.string.channel_name_userreq);
		notificationChannel = new NotificationChannel(OPEN_VPN_USERREQ,
				baseName, NotificationManager.IMPORTANCE_HIGH);
		notificationChannel.setDescription(activity.getString(R.string.channel_description_userreq));
		notificationChannel.enableVibration(true);
		notificationChannel.setLightColor(Color.CYAN);
		notificationManager.createNotificationChannel(notificationChannel);

		//Channel for manually reconnect by session timer
		baseName = activity.getString(R.string.channel_name_time_limit);
		// Gets its own ID and description but reuses the time-limit channel's name string.
		notificationChannel = new NotificationChannel(
				OPEN_VPN_RECONNECT_SESSION,
				baseName,
				NotificationManager.IMPORTANCE_DEFAULT
		);
		notificationChannel.setDescription(activity.getString(R.string.channel_description_reconnect_session));
		notificationChannel.enableLights(true);
		notificationChannel.setLightColor(Color.BLUE);
		notificationManager.createNotificationChannel(notificationChannel);

	}
}
