/*
 * Context helpers for the system name sent to the API and for checking which package installed the
 * app.
 */
package com.velsato.openvpn.extensions

import android.content.Context
import android.os.Build

/**
 * The name the API expects for the device's system, e.g. "Android 14".
 */
fun Context.getDeviceOSName(): String = "Android ${Build.VERSION.RELEASE}"

private const val AMAZON_APPSTORE = "com.amazon.venezia"

fun Context.isInstalledFromAmazon(): Boolean {
    // API 30 and later reads the installer from getInstallSourceInfo; older versions use the
    // deprecated getInstallerPackageName.
    val installer = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        packageManager.getInstallSourceInfo(packageName).installingPackageName
    } else {
        @Suppress("DEPRECATION")
        packageManager.getInstallerPackageName(packageName)
    }
    return installer == AMAZON_APPSTORE
}
