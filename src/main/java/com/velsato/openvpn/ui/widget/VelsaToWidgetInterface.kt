package com.velsato.openvpn.ui.widget

import android.content.ComponentName
import android.content.Context
import android.widget.RemoteViews

/**
 * Style and identity hooks that each widget variant supplies to VelsaToWidgetProvider.
 */
interface VelsaToWidgetInterface {

    fun setWidgetIconAndColor(context: Context, views: RemoteViews)

    /**
     * updateAllWidgets uses this to find the ids placed for this variant.
     */
    fun getComponentName(context: Context): ComponentName

}
