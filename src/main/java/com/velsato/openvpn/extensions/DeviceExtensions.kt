package com.velsato.openvpn.extensions

import android.content.Context
import android.os.Build

/**
 * The name the API expects for the device's system, e.g. "Android 14".
 */
fun Context.getDeviceOSName(): String = "Android ${Build.VERSION.RELEASE}"
