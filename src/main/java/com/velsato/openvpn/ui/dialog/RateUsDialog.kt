/*
 * Shows a rate-us prompt the user cannot cancel. The user leaves it through one of its two
 * buttons, and each button runs the caller's callback before the dialog closes.
 */
package com.velsato.openvpn.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import com.velsato.openvpn.R
import com.velsato.openvpn.databinding.DialogRateUsBinding

class RateUsDialog(
    context: Context,
    private val onRateUsClicked: () -> Unit,
    private val onLaterClicked: () -> Unit,
) : Dialog(context) {
    private val binding = DialogRateUsBinding.inflate(LayoutInflater.from(context))

    init {
        // Set in init so it already applies when the dialog is first shown. It blocks back presses
        // and outside touches.
        setCancelable(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        window?.apply {
            setBackgroundDrawableResource(R.color.transparent)
            setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        binding.btnLater.setOnClickListener {
            // The callback runs before dismiss, so the caller acts while the dialog is still on
            // screen.
            onLaterClicked()
            dismiss()
        }
        binding.btnRateUs.setOnClickListener {
            onRateUsClicked()
            dismiss()
        }
    }
}
