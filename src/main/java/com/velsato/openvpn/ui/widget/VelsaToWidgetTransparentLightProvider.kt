/*
 * Transparent light variant: like the dark one, it clears the root and flag-background colors and
 * resets the flag image. It then turns the divider and each listed title, value, label and message
 * text black.
 */
package com.velsato.openvpn.ui.widget

import android.content.ComponentName
import android.content.Context
import android.graphics.Color
import android.widget.RemoteViews

import com.velsato.openvpn.R

class VelsaToWidgetTransparentLightProvider : VelsaToWidgetProvider(), VelsaToWidgetInterface {

    init {
        velsaToWidgetInterface = this
    }

    override fun setWidgetIconAndColor(context: Context, views: RemoteViews) {
        views.setImageViewResource(R.id.ivCountryFlag, R.drawable.default_candy)

        views.setInt(R.id.rlRoot, "setBackgroundColor", Color.TRANSPARENT)
        views.setInt(R.id.ivCountryFlagBackground, "setBackgroundColor", Color.TRANSPARENT)

        // Black goes on views in both the connected and disconnected panels, since setWidgetData
        // later picks which panel is visible.
        views.setInt(R.id.divider, "setBackgroundColor", Color.BLACK)
        views.setTextColor(R.id.tvTitle, Color.BLACK)

        views.setTextColor(R.id.tvCountry, Color.BLACK)
        views.setTextColor(R.id.tvTime, Color.BLACK)
        views.setTextColor(R.id.tvTimeLimit, Color.BLACK)

        views.setTextColor(R.id.tvDownload, Color.BLACK)
        views.setTextColor(R.id.tvUpload, Color.BLACK)

        views.setTextColor(R.id.labelCountry, Color.BLACK)
        views.setTextColor(R.id.labelUsedTime, Color.BLACK)
        views.setTextColor(R.id.labelTimeLimit, Color.BLACK)
        views.setTextColor(R.id.labelDownload, Color.BLACK)
        views.setTextColor(R.id.labelUpload, Color.BLACK)

        // tvMessage carries both the disconnected and the stealth-mode text, so one color covers
        // both states.
        views.setTextColor(R.id.tvMessage, Color.BLACK)
    }

    override fun getComponentName(context: Context): ComponentName {
        return ComponentName(context, VelsaToWidgetTransparentLightProvider::class.java)
    }
}
