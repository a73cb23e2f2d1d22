/*
 * Shows a small dialog with two social-media icons. Each tap logs the network name through
 * FirebaseLogger, opens that network's page from a string resource through openUrl, and then
 * closes the dialog. Both handlers follow the same log, open and dismiss order.
 */
package com.velsato.openvpn.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import com.velsato.openvpn.R
import com.velsato.openvpn.databinding.DialogFollowUsBinding
import com.velsato.openvpn.extensions.openUrl
import com.velsato.openvpn.utils.FirebaseLogger

class FollowUsDialog(context: Context) : Dialog(context) {
    private val binding = DialogFollowUsBinding.inflate(LayoutInflater.from(context))

    /**
     * Built lazily, so the logger is only created on the first icon tap.
     */
    private val firebaseLogger: FirebaseLogger by lazy { FirebaseLogger(context) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        window?.apply {
            setBackgroundDrawableResource(R.color.transparent)
            // WRAP_CONTENT sizes the window to the layout rather than the screen.
            setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        binding.ivTwitter.setOnClickListener {
            // The click is logged before the page is opened.
            firebaseLogger.logSocialMediaLinkClick(context.getString(R.string.twitter))
            context.openUrl(context.getString(R.string.twitter_page))
            dismiss()
        }
        binding.ivFacebook.setOnClickListener {
            firebaseLogger.logSocialMediaLinkClick(context.getString(R.string.facebook))
            context.openUrl(context.getString(R.string.facebook_page))
            dismiss()
        }
    }
}
