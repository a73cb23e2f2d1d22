/*
 * Drives the home-screen VPN widget for every style variant: a subclass supplies styling and its
 * ComponentName through velsaToWidgetInterface, and this class builds one RemoteViews per widget
 * id from the connection flag, the traffic text and stored preferences. Updates arrive through
 * onUpdate, which reads VpnWidgetStateHolder, or through updateAllWidgets, which walks the three
 * variants and refreshes those with placed widgets. setWidgetData picks one of three displays
 * (connected, disconnected, stealth) and a matching click PendingIntent into MainActivity.
 * Preferences are read through a PreferenceProvider cached per provider instance.
 */
package com.velsato.openvpn.ui.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews

import com.velsato.core.getFormattedTimeString
import com.velsato.core.provider.PreferenceProvider
import com.velsato.openvpn.R
import com.velsato.openvpn.newStructure.presentation.main.MainActivity
import com.velsato.vpn.VpnWidgetStateHolder
import com.squareup.picasso.Picasso

/**
 * Subclasses must set velsaToWidgetInterface in init. Otherwise updateAllWidgets skips them and
 * no styling is applied.
 */
abstract class VelsaToWidgetProvider : AppWidgetProvider() {

    /**
     * Built on the first getPreferenceProvider call and kept for the life of this instance, using
     * the Context from that first call.
     */
    private var preferencesProvider: PreferenceProvider? = null
    var velsaToWidgetInterface: VelsaToWidgetInterface? = null

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        val isConnected = VpnWidgetStateHolder.isConnected()
        val traffic = VpnWidgetStateHolder.getTraffic()
        updateWidgets(context, appWidgetManager, appWidgetIds, isConnected, traffic)
    }

    /**
     * Called when the last widget of this provider class is removed; onEnabled below is its pair,
     * called when the first one is added.
     */
    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        getPreferenceProvider(context).saveIsWidgetEnabled(false)
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        getPreferenceProvider(context).saveIsWidgetEnabled(true)
    }

    private fun updateWidgets(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
        isConnected: Boolean = false,
        traffic: String = ""
    ) {
        for (appWidgetId in appWidgetIds) {
            // Each id gets a fresh RemoteViews because updateAppWidget replaces the widget's
            // views, and Picasso later pushes this same object to this id alone.
            val views = RemoteViews(context.packageName, R.layout.layout_appwidget)
            setWidgetData(context, views, appWidgetId, isConnected, traffic)
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }

    private fun setWidgetData(
        context: Context,
        views: RemoteViews,
        appWidgetId: Int,
        isConnected: Boolean,
        traffic: String
    ) {
        // Not connected shows the disconnected panel, and connected in stealth mode shows the
        // stealth panel. Connected with a used time of 0 still shows disconnected, and every other
        // connected case shows the live panel. E.g. isConnected=true, stealth=false and used time
        // 0L give the disconnected panel with the clear-task click.
        val connectedTime = getPreferenceProvider(context).getVPNUsedTime()
        val stealthMode = getPreferenceProvider(context).isStealthModeConfigConnection()
        // Styling runs before the branches so that its default flag is in place before
        // setCountryInfo may replace it.
        velsaToWidgetInterface?.setWidgetIconAndColor(context, views)
        if (isConnected) {
            if (stealthMode) {
                views.setOnClickPendingIntent(
                    R.id.rlRoot, getStealthModePendingIntent(context)
                )
                showStealthMode(context, views)
            } else {
                if (connectedTime == 0L) {
                    views.setOnClickPendingIntent(
                        R.id.rlRoot, getClearTaskPendingIntent(context)
                    )
                    showDisconnected(context, views)
                } else {
                    views.setOnClickPendingIntent(
                        R.id.rlRoot, getVPNConnectedPendingIntent(context)
                    )
                    showConnected(context, views, appWidgetId, traffic)
                }
            }
        } else {
            views.setOnClickPendingIntent(
                R.id.rlRoot, getClearTaskPendingIntent(context)
            )
            showDisconnected(context, views)
        }
    }

    private fun showConnected(context: Context, views: RemoteViews, appWidgetId: Int, traffic: String) {
        val preferenceProvider = getPreferenceProvider(context)

        views.setViewVisibility(R.id.rlConnected, View.VISIBLE)
        views.setViewVisibility(R.id.rlDisconnected, View.GONE)

        views.setViewVisibility(R.id.flFlag, View.VISIBLE)
        setCountryInfo(context, views, appWidgetId)
        views.setTextViewText(
            R.id.tvTime, getFormattedTimeString(
                preferenceProvider.getVPNUsedTime()
            )
        )
        // The premium limit when premium is purchased, as the time limit itself is chosen.
        if (getPreferenceProvider(context).isPremiumPurchased()) {
            views.setTextViewText(
                R.id.tvTimeLimit, getFormattedTimeString(
                    preferenceProvider.getPremiumSessionTimeLimit()
                )
            )
        } else {
            views.setTextViewText(
                R.id.tvTimeLimit, getFormattedTimeString(
                    preferenceProvider.getFreeSessionTimeLimit()
                )
            )
        }

        // Traffic comes as "<download> - <upload>"
        val data = traffic.split(" - ")
        // With traffic "1.2 MB - 300 KB", download gets "1.2 MB" and upload gets "300 KB". An
        // empty string splits into one empty part, so both fields show empty text.
        views.setTextViewText(R.id.tvDownload, data.getOrNull(0) ?: "")
        views.setTextViewText(R.id.tvUpload, data.getOrNull(1) ?: "")
    }

    /**
     * Shares the single message panel with showStealthMode; the two differ only in the text put in
     * tvMessage.
     */
    private fun showDisconnected(context: Context, views: RemoteViews) {
        views.setViewVisibility(R.id.rlConnected, View.GONE)
        views.setViewVisibility(R.id.flFlag, View.GONE)
        views.setViewVisibility(R.id.rlDisconnected, View.VISIBLE)
        views.setTextViewText(R.id.tvMessage, context.getString(R.string.disconnected))
    }

    private fun showStealthMode(context: Context, views: RemoteViews) {
        views.setViewVisibility(R.id.rlConnected, View.GONE)
        views.setViewVisibility(R.id.flFlag, View.GONE)
        views.setViewVisibility(R.id.rlDisconnected, View.VISIBLE)
        views.setTextViewText(R.id.tvMessage, context.getString(R.string.stealth_mode))
    }

    private fun getClearTaskPendingIntent(context: Context): PendingIntent {
        val notificationIntent = Intent(context, MainActivity::class.java)
        // A unique action on each call makes this Intent differ under filterEquals, so request
        // code 0 does not hand back an earlier PendingIntent; extras alone would not make them
        // differ.
        notificationIntent.action = System.currentTimeMillis().toString()
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // CLEAR_TASK only takes effect together with NEW_TASK, and it starts MainActivity in a
        // fresh task.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        return PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_MUTABLE)
    }


    private fun getStealthModePendingIntent(context: Context): PendingIntent {
        val notificationIntent = Intent(context, MainActivity::class.java)
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        notificationIntent.action = System.currentTimeMillis().toString()
        // Its extra key is all that sets this intent apart from the clear-task one.
        notificationIntent.putExtra("start_after_stealth_mode_notification_click", true)
        return PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_MUTABLE)
    }

    private fun getVPNConnectedPendingIntent(context: Context): PendingIntent {
        val notificationIntent = Intent(context, MainActivity::class.java)
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        notificationIntent.action = System.currentTimeMillis().toString()
        notificationIntent.putExtra("start_after_vpn_notification_click", true)
        return PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_MUTABLE)
    }


    private fun setCountryInfo(context: Context, views: RemoteViews, appWidgetId: Int) {
        // With no stored country, the country text and flag stay untouched, so the flag keeps the
        // default drawable set by the variant.
        getPreferenceProvider(context).getCountry()?.let { country ->
            views.setTextViewText(R.id.tvCountry, country.name)
            // When the flag arrives, Picasso sets it and sends the views to the widget again.
            Picasso.get().load(country.flagUrl).into(views, R.id.ivCountryFlag, intArrayOf(appWidgetId))
        }
    }

    fun getPreferenceProvider(context: Context): PreferenceProvider {
        if (preferencesProvider == null) {
            preferencesProvider = PreferenceProvider(context)
        }
        return preferencesProvider!!
    }

    companion object {

        /**
         * The defaults are evaluated at call time from VpnWidgetStateHolder, so callers may pass
         * their own values or let it read the holder.
         */
        fun updateAllWidgets(
            context: Context,
            isConnected: Boolean = VpnWidgetStateHolder.isConnected(),
            traffic: String = VpnWidgetStateHolder.getTraffic()
        ) {
            val applicationContext = context.applicationContext
            val appWidgetManager = AppWidgetManager.getInstance(applicationContext)

            // New instances are built on each call just to reach their hooks. Each init has
            // already set velsaToWidgetInterface, and each instance gets its own cached
            // PreferenceProvider.
            listOf(
                VelsaToWidgetClassicProvider(),
                VelsaToWidgetTransparentDarkProvider(),
                VelsaToWidgetTransparentLightProvider(),
            ).forEach { provider ->
                try {
                    val manager = provider.velsaToWidgetInterface ?: return@forEach
                    val component = manager.getComponentName(
                        applicationContext
                    )
                    val widgetIds = appWidgetManager.getAppWidgetIds(component)
                    // Variants with no placed widget are skipped, so updates run only for ids that
                    // exist.
                    if (widgetIds.isEmpty()) return@forEach
                    provider.updateWidgets(
                        applicationContext,
                        appWidgetManager,
                        widgetIds,
                        isConnected,
                        traffic
                    )
                } catch (e: Exception) {
                    // A failure in one variant is printed, and the loop goes on to the next
                    // variant.
                    e.printStackTrace()
                }
            }
        }
    }
}
