/*
 * Exposes getDeviceOSName as a static method taking a Context, for Java callers.
 */
@file:JvmName("DeviceExtensionForms")

package com.velsato.openvpn.extensions

import android.content.Context

fun getDeviceOSName(context: Context): String = context.getDeviceOSName()
