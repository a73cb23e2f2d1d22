/*
 * Builds the options screen: it titles the toolbar, binds an animation switch to the stored
 * preference, and shows an unsubscribe row only for premium users. Toggling the switch goes
 * through onAnimationChanged, which saves the value through the view model, repaints the row and
 * logs an analytics event when the switch is turned off. The unsubscribe row opens the
 * subscription page of the store the app was installed from.
 */
package com.velsato.openvpn.ui.options

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.net.toUri

import by.kirich1409.viewbindingdelegate.viewBinding

import com.velsato.openvpn.BaseActivity
import com.velsato.openvpn.R
import com.velsato.openvpn.databinding.ActivityOptionsBinding
import com.velsato.openvpn.extensions.changeCheckWithoutListenerTrigger
import com.velsato.openvpn.extensions.isInstalledFromAmazon

import org.koin.androidx.viewmodel.ext.android.viewModel

class OptionsActivity : BaseActivity(R.layout.activity_options) {
    private val binding by viewBinding(ActivityOptionsBinding::bind, R.id.lRoot)
    private val viewModel: OptionsViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initUI()
        handleSubscription()
    }

    private fun initUI() {
        with(binding) {
            lToolbar.tvToolbarTitle.text = getString(R.string.options)
            setupToolbar(lToolbar.toolbar)
            clAnimation.itemRoot.setOnClickListener { clAnimation.scAnimation.toggle() }
            // Tapping anywhere on the row toggles this switch, and the callback passes each change
            // to onAnimationChanged.
            binding.clAnimation.scAnimation.changeCheckWithoutListenerTrigger(isAnimation()) { isChecked ->
                onAnimationChanged(isChecked)
            }
            // Paints the row for the stored state directly, so the starting colour and icon match
            // the switch.
            updateAnimation(isAnimation())
        }
    }

    private fun handleSubscription() {
        // The preference provider's premium-purchase flag decides whether the row is visible.
        if (viewModel.isUserHasSubscribe()) binding.unsubscribeButton.itemRoot.visibility =
            View.VISIBLE
        else binding.unsubscribeButton.itemRoot.visibility = View.GONE

        // Opens the subscription management page of the store the app was installed from
        binding.unsubscribeButton.itemRoot.setOnClickListener {
            // For Amazon installs the Amazon appstore link is tried first; if no app can handle
            // it, ActivityNotFoundException sends the user to the web page instead.
            if (isInstalledFromAmazon()) {
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            "amzn://apps/android?p=$packageName".toUri()
                        )
                    )
                } catch (anfe: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            "http://www.amazon.com/gp/mas/dl/android?p=$packageName".toUri()
                        )
                    )
                }
            } else {
                // Every other install opens the Google Play subscriptions page.
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        "https://play.google.com/store/account/subscriptions".toUri()
                    )
                )
            }
        }
    }

    private fun onAnimationChanged(isChecked: Boolean) {
        viewModel.saveAnimation(isChecked)
        updateAnimation(isChecked)

        // Only turning the switch off is logged; turning it on is saved and repainted without an
        // event.
        if (!isChecked) {
            viewModel.logAnimationOff()
        }
    }

    /**
     * Starts from a white background and the off icon, and replaces both with the stealth-mode
     * colour and the on icon when checked.
     */
    private fun updateAnimation(isChecked: Boolean) {
        var backgroundColor = ContextCompat.getColor(this, android.R.color.white)
        var icon = ContextCompat.getDrawable(this, R.drawable.ic_animation_off)

        if (isChecked) {
            backgroundColor = ContextCompat.getColor(this, R.color.stealth_mode_activated)
            icon = ContextCompat.getDrawable(this, R.drawable.ic_animation_on)
        }

        with(binding.clAnimation) {
            animationBackground.setBackgroundColor(backgroundColor)
            ivAnimation.setImageDrawable(icon)
        }
    }
}
