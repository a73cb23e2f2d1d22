/*
 * Shows the premium purchase screen and sends purchase requests to the view model along with one
 * shared billing manager. On create it asks for billing details, then reacts to the navigation
 * events that come back: success fills the plan list and readies the trial label, failures show a
 * dialog and hide the start button, and Finish closes the screen. Amazon installs buy one fixed
 * product straight from the button; other installs use the button to show or hide a plan list
 * whose items start the purchase.
 */
package com.velsato.openvpn.ui.premiumamazon

import android.graphics.Typeface
import android.os.Bundle
import by.kirich1409.viewbindingdelegate.viewBinding
import com.velsato.core.extensions.gone
import com.velsato.core.extensions.isVisible
import com.velsato.core.extensions.visible
import com.velsato.openvpn.BaseActivity
import com.velsato.openvpn.R
import com.velsato.openvpn.databinding.ActivityPremiumPurchaseBinding
import com.velsato.openvpn.extensions.createBillingManager
import com.velsato.openvpn.extensions.isInstalledFromAmazon
import com.velsato.openvpn.extensions.showBillingError
import com.velsato.openvpn.extensions.showPurchaseNotSupportedDialog
import com.velsato.openvpn.extensions.showServiceNotConnectedDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

class PremiumPurchaseActivity : BaseActivity(R.layout.activity_premium_purchase) {

    override var themeChangingEnabled: Boolean = false

    private val viewModel: PremiumPurchaseViewModel by viewModel()

    private val binding by viewBinding(ActivityPremiumPurchaseBinding::bind, R.id.lRoot)

    /**
     * Created on first use in initViews and reused for both the details request and every later
     * purchase.
     */
    private val billing by lazy {
        createBillingManager()
    }

    /**
     * Each tapped plan's sku is bought through the same billing manager; on Amazon installs this
     * is still built by submitList but never attached to the list view.
     */
    private val subscriptionTypesAdapter: PremiumSubscriptionTypesAdapter by lazy {
        PremiumSubscriptionTypesAdapter { sku ->
            viewModel.purchasePremium(
                billing,
                sku
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        observeNotNull(viewModel.navigationEvent) {
            handleNavigation(it!!)
        }
    }

    override fun onBackPressed() {
        // When launched with this extra set, leaving reports RESULT_OK to the caller instead of
        // the default back behaviour.
        if (intent.getBooleanExtra(IS_START_AFTER_TIME_LIMIT, false)) {
            finishWithOkResult()
        } else {
            super.onBackPressed()
        }
    }

    private fun initViews() {
        viewModel.getBillingDetails(billing)
        if (isInstalledFromAmazon()) {
            binding.startFreeTrial.setOnClickListener {
                handleAmazonPurchasePlanButtonClick()
            }
        } else {
            binding.rvSubscriptions.adapter = subscriptionTypesAdapter
            binding.startFreeTrial.setOnClickListener {
                handleGooglePurchasePlanButtonClick()
            }
        }
        // Routed through onBackPressed so the close icon returns the same result as the back key.
        binding.ivClose.setOnClickListener {
            onBackPressed()
        }
    }

    /** Toggles between the trial call-to-action and the list of subscription plans. */
    private fun handleGooglePurchasePlanButtonClick() {
        // A visible list collapses back to the bold trial label and candy icon; otherwise the
        // trial start is logged, the label shows the close string and the icon hides.
        if (binding.rvSubscriptions.isVisible()) {
            with(binding.tvPurchasePrice) {
                setTypeface(typeface, Typeface.BOLD)
                text = getString(R.string.start_14days_free_trial)
            }
            binding.icCandyBlack.visible()
            binding.rvSubscriptions.gone()
        } else {
            viewModel.logStart14DayTrial()
            with(binding.tvPurchasePrice) {
                setTypeface(typeface, Typeface.NORMAL)
                text = getString(R.string.close)
            }
            binding.rvSubscriptions.visible()
            binding.icCandyBlack.gone()
        }
    }

    private fun handleAmazonPurchasePlanButtonClick() {
        viewModel.purchasePremium(billing, "premium_candy_amazon")
    }

    private fun handleNavigation(navigation: PremiumPurchaseActivityNavigation) {
        when (navigation) {
            is BillingDetailsSuccess -> {
                with(binding.tvPurchasePrice) {
                    isEnabled = true
                    setTypeface(typeface, Typeface.BOLD)
                    text = getString(R.string.start_14days_free_trial)
                }
                subscriptionTypesAdapter.submitList(navigation.subscriptions)
                binding.icCandyBlack.visible()
            }
            // Each failure event shows its own dialog and hides the start button, so no purchase
            // can be attempted afterwards.
            PurchaseNotSupported -> {
                showPurchaseNotSupportedDialog()
                binding.startFreeTrial.gone()
            }
            ServiceNotConnected -> {
                showServiceNotConnectedDialog()
                binding.startFreeTrial.gone()
            }
            BillingError -> {
                showBillingError()
                binding.startFreeTrial.gone()
            }
            Finish -> {
                finish()
            }
        }
    }

    private fun finishWithOkResult() {
        setResult(RESULT_OK)
        finish()
    }

    companion object {

        /**
         * Intent extra read in onBackPressed; it defaults to false when absent.
         */
        const val IS_START_AFTER_TIME_LIMIT = "is_start_after_time_limit"
    }
}
