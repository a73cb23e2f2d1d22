/*
 * Lets the user choose a VPN server country, or an automatic choice, and returns that choice to
 * the calling activity. Country rows come from the view model, and an "AUTO" entry is added at the
 * top of the list. A tap passes through connectivity, premium and first-connection checks, and may
 * require a rewarded ad before the view model is told. The view model answers with a navigation
 * event, and `handleNavigation` turns that event into an activity result. Rewarded-ad callbacks
 * are shared through `Appodeal`, so each path registers its own callbacks before it shows an ad.
 */
package com.velsato.openvpn.ui.country

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import com.appodeal.ads.Appodeal
import com.appodeal.ads.RewardedVideoCallbacks
import com.velsato.core.provider.PreferenceProvider
import com.velsato.openvpn.BaseActivity
import com.velsato.openvpn.R
import com.velsato.openvpn.databinding.ActivitySelectCountryBinding
import com.velsato.openvpn.domain.model.Country
import com.velsato.openvpn.extensions.isInstalledFromAmazon
import com.velsato.openvpn.extensions.showNoInternetDialog
import com.velsato.openvpn.ui.main.MainActivity
import com.velsato.openvpn.ui.menu.MenuActivity
import com.velsato.openvpn.ui.premium.PurchaseActivity
import com.velsato.openvpn.ui.premiumamazon.PremiumPurchaseActivity
import com.velsato.openvpn.utils.showRewardedRequestDialog
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel

class SelectCountryActivity : BaseActivity(R.layout.activity_select_country) {
    private val viewModel: SelectCountryViewModel by viewModel()
    private val binding by viewBinding(ActivitySelectCountryBinding::bind, R.id.lRoot)
    /**
     * Resolved lazily, so the binding is only read after `onCreate` has set up the content view.
     */
    private val bottomNavigationMenu by lazy {
        binding.bottomNavigation
    }

    /**
     * Built on first access in `onCreate`; its click lambdas read preference flags at tap time,
     * not when the adapter is created.
     */
    private val countriesAdapter: CountryAdapter by lazy {
        // The first lambda handles a tap on a specific country and the second handles the
        // automatic entry.
        CountryAdapter(get<PreferenceProvider>(), { selectedCountry ->
            preferenceProvider.saveAutoConnect(false)
            // When offline, only the dialog is shown and no selection reaches the view model.
            if (isInternetConnected()) {
                if (selectedCountry.availableForFree) {
                    // The first connection of a free country skips the ad, and clearing the flag
                    // makes later picks go through the ad checks below.
                    if (preferenceProvider.isUserFirstConnection()) {
                        viewModel.onCountrySelected(selectedCountry)
                        preferenceProvider.saveUserFirstConnection(false)
                    } else {
                        // The callbacks must be registered before the ad is requested, so that its
                        // closed event runs this country's selection rather than one set up
                        // earlier.
                        Appodeal.setRewardedVideoCallbacks(setupRewardedCallback(onWatched = {
                            viewModel.onCountrySelected(selectedCountry)
                        }))
                        if (preferenceProvider.isUserConfirmShowRewarded() && !preferenceProvider.isPremiumPurchased()) {
                            // If no ad is ready, the country is selected at once, so a missing ad
                            // does not block the user.
                            if (appodeal.checkIfRewardedAdsLoaded()) {
                                appodeal.showOrCacheRewardAd()
                            } else {
                                viewModel.onCountrySelected(selectedCountry)
                            }
                        } else if (preferenceProvider.isPremiumPurchased()) {
                            // Premium users select directly; the first-connection flag is cleared
                            // here as well.
                            preferenceProvider.saveUserFirstConnection(false)
                            viewModel.onCountrySelected(selectedCountry)
                        } else {
                            // The user has not yet agreed to ads, so ask first; only `onAgree` is
                            // wired, and agreeing records consent so later picks skip this dialog.
                            showRewardedRequestDialog(
                                onAgree = {
                                    preferenceProvider.saveConfirmShowingRewarded(true)
                                    preferenceProvider.saveUserFirstConnection(false)
                                    appodeal.showOrCacheRewardAd()
                                },
                                context = this,
                                freeSessionTime = preferenceProvider.getFreeSessionTimeLimit()
                            )
                        }
                    }
                } else {
                    // Countries that are not free skip every ad check and go straight to the view
                    // model.
                    preferenceProvider.saveUserFirstConnection(false)
                    viewModel.onCountrySelected(selectedCountry)
                }
            } else {
                showNoInternetDialog()
            }
        }, {
            preferenceProvider.saveAutoConnect(true)
            // Premium users and first connections get the automatic server without an ad.
            if (preferenceProvider.isPremiumPurchased() || preferenceProvider.isUserFirstConnection()) {
                preferenceProvider.saveUserFirstConnection(false)
                viewModel.onAutoSelected()
            } else {
                // Registered before any ad is shown, so a finished ad runs the automatic
                // selection.
                Appodeal.setRewardedVideoCallbacks(setupRewardedCallback(onWatched = {
                    viewModel.onAutoSelected()
                }))
                if (preferenceProvider.isUserConfirmShowRewarded()) {
                    if (appodeal.checkIfRewardedAdsLoaded()) {
                        appodeal.showOrCacheRewardAd()
                    } else {
                        viewModel.onAutoSelected()
                    }
                } else {
                    showRewardedRequestDialog(
                        onAgree = {
                            preferenceProvider.saveConfirmShowingRewarded(true)
                            appodeal.showOrCacheRewardAd()
                        },
                        context = this,
                        freeSessionTime = preferenceProvider.getFreeSessionTimeLimit()
                    )
                }
            }
        })
    }

