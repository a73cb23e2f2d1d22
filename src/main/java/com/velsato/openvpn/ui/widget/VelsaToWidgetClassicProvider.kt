/*
 * Classic widget variant: it sets itself as the style hook in init. Before each update it resets
 * the flag image to the default drawable and paints the root with the premium or default primary
 * color.
 */
package com.velsato.openvpn.ui.widget

import android.content.ComponentName
import android.content.Context
import android.widget.RemoteViews

import androidx.core.content.ContextCompat

import com.velsato.openvpn.R

/**
 * Base-class code reaches these overrides only through velsaToWidgetInterface.
 */
class VelsaToWidgetClassicProvider : VelsaToWidgetProvider(), VelsaToWidgetInterface {

    init {
        velsaToWidgetInterface = this
    }

    override fun setWidgetIconAndColor(context: Context, views: RemoteViews) {
        views.setImageViewResource(R.id.ivCountryFlag, R.drawable.default_candy)

        // The theme flag is read on every update, so a theme switch shows at the next redraw.
        if (getPreferenceProvider(context).isPremiumThemeEnabled()) {
            views.setInt(
                R.id.rlRoot, "setBackgroundColor", ContextCompat.getColor(
                    context, R.color.colorPremiumPrimary
                )
            )
        } else {
            views.setInt(
                R.id.rlRoot, "setBackgroundColor", ContextCompat.getColor(
                    context, R.color.colorDefaultPrimary
                )
            )
        }
    }

    override fun getComponentName(context: Context): ComponentName {
        return ComponentName(context, VelsaToWidgetClassicProvider::class.java)
    }

}
