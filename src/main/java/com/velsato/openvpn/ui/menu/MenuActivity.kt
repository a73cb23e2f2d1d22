/*
 * Builds the app's menu screen. It holds a stealth-mode switch, a premium-theme item, links to the
 * log, FAQ, about, options, support mail and social pages, and a bottom navigation bar to the home
 * and country screens. onCreate runs initViews, then setupMenuItems, then
 * setupNavigationBetweenScreens. onResume reruns setupMenuItems, so item highlights go back to
 * transparent after returning from a child screen. Stealth-mode and premium-theme choices are
 * saved through MainActivityViewModel, while purchase and theme state is read back through
 * isPremiumPurchased and isPremiumThemeEnabled.
 */
package com.velsato.openvpn.ui.menu

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import com.velsato.core.extensions.setBackgroundColorCompat
import com.velsato.openvpn.BaseActivity
import com.velsato.openvpn.R
import com.velsato.openvpn.databinding.ActivityMenuBinding
import com.velsato.openvpn.databinding.ItemBuyPremiumBinding
import com.velsato.openvpn.databinding.ItemStealthModeBinding
import com.velsato.openvpn.extensions.isInstalledFromAmazon
import com.velsato.openvpn.extensions.openUrl
import com.velsato.openvpn.extensions.recreateForThemeChange
import com.velsato.openvpn.extensions.sendMailToSupport
import com.velsato.openvpn.ui.about.AboutAppActivity
import com.velsato.openvpn.ui.country.SelectCountryActivity
import com.velsato.openvpn.ui.dialog.ConnectStealthModeDialog
import com.velsato.openvpn.ui.faq.FAQActivity
import com.velsato.openvpn.ui.logs.LogActivity
import com.velsato.openvpn.ui.main.MainActivity
import com.velsato.openvpn.ui.main.MainActivityViewModel
import com.velsato.openvpn.ui.options.OptionsActivity
import com.velsato.openvpn.ui.premium.PurchaseActivity
import com.velsato.openvpn.ui.premiumamazon.PremiumPurchaseActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.koin.androidx.viewmodel.ext.android.viewModel

class MenuActivity : BaseActivity(R.layout.activity_menu) {

    /**
     * Bound to the lRoot view of the layout that is passed to the BaseActivity constructor.
     */
    val binding by viewBinding(ActivityMenuBinding::bind, R.id.lRoot)

    private val viewModel: MainActivityViewModel by viewModel()

    /**
     * Built lazily on first use and tied to this activity as its context.
     */
    private val connectStealthModeDialog: ConnectStealthModeDialog by lazy { ConnectStealthModeDialog(this) }

    private val clStealthMode: ItemStealthModeBinding by lazy {
        binding.clStealthMode
    }

    /**
     * setupMenuItems runs here and again in onResume, so on first start it runs twice; each run
     * replaces the listeners rather than adding more.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initViews()
        setupMenuItems()
        setupNavigationBetweenScreens()
    }

    private val bottomNavigation: BottomNavigationView by lazy {
        binding.bottomNavigation
    }

    /**
     * A plain getter rather than lazy, so every access reads the current binding.
     */
    private val clPremiumItemOptionsMenu: ItemBuyPremiumBinding
        get() = binding.clPremiumItemOptionsMenu

    private fun initViews() {
        binding.lToolbar.tvToolbarTitle.text = getString(R.string.menu_option)

        // Visuals are synced to the stored state before the listener is attached below, so the
        // isChecked = true set inside this call cannot trigger startStealthMode during setup.
        setStealthModeMenuItemActivated(isStealthModeEnabled())

        // Without a purchase, the premium theme flag is forced off and its switch hidden, so the
        // default theme is used.
        if (isPremiumPurchased().not()) {
            preferenceProvider.savePremiumThemeEnabled(false)
            clPremiumItemOptionsMenu.scPremiumItemStatus.visibility = View.GONE
        } else {
            clPremiumItemOptionsMenu.scPremiumItemStatus.visibility = View.VISIBLE
            setupBuyPremiumSwitchCompat()
        }

        // A tap opens the purchase flow only for users who have not bought premium; buyers use the
        // switch instead.
        clPremiumItemOptionsMenu.root.setOnClickListener {
            if (isPremiumPurchased().not()) {
                startPurchasePremium()
            }
        }

        // Checking the switch starts stealth mode, stores true and shows the notification dialog;
        // unchecking only stores false.
        clStealthMode.scStealthMode.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                viewModel.startStealthMode()
                viewModel.saveStealthModeEnabled(true)
                connectStealthModeDialog.showConnectNotification()
            } else {
                viewModel.saveStealthModeEnabled(false)
            }

