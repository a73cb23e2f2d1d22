/*
 * Top-level UI helpers: a hidden click counter that opens the debug screen, a refresh of all
 * widgets, and a rewarded request dialog.
 */
package com.velsato.openvpn.utils

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.velsato.openvpn.ui.debug.DebugActivity
import com.velsato.openvpn.ui.dialog.RewardedRequestDialog
import com.velsato.openvpn.ui.widget.VelsaToWidgetProvider
import java.util.concurrent.TimeUnit

/**
 * One counter for the whole process, shared by every caller; the delayed reset runs on the main
 * looper.
 */
private var countClickOnSetting: Int = 0

// Opens the debug screen on the fifth click; the counter resets 1.2 s after the first click.
fun tryOpenDebugActivity(context: Context) {
    try {
        if (countClickOnSetting == 0) {
            Handler(Looper.getMainLooper()).postDelayed({
                countClickOnSetting = 0
            }, 1200)
        }
        countClickOnSetting++;

        // Four clicks only count; a fifth inside the window makes the count 5, which opens the
        // screen and resets it.
        if (countClickOnSetting > 4) {
            countClickOnSetting = 0
            val intent = Intent(context, DebugActivity::class.java)
            context.startActivity(intent)
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
}

fun updateWidgets(context: Context) {
    VelsaToWidgetProvider.updateAllWidgets(context)
}

/**
 * freeSessionTime is in seconds and is cut down to whole hours, so 5400 gives 1; onAgree defaults
 * to doing nothing.
 */
fun showRewardedRequestDialog(onAgree: () -> Unit = {}, context: Context, freeSessionTime: Long) {
    RewardedRequestDialog(
        context,
        { onAgree() },
        TimeUnit.SECONDS.toHours(freeSessionTime)
    ).show()
}
