/*
 * A modal dialog that the user cannot cancel, drawn without a window background. handleLoading
 * shows it once and dismisses it when loading ends.
 */
package com.velsato.openvpn.ui.country

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatDialog
import com.velsato.openvpn.R
import com.velsato.openvpn.databinding.DialogLoadingBinding

class LoadingDialog(context: Context) : AppCompatDialog(context) {

    private val binding = DialogLoadingBinding.inflate(LayoutInflater.from(context))

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Neither back nor an outside tap closes the dialog, so only handleLoading(false) or a
        // direct dismiss removes it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        window?.setBackgroundDrawableResource(R.color.transparent)
    }

    fun handleLoading(isLoading: Boolean) {
        if (isLoading) {
            // This guard keeps repeated true calls from calling show again.
            if (!isShowing) {
                show()
            }
        } else {
            dismiss()
        }
    }

}