            // When isChecked is true, the helper sets isChecked to true again; the value is
            // unchanged, so the listener does not fire a second time.
            setStealthModeMenuItemActivated(isChecked)
        }
    }

    private fun setupBuyPremiumSwitchCompat() {
        val activity = this
        // isChecked is set before the listener is attached, so the initial value does not save
        // anything or recreate the activity.
        clPremiumItemOptionsMenu.scPremiumItemStatus.apply {
            isChecked = isPremiumThemeEnabled()
            setOnCheckedChangeListener { _, isChecked ->
                viewModel.savePremiumThemeEnabled(isChecked)
                activity.recreateForThemeChange()
            }
        }
    }

    /**
     * Inactive state uses the default icon, white text and a transparent background. Active state
     * uses the premium icon with selected_item_color when the premium theme is on, else the
     * activated icon with stealth_mode_activated. This method only ever sets the switch to
     * checked, never unchecked.
     */
    private fun setStealthModeMenuItemActivated(isActivated: Boolean) {
        var imageDrawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.ic_menu_stealth_mode)
        var imageTintColor = ContextCompat.getColor(this, R.color.white)
        var backgroundColor = R.color.transparent

        if (isActivated) {
            imageDrawable = if(isPremiumThemeEnabled()) {
                ContextCompat.getDrawable(this, R.drawable.ic_menu_stealth_mode_activited_premium)
            } else {
                ContextCompat.getDrawable(this, R.drawable.ic_menu_stealth_mode_activated)
            }

            imageTintColor = ContextCompat.getColor(this, R.color.white)
            backgroundColor = if(isPremiumThemeEnabled()) {
                R.color.selected_item_color
            } else {
                R.color.stealth_mode_activated
            }

            clStealthMode.scStealthMode.isChecked = true
        }

        clStealthMode.ivStealthMode.setImageDrawable(imageDrawable)
        clStealthMode.tvStealthMode.setTextColor(imageTintColor)
        clStealthMode.stealthModeBackground.setBackgroundColorCompat(backgroundColor)
    }

    private fun setupNavigationBetweenScreens() {
        bottomNavigation.apply {
            selectedItemId = R.id.menu_page
            // A null tint list keeps the icons' own drawable colours instead of tinting them.
            itemIconTintList = null

            val activity = this@MenuActivity
            setOnNavigationItemSelectedListener { item ->
                when (item.itemId) {
                    R.id.menu_page -> {
                        // Reselecting this screen's own tab starts nothing but still reports the
                        // selection as handled.
                        return@setOnNavigationItemSelectedListener true
                    }
                    R.id.home_page -> {
                        // The extra run_from_other_page = true is put on the home intent. This
                        // activity is not finished, so it stays on the back stack.
                        activity.startActivity(
                            Intent(activity, MainActivity::class.java)
                                .putExtra(
                                    "run_from_other_page",
                                    true,
                                ),
                        )

                        // Passing zero for both animations removes the transition, so switching
                        // tabs appears instant.
                        activity.overridePendingTransition(0, 0)
                    }
                    R.id.countries_page -> {
                        activity.startActivity(
                            Intent(
                                activity,
                                SelectCountryActivity::class.java,
                            ),
                        )

                        activity.overridePendingTransition(0, 0)
                    }
                    // Unknown items are not selected
                    else -> return@setOnNavigationItemSelectedListener false
                }

                // Returning true lets the bar show the tapped item as selected.
                return@setOnNavigationItemSelectedListener true
            }
        }
    }

    override fun onResume() {
        super.onResume()
        setupMenuItems()
    }

    private fun startPurchasePremium() {
        // Amazon installs open PremiumPurchaseActivity; every other install opens
        // PurchaseActivity.
        if (isInstalledFromAmazon()) {
            startActivity(Intent(this, PremiumPurchaseActivity::class.java))
        } else {
            startActivity(Intent(this, PurchaseActivity::class.java))
        }
    }

    private fun setupMenuItems() {
        // Clears any highlight left from an earlier tap before the listeners are set again.
        binding.itemLog.setBackgroundColorCompat(R.color.transparent)
        binding.itemFaq.setBackgroundColorCompat(R.color.transparent)
        binding.itemAbout.setBackgroundColorCompat(R.color.transparent)
        binding.itemContactSupport.setBackgroundColorCompat(R.color.transparent)
        binding.itemOptions.setBackgroundColorCompat(R.color.transparent)

        if (isPremiumPurchased()) {
            // The label is changed only for buyers; otherwise the layout's own text stays.
            binding.clPremiumItemOptionsMenu.tvPremiumItemOptions.setText(R.string.premium_theme)
        }

        // The highlight colour is chosen once per call from the current theme and used by every
        // item listener below.
        val background = if (isPremiumThemeEnabled()) {
            R.color.selected_item_color
        } else {
            R.color.stealth_mode_activated
        }

        // Each item paints itself with the highlight and opens its screen; the highlight lasts
        // until onResume clears it.
        binding.itemLog.setOnClickListener {
            binding.itemLog.setBackgroundColorCompat(background)
            startActivity(Intent(this, LogActivity::class.java))
            viewModel.logLogClick()
        }

        binding.itemFaq.setOnClickListener {
            viewModel.logFAQClick()
            binding.itemFaq.setBackgroundColorCompat(background)
            startActivity(Intent(this, FAQActivity::class.java))
        }

        binding.itemAbout.setOnClickListener {
            binding.itemAbout.setBackgroundColorCompat(background)
            startActivity(Intent(this, AboutAppActivity::class.java))
        }

        binding.itemOptions.setOnClickListener {
            binding.itemOptions.setBackgroundColorCompat(background)
            startActivity(Intent(this, OptionsActivity::class.java))
        }

        binding.itemContactSupport.setOnClickListener {
            binding.itemContactSupport.setBackgroundColorCompat(background)
            sendMailToSupport()
        }

        binding.ivTwitter.setOnClickListener {
            // The network's name string is logged before its page URL is opened.
            viewModel.onSocialMediaLinkClicked(getString(R.string.twitter))
            openUrl(getString(R.string.twitter_page))
        }

        binding.ivFacebook.setOnClickListener {
            viewModel.onSocialMediaLinkClicked(getString(R.string.facebook))
            openUrl(getString(R.string.facebook_page))
        }
    }
}
