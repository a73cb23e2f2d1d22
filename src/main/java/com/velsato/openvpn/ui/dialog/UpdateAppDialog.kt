/*
 * Shows an update prompt in one of two modes, fixed when the dialog is constructed. A forced
 * update cannot be cancelled, shows the "required" texts and hides the Later button. An optional
 * update can be cancelled, shows the "available" texts and shows Later. The store and
 * direct-download buttons launch other screens without dismissing, so the dialog is still there
 * when the user returns.
 */
package com.velsato.openvpn.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import com.velsato.core.extensions.gone
import com.velsato.core.extensions.visible
import com.velsato.openvpn.R
import com.velsato.openvpn.databinding.DialogApiOutdatedBinding
import com.velsato.openvpn.extensions.openMarketFor

class UpdateAppDialog(context: Context, private val isForceUpdate: Boolean) : Dialog(context) {
    private val binding = DialogApiOutdatedBinding.inflate(LayoutInflater.from(context))

    init {
        // For example, isForceUpdate = true gives setCancelable(false), so back presses and
        // outside touches leave the dialog open.
        setCancelable(!isForceUpdate)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        window?.apply {
            setBackgroundDrawableResource(R.color.transparent)
            setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        if (isForceUpdate) {
            binding.tvTitle.text = context.getString(R.string.update_required)
            binding.tvApiOutdatedMessage.text = context.getString(R.string.update_app_required_message)
            // With Later gone and cancelling off, no control in this dialog closes a forced
            // update.
            gone(binding.btnLater)
        } else {
            binding.tvTitle.text = context.getString(R.string.new_update_available)
            binding.tvApiOutdatedMessage.text = context.getString(R.string.update_app_available_message)
            visible(binding.btnLater)
        }
        // The listener is set in both modes, but it can only fire when Later is visible, which is
        // the optional mode.
        binding.btnLater.setOnClickListener {
            dismiss()
        }
        binding.btnPlayStore.setOnClickListener {
            // Opens the market listing for this app's own package name; the dialog stays open.
            context.openMarketFor(context.packageName)
        }
        binding.btnDirectly.setOnClickListener {
            // Sends ACTION_VIEW with the download URL from a string resource, which is handled by
            // whichever app resolves that URL.
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.update_directly_url)))
            )
        }
    }
}