    private val getAllCountriesButton by lazy {
        binding.getAllCountries
    }

    /**
     * Adapts two lambdas to the SDK's callback interface; the defaults let each caller supply only
     * the events it needs.
     */
    private fun setupRewardedCallback(
        onLoaded: () -> Unit = {}, onWatched: () -> Unit = {}
    ) = object : RewardedVideoCallbacks {
        override fun onRewardedVideoLoaded(isPrecache: Boolean) {
            onLoaded()
        }

        // A failed load also calls `onLoaded`, so a loading indicator waiting on it is hidden
        // whether or not an ad arrived.
        override fun onRewardedVideoFailedToLoad() {
            onLoaded()
        }

        override fun onRewardedVideoExpired() {}

        override fun onRewardedVideoShown() {}

        override fun onRewardedVideoShowFailed() {}

        override fun onRewardedVideoClicked() {}

        override fun onRewardedVideoFinished(amount: Double, currency: String) {}

        // The reward action runs only when the ad played to the end; closing it early leaves the
        // selection undone.
        override fun onRewardedVideoClosed(finished: Boolean) {
            if (finished) onWatched()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(binding.lToolbar) {
            tvToolbarTitle.text = getString(R.string.choose_country)
            setupToolbar(toolbar)
        }

        binding.rvAvailableCountries.adapter = countriesAdapter

        // The swipe spinner is cleared right after the refresh is requested, so any further
        // progress display depends on the view model's state.
        binding.srlRefreshCountries.setOnRefreshListener {
            viewModel.refresh()
            binding.srlRefreshCountries.isRefreshing = false
        }

        // Premium users never see the upgrade button, but it is still styled below.
        if (isPremiumPurchased()) {
            getAllCountriesButton.visibility = View.GONE
        }

        // Starts in the unpressed style; a click switches to the pressed style before leaving for
        // the purchase screen.
        setupGetAllCountriesButton(false)

        setupLoading()
        setupNavigationBetweenScreens()

        getAllCountriesButton.setOnClickListener {
            setupGetAllCountriesButton(true)
            navigateToPremiumScreen()
        }

        observe(viewModel.countriesLiveData) {
            // The automatic server choice always comes first in the list
            countriesAdapter.submitList(
                (it?.toMutableList() ?: emptyList()).toMutableList().apply {
                    val autoCountry = Country("AUTO", "", "", "", true)
                    add(0, autoCountry)
                }
            )
        }

        observeAsOkAlert(viewModel.errors)

        // A `Finish` event ends this screen, so the result is set before the activity closes.
        observeNotNull(viewModel.navigationEvent, ::handleNavigation)
    }

    override fun onResume() {
        super.onResume()
        // Coming back from the purchase screen restores the unpressed look that the click had set.
        setupGetAllCountriesButton(false)
    }

    /**
     * Both states use the same rounded drawable; pressed tints it with the activated color and
     * makes the text and icon white, and unpressed tints it white with limit-colored text and
     * icon.
     */
    private fun setupGetAllCountriesButton(isPressed: Boolean) {
        val padding = resources.getDimensionPixelSize(R.dimen.buy_button_margin)
        if (isPressed) {
            val buttonPressed =
                AppCompatResources.getDrawable(this, R.drawable.unlimited_button_round)
            // Throws if the drawable resource cannot be loaded.
            val coloredButton = DrawableCompat.wrap(buttonPressed!!)
            DrawableCompat.setTint(
                coloredButton, resources.getColor(R.color.stealth_mode_activated)
            )
            getAllCountriesButton.setBackgroundDrawable(coloredButton)
            // Setting a background can replace the view's padding, so the vertical padding is
            // applied again after it.
            getAllCountriesButton.setPadding(0, padding, 0, padding)
            binding.get24Limit.setTextColor(resources.getColor(R.color.white))
            binding.get24LimitImage.setColorFilter(resources.getColor(R.color.white))
        } else {
            val buttonNotPressed =
                AppCompatResources.getDrawable(this, R.drawable.unlimited_button_round)
            val coloredButton = DrawableCompat.wrap(buttonNotPressed!!)
            DrawableCompat.setTint(coloredButton, resources.getColor(R.color.white))
            getAllCountriesButton.setBackgroundDrawable(coloredButton)
            getAllCountriesButton.setPadding(0, padding, 0, padding)
            binding.get24Limit.setTextColor(resources.getColor(R.color.limit_text_color))
            binding.get24LimitImage.setColorFilter(resources.getColor(R.color.limit_text_color))
        }
    }

    private fun handleNavigation(navigation: SelectCountryNavigation) {
        // `Finish` returns the chosen country under `SELECTED_COUNTRY_DATA` with `RESULT_OK`;
        // `ShowBuyPremium` needs no action on this screen.
        when (navigation) {
            is Finish -> {
                setResult(
                    Activity.RESULT_OK, Intent().putExtra(SELECTED_COUNTRY_DATA, navigation.country)
                )
                this.finish()
            }

            is NavigateToPremium -> navigateToPremiumScreen()

            is ShowBuyPremium -> {}
        }
    }

    private fun setupNavigationBetweenScreens() {
        // Set before the listener is attached, so marking this tab does not trigger navigation.
        bottomNavigationMenu.selectedItemId = R.id.countries_page
        // With a null tint list, the icons keep their own drawable colors.
        bottomNavigationMenu.itemIconTintList = null
        bottomNavigationMenu.setOnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.home_page -> {
                    val intent = Intent(this, MainActivity::class.java)
                    // Tells `MainActivity` that it was opened from another tab.
                    intent.putExtra("run_from_other_page", true)
                    startActivity(intent)
                    // Turns off the transition animation so moving between tabs looks like a tab
                    // switch.
                    overridePendingTransition(0, 0)
                    true
                }
                // The current tab needs no navigation but still reports the item as handled.
                R.id.countries_page -> {
                    true
                }
                R.id.menu_page -> {
                    val intent = Intent(this, MenuActivity::class.java)
                    startActivity(intent)
                    overridePendingTransition(0, 0)
                    true
                }
                else -> false
            }
        }
    }

    private fun setupLoading() {
        // The indicator is shown immediately and hidden by whichever path below settles first.
        val loadingIndicator = LoadingDialog(this)
        loadingIndicator.handleLoading(true)
        val rewardedCallbacks =
            setupRewardedCallback(onLoaded = { loadingIndicator.handleLoading(false) },
                onWatched = { viewModel.onAutoSelected() })
        // Non-premium users wait for a rewarded ad to load or fail before the indicator is hidden.
        if (!isPremiumPurchased()) {
            if (appodeal.checkIfRewardedAdsLoaded()) {
                loadingIndicator.handleLoading(false)
            } else {
                appodeal.setRewardVideoAdCallbacks(rewardedCallbacks)
                appodeal.initRewardAd()
                // The completion lambda offers another way to hide the indicator, alongside the
                // `onLoaded` callback.
                appodeal.showOrCacheRewardAd { loadingIndicator.handleLoading(false) }
            }
        } else {
            // Premium users skip ads, so the indicator follows the view model's loading state
            // instead.
            observe(viewModel.isLoadingLiveData) {
                it?.let { isLoading -> loadingIndicator.handleLoading(isLoading) }
            }
        }
    }

    private fun navigateToPremiumScreen() {
        // The purchase screen is chosen by the install source.
        if (this.isInstalledFromAmazon()) {
            startActivity(Intent(this, PremiumPurchaseActivity::class.java))
        } else {
            startActivity(Intent(this, PurchaseActivity::class.java))
        }
    }

    companion object {
        /**
         * Extra key under which the chosen `Country` is returned to the calling activity.
         */
        const val SELECTED_COUNTRY_DATA = "selected_country_data"
    }
}
