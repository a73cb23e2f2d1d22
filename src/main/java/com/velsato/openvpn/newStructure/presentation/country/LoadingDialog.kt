package com.velsato.openvpn.newStructure.presentation.country

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatDialog
import com.velsato.openvpn.R
import com.velsato.openvpn.databinding.DialogLoadingBinding

/**
 * An [AppCompatDialog] designed to show a non-cancelable loading indicator.
 * It uses [DialogLoadingBinding] for view access.
 *
 * The dialog is styled to have a transparent background and prevents the user from dismissing
 * it by tapping outside or pressing the back button.
 *
 * @param context The context used to create the dialog.
 */
class LoadingDialog(context: Context) : AppCompatDialog(context) {

    /**
     * Inflated at construction, so the view exists before onCreate attaches it with
     * setContentView.
     */
    private val binding: DialogLoadingBinding =
        DialogLoadingBinding.inflate(LayoutInflater.from(context))

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Prevents the dialog from being dismissed by user interaction.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Sets a transparent background to allow the layout to define the appearance.
        window?.setBackgroundDrawableResource(R.color.transparent)
    }

    /**
     * Controls the visibility of the loading dialog.
     *
     * @param isLoading A boolean flag to show or hide the dialog.
     *                  - `true` to show the dialog if it is not already showing.
     *                  - `false` to dismiss the dialog.
     */
    fun handleLoading(isLoading: Boolean) {
        if (isLoading) {
            // The isShowing guard makes repeated true calls harmless, so the dialog is never shown
            // twice. A false call always dismisses, even if the dialog is already hidden.
            if (!isShowing) show()
        } else {
            dismiss()
        }
    }
}
