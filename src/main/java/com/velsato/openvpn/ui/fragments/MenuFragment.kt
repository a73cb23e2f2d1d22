/*
 * Builds the side menu: a stealth-mode switch, a premium row, and navigation rows that swap
 * screens into the activity's home_fragment container. onViewCreated calls initViews, which paints
 * the stealth row from the saved flag, sets up the premium row based on purchase state, then wires
 * the navigation listeners through setupMenuItems. Row highlighting works by clearing all five
 * rows with setDefaultBackgroundOption and then colouring the tapped one. Stealth and theme
 * changes are saved through the view model, and stealth changes are also mirrored onto the main
 * fragment when it is the one shown.
 */
package com.velsato.openvpn.ui.fragments

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.velsato.core.extensions.setBackgroundColorCompat
import com.velsato.openvpn.R
import com.velsato.openvpn.databinding.FragmentMenuBinding
import com.velsato.openvpn.databinding.ItemBuyPremiumBinding
import com.velsato.openvpn.databinding.ItemStealthModeBinding
import com.velsato.openvpn.extensions.isInstalledFromAmazon
import com.velsato.openvpn.extensions.openUrl
import com.velsato.openvpn.extensions.recreateForThemeChange
import com.velsato.openvpn.extensions.sendMailToSupport
import com.velsato.openvpn.ui.dialog.ConnectStealthModeDialog
import com.velsato.openvpn.ui.main.MainActivityViewModel
import com.velsato.openvpn.ui.premium.PurchaseActivity
import com.velsato.openvpn.ui.premiumamazon.PremiumPurchaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class MenuFragment : BaseFragment() {

    private lateinit var binding: FragmentMenuBinding
    private val viewModel by viewModel<MainActivityViewModel>()

    /**
     * Cached on first access, so it must not be read before onCreateView has assigned binding.
     */
    private val clStealthMode: ItemStealthModeBinding by lazy { binding.clStealthMode }
    /**
     * Built only when first used, with the context the fragment has at that moment.
     */
    private val connectStealthModeDialog: ConnectStealthModeDialog by lazy { ConnectStealthModeDialog(requireContext()) }
    /**
     * Unlike the lazy properties above, this getter reads through the current binding on every
     * access.
     */
    private val clPremiumItemOptionsMenu: ItemBuyPremiumBinding
        get() = binding.clPremiumItemOptionsMenu

    // ================================================================================
    // Lifecycle
    // ================================================================================

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMenuBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    /**
     * Repaints the stealth row's icon, text colour and background. The activated look depends on
     * whether the premium theme is on. Only the activated branch touches the switch. When false is
     * passed, the switch keeps whatever state it already has.
     */
    private fun setStealthModeMenuItemActivated(shouldBeActivated: Boolean) {
        val iconDrawable: Drawable?
        val textColor: Int
        val backgroundColor: Int
        if (shouldBeActivated) {
            iconDrawable = if (isPremiumThemeEnabled()) {
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_menu_stealth_mode_activited_premium
                )
            } else {
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_menu_stealth_mode_activated
                )
            }
            textColor = ContextCompat.getColor(requireContext(), R.color.white)
            // backgroundColor holds a colour resource id that is handed to
            // setBackgroundColorCompat. textColor, by contrast, is an already resolved colour
            // value.
            backgroundColor = if (isPremiumThemeEnabled()) {
                R.color.selected_item_color
            } else {
                R.color.stealth_mode_activated
            }
            clStealthMode.scStealthMode.isChecked = true
        } else {
            iconDrawable = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_menu_stealth_mode
            )
            textColor = ContextCompat.getColor(requireContext(), R.color.white)
            backgroundColor = R.color.transparent
        }
        clStealthMode.ivStealthMode.setImageDrawable(iconDrawable)
        clStealthMode.tvStealthMode.setTextColor(textColor)
        clStealthMode.stealthModeBackground.setBackgroundColorCompat(backgroundColor)
    }

    /**
     * The checked state is seeded before the listener is attached, so seeding neither saves the
     * flag nor recreates the screen. A user toggle saves the choice and then calls
     * recreateForThemeChange so the new theme is applied.
     */
    private fun setupBuyPremiumSwitchCompat() {
        val premiumSwitchCompat = clPremiumItemOptionsMenu.scPremiumItemStatus
        premiumSwitchCompat.isChecked = isPremiumThemeEnabled()
        premiumSwitchCompat.setOnCheckedChangeListener { _, isPremium ->
            viewModel.savePremiumThemeEnabled(isPremium)
            recreateForThemeChange()
        }
    }

    private fun initViews() {
        binding.lToolbar.tvToolbarTitle.text = getString(R.string.menu_option)
        // Runs before the switch listener is attached at the end of initViews. Checking the switch
        // here therefore restores the saved state without starting stealth mode or showing the
        // dialog again.
        setStealthModeMenuItemActivated(isStealthModeEnabled())
        if (isPremiumPurchased()) {
            clPremiumItemOptionsMenu.scPremiumItemStatus.visibility = View.VISIBLE
            setupBuyPremiumSwitchCompat()
            clPremiumItemOptionsMenu.tvPremiumItemOptions.text = getString(R.string.premium_theme)
        } else {
            // Without a purchase, the stored premium-theme flag is forced to false and its switch
            // is hidden, so the premium look cannot stay on.
            preferenceProvider.savePremiumThemeEnabled(false)
            clPremiumItemOptionsMenu.scPremiumItemStatus.visibility = View.GONE
        }
        // Purchase state is checked again at tap time rather than captured during setup.
        clPremiumItemOptionsMenu.root.setOnClickListener {
            // If the user is premium, we don't want to start the purchase flow
            if (!isPremiumPurchased()) {
                startPurchasePremium()
            }
        }
        // Turning the switch on starts stealth mode, saves true and shows the connect
        // notification. Turning it off only saves false. In both cases the main fragment and this
        // row are then updated to match.
        clStealthMode.scStealthMode.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                viewModel.startStealthMode()
                viewModel.saveStealthModeEnabled(true)
                connectStealthModeDialog.showConnectNotification()
            } else {
                viewModel.saveStealthModeEnabled(false)
            }
            // When the main fragment is not shown, the safe call skips this update, and only the
            // saved flag records the choice.
            mainFragment?.setStealthModeVisibility(isChecked)
            setStealthModeMenuItemActivated(isChecked)
        }

        setupMenuItems()
    }

    /**
     * Null when the home_fragment container holds any other fragment, such as Log, FAQ or About
     * after a menu tap.
     */
    private val mainFragment: MainFragment?
        get() = requireActivity().supportFragmentManager.findFragmentById(R.id.home_fragment) as? MainFragment

    /**
     * Apps installed from Amazon go to PremiumPurchaseActivity; every other install goes to
     * PurchaseActivity.
     */
    private fun startPurchasePremium() {
        if (requireContext().isInstalledFromAmazon()) {
            startActivity(Intent(requireContext(), PremiumPurchaseActivity::class.java))
        } else {
            startActivity(Intent(requireContext(), PurchaseActivity::class.java))
        }
    }

    private fun setupMenuItems() {
        // Computed once during setup and captured by every click listener below, so a theme change
        // only affects the highlight colour after the screen is recreated.
        val backgroundOption = if (isPremiumThemeEnabled()) {
            R.color.selected_item_color
        } else {
            R.color.stealth_mode_activated
        }
        binding.itemLog.setBackgroundColorCompat(R.color.transparent)
        binding.itemFaq.setBackgroundColorCompat(R.color.transparent)
        binding.itemAbout.setBackgroundColorCompat(R.color.transparent)
        binding.itemContactSupport.setBackgroundColorCompat(R.color.transparent)
        // At setup, Home is highlighted and the other rows are cleared, whatever fragment
        // home_fragment currently holds.
        binding.itemHome.setBackgroundColorCompat(backgroundOption)

        binding.itemLog.setOnClickListener {
            setDefaultBackgroundOption()
            binding.itemLog.setBackgroundColorCompat(backgroundOption)
            viewModel.logLogClick()
            replaceMainFragment(LogFragment())
        }
        binding.itemFaq.setOnClickListener {
            viewModel.logFAQClick()
            setDefaultBackgroundOption()
            binding.itemFaq.setBackgroundColorCompat(backgroundOption)
            replaceMainFragment(FaqFragment())
        }
        binding.itemAbout.setOnClickListener {
            setDefaultBackgroundOption()
            binding.itemAbout.setBackgroundColorCompat(backgroundOption)
            replaceMainFragment(AboutFragment())
        }
        // Highlights the support row even though the content container is left unchanged; it only
        // opens the mail flow.
        binding.itemContactSupport.setOnClickListener {
            setDefaultBackgroundOption()
            binding.itemContactSupport.setBackgroundColorCompat(backgroundOption)
            requireContext().sendMailToSupport()
        }
        // The social icons leave the row highlight alone. They log the network's name and then
        // open its page.
        binding.ivTwitter.setOnClickListener {
            viewModel.onSocialMediaLinkClicked(getString(R.string.twitter))
            requireContext().openUrl(getString(R.string.twitter_page))
        }
        binding.ivFacebook.setOnClickListener {
            viewModel.onSocialMediaLinkClicked(getString(R.string.facebook))
            requireContext().openUrl(getString(R.string.facebook_page))
        }
        binding.itemHome.setOnClickListener {
            setDefaultBackgroundOption()
            binding.itemHome.setBackgroundColorCompat(backgroundOption)
            replaceMainFragment(MainFragment())
        }
    }

    /**
     * Clears all five rows. Every navigation click calls this before colouring its own row, so
     * exactly one row stays highlighted.
     */
    private fun setDefaultBackgroundOption() {
        binding.itemLog.setBackgroundColorCompat(R.color.transparent)
        binding.itemFaq.setBackgroundColorCompat(R.color.transparent)
        binding.itemAbout.setBackgroundColorCompat(R.color.transparent)
        binding.itemContactSupport.setBackgroundColorCompat(R.color.transparent)
        binding.itemHome.setBackgroundColorCompat(R.color.transparent)
    }

    /**
     * Replaces whatever occupies home_fragment. The transaction is not added to the back stack, so
     * Back does not return to the previous screen. commit() schedules the change rather than
     * running it immediately.
     */
    private fun replaceMainFragment(fragment: BaseFragment) {
        requireActivity().supportFragmentManager
            .beginTransaction()
            .replace(R.id.home_fragment, fragment)
            .commit()
    }
}
