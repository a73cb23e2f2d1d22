/*
 * Shows the premium subscription purchase screen, choosing a phone or tablet layout from a
 * resource flag. Setup asks the view model for billing details and wires four plan buttons to
 * purchase calls. Both use one lazily created billing manager. The view model reports outcomes as
 * navigation events. The activity answers each event by showing a dialog and hiding the plan
 * buttons, or by finishing. On Amazon installs, every plan button buys a single product. When the
 * screen was started after a time limit, back finishes with RESULT_OK.
 */
package com.velsato.openvpn.ui.premium

import android.app.Activity
import android.os.Bundle
import androidx.core.content.ContextCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import com.velsato.core.extensions.invisible
import com.velsato.openvpn.BaseActivity
import com.velsato.openvpn.R
import com.velsato.openvpn.databinding.ActivityBuyPremiumBinding
import com.velsato.openvpn.databinding.ActivityBuyPremiumTabletBinding
import com.velsato.openvpn.extensions.createBillingManager
import com.velsato.openvpn.extensions.isInstalledFromAmazon
import com.velsato.openvpn.extensions.showBillingError
import com.velsato.openvpn.extensions.showPurchaseNotSupportedDialog
import com.velsato.openvpn.extensions.showServiceNotConnectedDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

class PurchaseActivity : BaseActivity(R.layout.activity_buy_premium) {

    companion object {
        /**
         * Boolean intent extra; when true, back finishes with RESULT_OK instead of the default
         * back handling, which leaves RESULT_CANCELED.
         */
        const val IS_START_AFTER_TIME_LIMIT = "is_start_after_time_limit"
    }

    override var themeChangingEnabled: Boolean = false

    private val viewModel: PurchaseViewModel by viewModel()
    /**
     * Created on first use, during view setup, then shared by the details request and every
     * purchase click.
     */
    private val billing by lazy { createBillingManager() }

    /**
     * Each binding looks up its own root id in the current content. Code must use the binding that
     * matches the layout chosen in onCreate, which is why handleNavigation checks is_tablet again.
     */
    private val binding by viewBinding(ActivityBuyPremiumBinding::bind, R.id.lRoot)
    private val tabletBinding by viewBinding(ActivityBuyPremiumTabletBinding::bind, R.id.lRootTablet)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Boolean resource whose value comes from the configuration-qualified resources.
        val isTablet = resources.getBoolean(R.bool.is_tablet)

        if (isTablet) {
            // The tablet layout must be set before initTabletViews touches tabletBinding.
            setContentView(R.layout.activity_buy_premium_tablet)
            initTabletViews()
        } else {
            initViews()
        }

