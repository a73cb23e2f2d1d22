/*
 * Sends messages to Logcat under one tag, dropping them when BuildConfig.DEBUG is false.
 */
package com.velsato.openvpn.utils

import android.util.Log
import com.velsato.openvpn.BuildConfig

/**
 * Logs only in debug builds.
 */
object DebugLog {
    private const val TAG = "Velsato"

    fun d(message: String) {
        if (BuildConfig.DEBUG) Log.d(TAG, message)
    }

    fun e(message: String) {
        if (BuildConfig.DEBUG) Log.e(TAG, message)
    }
}
