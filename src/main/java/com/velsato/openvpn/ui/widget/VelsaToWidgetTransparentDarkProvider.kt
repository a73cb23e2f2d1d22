/*
 * Transparent dark variant: it sets itself as the hook at init, resets the flag image to the
 * default drawable and clears the root and flag-background colors, leaving text colors as the
 * layout defines them.
 */
package com.velsato.openvpn.ui.widget

import android.content.ComponentName
import android.content.Context
import android.graphics.Color
import android.widget.RemoteViews

import com.velsato.openvpn.R

class VelsaToWidgetTransparentDarkProvider : VelsaToWidgetProvider(), VelsaToWidgetInterface {

    init {
        velsaToWidgetInterface = this
    }

    override fun setWidgetIconAndColor(context: Context, views: RemoteViews) {
        views.setImageViewResource(R.id.ivCountryFlag, R.drawable.default_candy)

        views.setInt(R.id.rlRoot, "setBackgroundColor", Color.TRANSPARENT)
        views.setInt(R.id.ivCountryFlagBackground, "setBackgroundColor", Color.TRANSPARENT)
    }

    override fun getComponentName(context: Context): ComponentName {
        return ComponentName(context, VelsaToWidgetTransparentDarkProvider::class.java)
    }
}
