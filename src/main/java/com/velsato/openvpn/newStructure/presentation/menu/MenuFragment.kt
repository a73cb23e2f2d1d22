/*
 * Builds the app's menu screen and wires each row to navigation, purchase, a support email or
 * social links. On tablets a row swaps the fragment in the activity's home_fragment container
 * directly. On other devices it goes through the navigation controller, and the Home row is
 * hidden. Premium purchase and premium theme state decide whether the theme switch is shown and
 * which highlight color and stealth icon are used. Stealth state reaches the screen from the view
 * model's isStealthModeEnabled stream, and a tapped row is highlighted by first clearing all rows
 * with setDefaultBackgroundOption.
 */
package com.velsato.openvpn.newStructure.presentation.menu

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.velsato.core.extensions.setBackgroundColorCompat
import com.velsato.openvpn.R
import com.velsato.openvpn.databinding.FragmentMenuBinding
import com.velsato.openvpn.extensions.recreateForThemeChange
import com.velsato.openvpn.extensions.isInstalledFromAmazon
import com.velsato.openvpn.extensions.openUrl
import com.velsato.openvpn.extensions.sendMailToSupport
import com.velsato.openvpn.ui.fragments.AboutFragment
import com.velsato.openvpn.newStructure.presentation.faq.FaqFragment
import com.velsato.openvpn.newStructure.presentation.home.HomeFragment
import com.velsato.openvpn.newStructure.presentation.log.LogFragment
import com.velsato.openvpn.newStructure.presentation.main.MainActivity
import com.velsato.openvpn.newStructure.presentation.options.OptionsFragment
import com.velsato.openvpn.newStructure.presentation.tools.applyTopInset
import com.velsato.openvpn.newStructure.presentation.tools.clickWithDebounce
import com.velsato.openvpn.newStructure.presentation.tools.navigateSafe
import com.velsato.openvpn.ui.dialog.ConnectStealthModeDialog
import com.velsato.openvpn.ui.fragments.BaseFragment
import com.velsato.openvpn.ui.premium.PurchaseActivity
import com.velsato.openvpn.ui.premiumamazon.PremiumPurchaseActivity
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class MenuFragment : BaseFragment() {

    /**
     * Assigned in onCreateView, so any use before the view is inflated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentMenuBinding
    private val viewModel: MenuViewModel by viewModel()
    /**
     * Built on first access, which is the first stealth-mode tap, so a context must be attached by
     * then; the same dialog instance is reused on later taps.
     */
    private val connectStealthModeDialog by lazy { ConnectStealthModeDialog(requireContext()) }

    // --- CICLO DE VIDA ---
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passes false for attachToParent because the fragment manager adds the returned root to
        // the container itself.
        binding = FragmentMenuBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read from a boolean resource, so the value depends on the device's resource
        // configuration rather than on any runtime check.
        val isTablet = resources.getBoolean(R.bool.is_tablet)
        applyTopInset(view, isTablet)
        initViews()
    }

    // --- CONFIGURAÇÃO INICIAL ---

    private fun initViews() {
        // Only tablets get a fragment background tint, and the premium tint is used while the
        // premium theme is enabled.
        val isTablet = resources.getBoolean(R.bool.is_tablet)
        if (isTablet) {
            binding.root.setBackgroundResource(
                if (isPremiumThemeEnabled()) R.color.premium_fragment_background_tint
                else R.color.default_fragment_background_tint
            )
        }

        binding.lToolbar.tvToolbarTitle.text = getString(R.string.menu_option)

        // Without a purchase the premium theme preference is saved as off and the switch is
        // hidden, so the theme cannot be turned back on from this screen.
        if (!isPremiumPurchased()) {
            preferenceProvider.savePremiumThemeEnabled(false)
            binding.clPremiumItemOptionsMenu.scPremiumItemStatus.visibility = View.GONE
        } else {
            binding.clPremiumItemOptionsMenu.scPremiumItemStatus.visibility = View.VISIBLE
            setupBuyPremiumSwitchCompat()
        }

        // Once premium is bought, tapping the row does nothing and the theme is changed only
        // through the switch.
        binding.clPremiumItemOptionsMenu.root.clickWithDebounce {
            if (!isPremiumPurchased()) startPurchasePremium()
        }

        // The switch's own checked state is not read; the new value is the negation of
        // isStealthModeEnabled(), and the dialog appears only if that call reports true after the
        // save.
        binding.clStealthMode.scStealthMode.setOnClickListener {
            viewModel.saveStealthModeEnabled(!isStealthModeEnabled())
            if (isStealthModeEnabled()) connectStealthModeDialog.showConnectNotification()
        }

        // Observa o estado do modo stealth no ViewModel enquanto a view estiver ativa
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and starts again on return, so
            // the stealth row is redrawn each time the screen comes back.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.isStealthModeEnabled.collect { isEnabled ->
                    setStealthModeMenuItemActivated(isEnabled)
                }
            }
        }

        // Runs after the premium branch above, so the premium label and highlight colors are set
        // from the state decided there.
        setupMenuItems()
    }

    // --- LÓGICA VISUAL E COMPORTAMENTAL ---

    private fun setupBuyPremiumSwitchCompat() {
        binding.clPremiumItemOptionsMenu.scPremiumItemStatus.apply {
            // Set before the listener is attached, so syncing the initial value does not save the
            // preference or recreate the screen.
            isChecked = isPremiumThemeEnabled()
            setOnCheckedChangeListener { _, isChecked ->
                viewModel.savePremiumThemeEnabled(isChecked)
                // Called after the save so the recreated screen reads the new theme value.
                recreateForThemeChange()
            }
        }
    }

    /**
     * Renders one stealth state; for example, activated with the premium theme on gives
     * ic_menu_stealth_mode_activited_premium on selected_item_color, while deactivated gives the
     * plain icon on a transparent background.
     */
    fun setStealthModeMenuItemActivated(isActivated: Boolean) {
        val icon = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_menu_stealth_mode)
        val textColor = ContextCompat.getColor(requireContext(), R.color.white)
        // A color resource id, not a resolved color, because setBackgroundColorCompat is passed
        // resource ids everywhere in this fragment.
        val background = R.color.transparent

        val iconActivated = if(isPremiumThemeEnabled()) R.drawable.ic_menu_stealth_mode_activited_premium
                            else R.drawable.ic_menu_stealth_mode_activated

        val colorActivated =  if(isPremiumThemeEnabled()) R.color.selected_item_color else R.color.stealth_mode_activated

        binding.clStealthMode.apply {
            scStealthMode.isChecked = isActivated
            ivStealthMode.setImageDrawable(
                if (isActivated) AppCompatResources.getDrawable(requireContext(), iconActivated)
                else icon
            )
            tvStealthMode.setTextColor(
                if (isActivated) ContextCompat.getColor(requireContext(), R.color.white)
                else textColor
            )
            stealthModeBackground.setBackgroundColorCompat(
                if (isActivated) colorActivated
                else background
            )
        }
    }

    private fun startPurchasePremium() {
        // Installs from the Amazon store open PremiumPurchaseActivity, and all other installs open
        // PurchaseActivity.
        val intent = if (requireContext().isInstalledFromAmazon()) {
            Intent(requireContext(), PremiumPurchaseActivity::class.java)
        } else {
            Intent(requireContext(), PurchaseActivity::class.java)
        }
        startActivity(intent)
    }

    private fun setupMenuItems() {
        // The same color pair as the stealth highlight, so selected rows and an active stealth row
        // share one color per theme.
        val selectedColor =
            if (isPremiumThemeEnabled()) R.color.selected_item_color else R.color.stealth_mode_activated

        // Home starts highlighted and every other row is cleared, although on phones the Home row
        // is hidden below.
        binding.itemHome.setBackgroundColorCompat(selectedColor)
        binding.itemLog.setBackgroundColorCompat(R.color.transparent)
        binding.itemFaq.setBackgroundColorCompat(R.color.transparent)
        binding.itemOptions.setBackgroundColorCompat(R.color.transparent)
        binding.itemContactSupport.setBackgroundColorCompat(R.color.transparent)
        binding.itemAbout.setBackgroundColorCompat(R.color.transparent)

        // Only the label changes here; the switch visibility was already set in initViews.
        if (isPremiumPurchased()) {
            binding.clPremiumItemOptionsMenu.tvPremiumItemOptions.setText(R.string.premium_theme)
        }

        val isTablet = resources.getBoolean(R.bool.is_tablet)
        binding.itemHome.apply {
            visibility = if (isTablet) View.VISIBLE else View.GONE
            clickWithDebounce {
                setDefaultBackgroundOption()
                binding.itemHome.setBackgroundColorCompat(selectedColor)
                val tag = MainActivity.HOME_FRAGMENT
                // The Home fragment is looked up by its tag so an existing HomeFragment is kept
                // instead of replaced; after opening Log, that replace has removed it, the lookup
                // returns null, and a new one is created.
                val currentFragment =
                    requireActivity().supportFragmentManager.findFragmentByTag(tag)
                if (currentFragment !is HomeFragment) {
                    replaceMainFragment(HomeFragment(), tag)
                }
            }
        }

        binding.itemLog.clickWithDebounce {
            setDefaultBackgroundOption()
            binding.itemLog.setBackgroundColorCompat(selectedColor)
            // Only the Log and FAQ rows report their clicks to the view model.
            viewModel.logOnLogClicked()
            // Tablets swap the content pane in place, while phones navigate by action id through
            // navigateSafe.
            if (isTablet) replaceMainFragment(LogFragment())
            else findNavController().navigateSafe(R.id.toLogFragment)
        }

        binding.itemFaq.clickWithDebounce {
            setDefaultBackgroundOption()
            binding.itemFaq.setBackgroundColorCompat(selectedColor)
            viewModel.logOnFAQClicked()
            if (isTablet) replaceMainFragment(FaqFragment())
            else findNavController().navigateSafe(R.id.toFaqFragment)
        }

        binding.itemOptions.clickWithDebounce {
            setDefaultBackgroundOption()
            binding.itemOptions.setBackgroundColorCompat(selectedColor)
            if (isTablet) replaceMainFragment(OptionsFragment())
            else findNavController().navigateSafe(R.id.toOptionsFragment)
        }

        binding.itemContactSupport.clickWithDebounce {
            // Clears the highlight but colors nothing, because this row opens an email to support
            // instead of showing a screen.
            setDefaultBackgroundOption()
            requireContext().sendMailToSupport()
        }

        binding.itemAbout.clickWithDebounce {
            setDefaultBackgroundOption()
            binding.itemAbout.setBackgroundColorCompat(selectedColor)
            if (isTablet) replaceMainFragment(AboutFragment())
            else findNavController().navigateSafe(R.id.toAboutFragment)
        }

        binding.ivFacebook.clickWithDebounce {
            // Logs the network's display name, then opens the page URL held in a string resource.
            viewModel.logOnSocialMediaLinkClicked(getString(R.string.facebook))
            requireContext().openUrl(getString(R.string.facebook_page))
        }

        binding.ivTwitter.clickWithDebounce {
            viewModel.logOnSocialMediaLinkClicked(getString(R.string.twitter))
            requireContext().openUrl(getString(R.string.twitter_page))
        }
    }

    /**
     * Resets all six rows so that, with the caller coloring one row afterwards, at most one row
     * stays highlighted.
     */
    private fun setDefaultBackgroundOption() {
        binding.itemHome.setBackgroundColorCompat(R.color.transparent)
        binding.itemLog.setBackgroundColorCompat(R.color.transparent)
        binding.itemFaq.setBackgroundColorCompat(R.color.transparent)
        binding.itemOptions.setBackgroundColorCompat(R.color.transparent)
        binding.itemContactSupport.setBackgroundColorCompat(R.color.transparent)
        binding.itemAbout.setBackgroundColorCompat(R.color.transparent)
    }

    /**
     * Uses the activity's fragment manager, not childFragmentManager, so it replaces whatever the
     * activity shows in home_fragment; commit() runs asynchronously, and only the Home row passes
     * a tag.
     */
    private fun replaceMainFragment(fragment: BaseFragment, tag: String? = null) {
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.home_fragment, fragment, tag)
            .commit()
    }
}
