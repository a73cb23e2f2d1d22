/*
 * Context helpers: an alert shortcut that forwards to AlertManager, a main-thread runner, and
 * access to the private preferences file named by VELSATO_PREFERENCES.
 */
package com.velsato.core.extensions

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper

import com.velsato.core.AlertManager
import com.velsato.core.model.AlertData

const val VELSATO_PREFERENCES = "velsato_preferences"

/**
 * Button labels default to the platform OK and Cancel strings; the arguments are passed on in a
 * different order than they are declared here.
 */
fun Context.showOkAlert(
    data: AlertData,
    okHandler: () -> Unit = {},
    negativeHandler: (() -> Unit)? = null,
    cancelHandler: () -> Unit = {},
    positiveButtonText: String = getString(android.R.string.ok),
    negativeButtonText: String = getString(android.R.string.cancel)
) {
    AlertManager.showOkAlert(this, data, positiveButtonText, negativeButtonText, okHandler, cancelHandler, negativeHandler)
}

/**
 * Always posts to the main looper, so even when called on the main thread the block runs later,
 * not inline.
 */
fun runOnUiThread(runnable: () -> Unit = {}) {
    Handler(Looper.getMainLooper()).post {
        runnable()
    }
}

val Context.candyPreferences: SharedPreferences
    get() = getSharedPreferences(
        VELSATO_PREFERENCES, Context.MODE_PRIVATE
    )