        // Subscribed after the views are set up, so handlers can hide the button container of the
        // layout in use.
        observeNotNull(viewModel.navigationEvent) { navigation ->
            handleNavigation(navigation)
        }
    }

    override fun onBackPressed() {
        // With the flag set, the caller gets RESULT_OK even though nothing was bought on this
        // screen.
        if (intent.getBooleanExtra(IS_START_AFTER_TIME_LIMIT, false)) {
            finishWithOkResult()
            return
        }

        super.onBackPressed()
    }

    private fun initTabletViews() {
        // Starts the details request before the click listeners exist; its outcome comes back
        // through navigationEvent.
        viewModel.getBillingDetails(billing)

        // Amazon builds ignore the chosen plan; all four buttons buy the same product.
        if (isInstalledFromAmazon()) {
            tabletBinding.buyWeek.setOnClickListener { handleAmazonPurchasePlanButtonClick() }
            tabletBinding.buyMonth.setOnClickListener { handleAmazonPurchasePlanButtonClick() }
            tabletBinding.buyHalfYear.setOnClickListener { handleAmazonPurchasePlanButtonClick() }
            tabletBinding.buyYear.setOnClickListener { handleAmazonPurchasePlanButtonClick() }
        } else {
            // Each plan passes its product id, read from string resources, to the view model with
            // the shared billing manager.
            tabletBinding.buyWeek.setOnClickListener {
                viewModel.purchasePremium(
                    billing,
                    getString(R.string.subscription_weekly)
                )
            }
            tabletBinding.buyMonth.setOnClickListener {
                viewModel.purchasePremium(
                    billing,
                    getString(R.string.subscription_monthly)
                )
            }
            tabletBinding.buyHalfYear.setOnClickListener {
                viewModel.purchasePremium(
                    billing,
                    getString(R.string.subscription_halfyear)
                )
            }
            tabletBinding.buyYear.setOnClickListener {
                viewModel.purchasePremium(
                    billing,
                    getString(R.string.subscription_annual)
                )
            }
        }

        tabletBinding.ivClose.setOnClickListener {
            // The icon is tinted before back runs, so the new tint shows only if back does not
            // close the screen.
            changeExitButtonColor()
            onBackPressed()
        }
    }

    private fun changeExitButtonColor() {
        tabletBinding.ivClose.setColorFilter(ContextCompat.getColor(this, R.color.colorPremiumItem))
    }

    private fun initViews() {
        viewModel.getBillingDetails(billing)

        if (isInstalledFromAmazon()) {
            binding.buyWeek.setOnClickListener { handleAmazonPurchasePlanButtonClick() }
            binding.buyMonth.setOnClickListener { handleAmazonPurchasePlanButtonClick() }
            binding.buyHalfYear.setOnClickListener { handleAmazonPurchasePlanButtonClick() }
            binding.buyYear.setOnClickListener { handleAmazonPurchasePlanButtonClick() }
        } else {
            binding.buyWeek.setOnClickListener {
                viewModel.purchasePremium(
                    billing,
                    getString(R.string.subscription_weekly)
                )
            }
            binding.buyMonth.setOnClickListener {
                viewModel.purchasePremium(
                    billing,
                    getString(R.string.subscription_monthly)
                )
            }
            binding.buyHalfYear.setOnClickListener {
                viewModel.purchasePremium(
                    billing,
                    getString(R.string.subscription_halfyear)
                )
            }
            binding.buyYear.setOnClickListener {
                viewModel.purchasePremium(
                    billing,
                    getString(R.string.subscription_annual)
                )
            }
        }

        // The phone close button goes straight to the same back logic, without the tablet's tint
        // change.
        binding.ivClose.setOnClickListener { onBackPressed() }
    }

    private fun handleAmazonPurchasePlanButtonClick() {
        // Fixed product id used by every plan button on Amazon installs.
        viewModel.purchasePremium(billing, "premium_candy_amazon")
    }

    private fun handleNavigation(navigation: PurchaseActivityNavigation) {
        // Recomputed here rather than stored, and must match the check in onCreate so the right
        // binding is touched.
        val isTablet = resources.getBoolean(R.bool.is_tablet)

        if (isTablet) {
            when (navigation) {
                // Each failure event shows its dialog and hides the plan buttons, so the user
                // cannot start a purchase that cannot succeed.
                PurchaseNotSupported -> {
                    showPurchaseNotSupportedDialog()
                    tabletBinding.subscriptionButtonsContainer.invisible()
                }
                ServiceNotConnected -> {
                    showServiceNotConnectedDialog()
                    tabletBinding.subscriptionButtonsContainer.invisible()
                }
                BillingError -> {
                    showBillingError()
                    tabletBinding.subscriptionButtonsContainer.invisible()
                }
                is BillingDetailsSuccess -> {
                }
                // Finish closes the screen without setting a result.
                Finish -> finish()
            }
        } else {
            // The phone branch handles every event the same way as the tablet branch, using the
            // phone binding.
            when (navigation) {
                PurchaseNotSupported -> {
                    showPurchaseNotSupportedDialog()
                    binding.subscriptionButtonsContainer.invisible()
                }
                ServiceNotConnected -> {
                    showServiceNotConnectedDialog()
                    binding.subscriptionButtonsContainer.invisible()
                }
                BillingError -> {
                    showBillingError()
                    binding.subscriptionButtonsContainer.invisible()
                }
                is BillingDetailsSuccess -> {
                }
                Finish -> finish()
            }
        }
    }

    private fun finishWithOkResult() {
        // The result is set before finish so that it is delivered to the caller.
        setResult(Activity.RESULT_OK)
        finish()
    }
}
