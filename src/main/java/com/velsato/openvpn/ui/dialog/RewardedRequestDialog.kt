/*
 * Offers the user a rewarded ad. The description is built from a string resource that contains
 * currentSessionTime and is rendered as HTML. Exit only closes the dialog, agree runs
 * onAgreeClicked and then closes it, and buy premium opens the purchase screen that matches the
 * install source. Every button ends by dismissing.
 */
package com.velsato.openvpn.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.Window
import com.velsato.openvpn.R
import com.velsato.openvpn.databinding.RewardedRequestDialogBinding
import com.velsato.openvpn.extensions.isInstalledFromAmazon
import com.velsato.openvpn.ui.premium.PurchaseActivity
import com.velsato.openvpn.ui.premiumamazon.PremiumPurchaseActivity

class RewardedRequestDialog(
    context: Context,
    private val onAgreeClicked: () -> Unit,
    private val currentSessionTime: Long
) : Dialog(context) {

    private val binding = RewardedRequestDialogBinding.inflate(LayoutInflater.from(context))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        window?.apply {
            setBackgroundDrawableResource(R.color.transparent)
        }

        // currentSessionTime fills the resource's format argument: for example, 30 is substituted
        // wherever the placeholder stands.
        val defaultDescription = context.getString(R.string.rewarded_ads_description, currentSessionTime)
        // Html.fromHtml turns any markup in the formatted resource into styled text for the view.
        binding.adsDescription.text = Html.fromHtml(defaultDescription)

        binding.exitButton.setOnClickListener {
            // Closes without calling onAgreeClicked, so declining triggers no callback.
            dismiss()
        }
        binding.agreeButton.setOnClickListener {
            onAgreeClicked()
            dismiss()
        }
        binding.buyPremium.setOnClickListener {
            // The store's purchase screen is started from the dialog's context before the dialog closes.
            val screen = if (context.isInstalledFromAmazon()) PremiumPurchaseActivity::class.java else PurchaseActivity::class.java
            context.startActivity(Intent(context, screen))
            dismiss()
        }
    }
}
