/*
 * Shows a full-screen dialog that the user cannot cancel while a stealth-mode connection starts.
 * showConnectNotification shows it and closes it by itself after SHOW_NOTIFICATION_TIME.
 * showFailedToConnect swaps the connection views for the failure views, but only while the dialog
 * is still showing. A failure reported after the automatic close therefore changes nothing.
 */
package com.velsato.openvpn.ui.dialog

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatDialog
import com.velsato.core.extensions.gone
import com.velsato.core.extensions.visible
import com.velsato.openvpn.R
import com.velsato.openvpn.databinding.DialogEnableStealthModeBinding

class ConnectStealthModeDialog(context: Context) : AppCompatDialog(context) {
    companion object {
        /**
         * Delay in milliseconds before the dialog closes itself: 2000 ms is two seconds.
         */
        const val SHOW_NOTIFICATION_TIME = 2000L
        const val CONNECTION_NOT_STARTED = -1
    }

    private val binding = DialogEnableStealthModeBinding.inflate(LayoutInflater.from(context))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        window?.apply {
            setBackgroundDrawableResource(R.color.transparent)
            // With both dimensions MATCH_PARENT and a transparent window background, the layout
            // covers the whole screen.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        // Back presses and outside touches cannot close it, so only the dismiss calls in code
        // remove it.
        setCancelable(false)
    }

    private fun getAppVersion(): String = try {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        packageInfo.versionName ?: ""  // Returns empty string if versionName is null
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        ""  // Returns empty string in case of NameNotFoundException
    }


    fun showConnectNotification() {
        show()
        // A Handler created with no arguments posts to the calling thread's looper. The isShowing
        // check skips dismiss if the dialog was already closed within the two seconds.
        Handler().postDelayed({
            if (isShowing)
                dismiss()
        }, SHOW_NOTIFICATION_TIME)
    }

    fun showFailedToConnect() {
        if (!isShowing) return

        // Hides the connection group and shows the failure group in the same dialog instead of
        // opening a new one.
        gone(binding.groupConnection)
        visible(binding.groupFailedToConnect)
    }
}
