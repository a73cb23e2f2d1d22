/*
 * Shows the list of VPN countries, with an AUTO header, and sends each tap down a tablet path or a
 * phone path that is chosen per click from the is_tablet resource. On phones, picking a free
 * country or AUTO may first need a rewarded ad. Whether it does depends on the first-connection,
 * consent and premium flags in preferenceProvider. A CountDownTimer retries the ad, and the choice
 * goes through when a finished ad closes or when the timer runs out. The view model then emits a
 * Finish navigation, which leads home. On tablets the choice is written to preferences and the
 * HomeFragment in the same activity is told to connect. The loading dialog follows
 * isLoadingStateFlow, which the ad callbacks and ticks set through updateInternalLoadingState.
 */
package com.velsato.openvpn.newStructure.presentation.country

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isGone
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.appodeal.ads.RewardedVideoCallbacks
import com.velsato.core.provider.PreferenceProvider
import com.velsato.openvpn.ui.country.CountryAdapter
import com.velsato.openvpn.R
import com.velsato.openvpn.databinding.FragmentSelectCountryBinding
import com.velsato.openvpn.domain.model.Country
import com.velsato.openvpn.domain.model.toSelectedCountry
import com.velsato.openvpn.extensions.isInstalledFromAmazon
import com.velsato.openvpn.extensions.showNoInternetDialog
import com.velsato.openvpn.newStructure.presentation.home.HomeFragment
import com.velsato.openvpn.newStructure.presentation.main.MainActivity
import com.velsato.openvpn.newStructure.presentation.tools.Constants.ADS_DOWNLOAD_INTERVAL_IN_SEC
import com.velsato.openvpn.newStructure.presentation.tools.Constants.ADS_DOWNLOAD_TIME_IN_SEC
import com.velsato.openvpn.newStructure.presentation.tools.applyTopInset
import com.velsato.openvpn.ui.fragments.BaseFragment
import com.velsato.openvpn.ui.premium.PurchaseActivity
import com.velsato.openvpn.ui.premiumamazon.PremiumPurchaseActivity
import com.velsato.openvpn.utils.showRewardedRequestDialog
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.concurrent.TimeUnit

class SelectCountryFragment : BaseFragment() {

    private val viewModel: SelectCountryViewModel by viewModel()

    private lateinit var binding: FragmentSelectCountryBinding

    /**
     * Holds at most one live ad-retry timer, so a new ad request or onDestroyView can cancel the
     * pending fallback selection.
     */
    private var rewardAdCountdownTimer: CountDownTimer? = null

    /**
     * Built lazily on first use in onViewCreated, when resources and the Koin scope are reachable;
     * the tablet or phone route is decided again on every click, not once at creation.
     */
    private val countriesAdapter by lazy {
        CountryAdapter(
            preferenceProvider = getKoinScope().get<PreferenceProvider>(),
            onClick = { country ->
                if (resources.getBoolean(R.bool.is_tablet)) {
                    onTabletCountryClicked(country)
                } else {
                    onPhoneCountryClicked(country)
                }
            },
            onHeaderClick = {
                if (resources.getBoolean(R.bool.is_tablet)) {
                    onTabletHeaderClicked()
                } else {
                    onPhoneHeaderClicked()
                }
            }
        )
    }

    /**
     * Reads binding on each access, so it may only be used after onCreateView has set binding.
     */
    private val getAllCountriesButton
        get() = binding.getAllCountries

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSelectCountryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applyTopInset(view = view)

        val isTablet = resources.getBoolean(R.bool.is_tablet)

        if (isTablet) {
            binding.root.setBackgroundResource(
                if (isPremiumThemeEnabled()) {
                    R.color.premium_fragment_background_tint
                } else {
                    R.color.default_fragment_background_tint
                }
            )
        }

        binding.lToolbar.tvToolbarTitle.text = getString(R.string.choose_country)
        binding.rvAvailableCountries.adapter = countriesAdapter
        binding.srlRefreshCountries.setOnRefreshListener {
            viewModel.refresh()
            // The spinner is cleared straight away rather than when the refresh result arrives.
            binding.srlRefreshCountries.isRefreshing = false
        }

        // Premium users and tablets never see the upgrade button; it is still styled below, just
        // hidden.
        if (isPremiumPurchased() || isTablet) {
            getAllCountriesButton.isGone = true
        }

        // Starts in the unpressed look; the click listener switches to the pressed look and
        // onResume switches back.
        setupGetAllCountriesButton(false)

        // The loading dialog and rewarded-ad preloading are phone-only.
        if (!resources.getBoolean(R.bool.is_tablet)) {
            setupLoading()
        }

        getAllCountriesButton.setOnClickListener {
            setupGetAllCountriesButton(true)
            navigateToPremiumScreen()
        }

        // A null list still produces a one-item list holding just the header, so the screen is
        // never empty.
        observe(viewModel.countriesLiveData) { countries ->
            val countriesList = countries?.toMutableList() ?: mutableListOf()
            // The "AUTO" entry is always shown first as the list header
            countriesList.add(0, Country("AUTO", "", "", "", true))
            countriesAdapter.submitList(countriesList)
        }

        viewModel.errors.observeAsOkAlert()

        // repeatOnLifecycle cancels this collection when the view drops below STARTED and starts
        // it again on return, so dialogs are not shown while the fragment is stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.noInternetEvent.collect {
                    requireContext().showNoInternetDialog()
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Null values are how a consumed event looks, so they are skipped.
                viewModel.navigationEvent.collect { it?.let { handleNavigation(it) } }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Undoes the pressed styling once the user comes back from the purchase activity.
        setupGetAllCountriesButton(false)
    }

    /**
     * Rebinds every row without submitting a new list, for when something the rows show changed
     * outside the list data.
     */
    fun updateCountryList() {
        countriesAdapter.notifyDataSetChanged()
    }

    /**
     * Both branches use the same drawable and padding. Pressed tints the background
     * stealth_mode_activated and makes the label and icon white. Unpressed tints the background
     * white and colours the label and icon limit_text_color.
     */
    private fun setupGetAllCountriesButton(pressed: Boolean) {
        val padding = resources.getDimensionPixelSize(R.dimen.buy_button_margin)
        if (pressed) {
            val unwrappedDrawable =
                AppCompatResources.getDrawable(requireContext(), R.drawable.unlimited_button_round)
            val wrappedDrawable = unwrappedDrawable?.let { DrawableCompat.wrap(it) }
            DrawableCompat.setTint(
                wrappedDrawable!!,
                resources.getColor(R.color.stealth_mode_activated)
            )
            getAllCountriesButton.background = wrappedDrawable
            getAllCountriesButton.setPadding(0, padding, 0, padding)
            binding.get24Limit.setTextColor(resources.getColor(R.color.white))
            binding.get24LimitImage.setColorFilter(resources.getColor(R.color.white))
        } else {
            val unwrappedDrawable =
                AppCompatResources.getDrawable(requireContext(), R.drawable.unlimited_button_round)
            val wrappedDrawable = unwrappedDrawable?.let { DrawableCompat.wrap(it) }
            DrawableCompat.setTint(
                wrappedDrawable!!,
                resources.getColor(R.color.white)
            )
            getAllCountriesButton.background = wrappedDrawable
            getAllCountriesButton.setPadding(0, padding, 0, padding)
            binding.get24Limit.setTextColor(resources.getColor(R.color.limit_text_color))
            binding.get24LimitImage.setColorFilter(resources.getColor(R.color.limit_text_color))
        }
    }

    private fun handleNavigation(navigation: SelectCountryNavigation) {
        // The event is cleared before acting on it, so collecting the flow again after a restart
        // does not run the same navigation twice.
        viewModel.clearNavigationEvent()
        when (navigation) {
            is ShowBuyPremium -> { }
            is NavigateToPremium -> {
                navigateToPremiumScreen()
            }
            is Finish -> {
                // The country-changed event goes out before navigating, so the home screen gets
                // the new selection from the view model.
                viewModel.sendCountryChangedEvent(navigation.selectedCountry)
                findNavController().navigate(R.id.navigation_home)
            }
        }
    }

    private fun setupLoading() {
        // The dialog is created for every user, but only non-premium users get ad preloading.
        // Loading starts as true and turns false at once if an ad is already cached, otherwise
        // when the loaded callback fires. Being offline also clears it, because an ad would never
        // arrive. Example: offline with nothing cached gives true then false, so no dialog stays
        // up.
        val dialog = LoadingDialog(requireContext())
        if (!isPremiumPurchased()) {
            appodeal.initRewardAd()
            viewModel.updateInternalLoadingState(true)

            if (appodeal.checkIfRewardedAdsLoaded()) {
                viewModel.updateInternalLoadingState(false)
            } else {
                appodeal.setIsVideoLoadedCallback {
                    viewModel.updateInternalLoadingState(false)
                }
            }

            if (!isInternetConnected()) {
                viewModel.updateInternalLoadingState(false)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.isLoadingStateFlow.collect { dialog.handleLoading(it) }
            }
        }
    }

    private fun navigateToPremiumScreen() {
        // Amazon installs go to a separate purchase activity.
        if (requireContext().isInstalledFromAmazon()) {
            startActivity(Intent(requireContext(), PremiumPurchaseActivity::class.java))
        } else {
            startActivity(Intent(requireContext(), PurchaseActivity::class.java))
        }
    }

    private fun onTabletCountryClicked(country: Country) {
        // Any country tap turns auto-connect off. A paid country tapped by a non-premium user does
        // nothing, with no message.
        preferenceProvider.saveAutoConnect(false)

        if (isInternetConnected()) {
            if (country.availableForFree || preferenceProvider.isPremiumPurchased()) {
                preferenceProvider.saveCountry(country.toSelectedCountry())
                connectTabletToVpn()
            }
        } else {
            viewModel.sendNoInternetEvent()
        }
    }

    private fun onPhoneCountryClicked(country: Country) {
        // Non-free countries skip every ad check and go straight to onCountrySelected. For free
        // countries the route is chosen in this order: first connection, consent given while not
        // premium, premium, and otherwise the consent dialog. Example: not first, no consent, not
        // premium gives the dialog; agreeing stores consent and then shows the ad.
        preferenceProvider.saveAutoConnect(false)

        if (isInternetConnected()) {
            if (country.availableForFree) {
                // The first connection is let through without an ad, and the flag is cleared so
                // this happens only once.
                if (preferenceProvider.isUserFirstConnection()) {
                    preferenceProvider.saveUserFirstConnection(false)
                    viewModel.onCountrySelected(country)
                } else {
                    if (preferenceProvider.isUserConfirmShowRewarded() && !preferenceProvider.isPremiumPurchased()) {
                        showRewardAd(
                            isAutoSelect = false,
                            onCountrySelectedCallback = {
                                viewModel.onCountrySelected(country)
                            }
                        )
                    } else {
                        if (preferenceProvider.isPremiumPurchased()) {
                            preferenceProvider.saveUserFirstConnection(false)
                            viewModel.onCountrySelected(country)
                        } else {
                            showRewardedRequestDialog(
                                onAgree = {
                                    preferenceProvider.saveConfirmShowingRewarded(true)
                                    showRewardAd(
                                        isAutoSelect = false,
                                        onCountrySelectedCallback = {
                                            viewModel.onCountrySelected(country)
                                        }
                                    )
                                },
                                context = requireContext(),
                                freeSessionTime = preferenceProvider.getFreeSessionTimeLimit()
                            )
                        }
                    }
                }
            } else {
                preferenceProvider.saveUserFirstConnection(false)
                viewModel.onCountrySelected(country)
            }
        } else {
            viewModel.sendNoInternetEvent()
        }
    }

    private fun onTabletHeaderClicked() {
        // Tapping the header chooses automatic server selection instead of one country.
        preferenceProvider.saveAutoConnect(true)
        connectTabletToVpn()
    }

    private fun onPhoneHeaderClicked() {
        preferenceProvider.saveAutoConnect(true)
        // Unlike a country tap, the phone header does no internet check. A user who has consented
        // gets the ad even when premium is false, and premium users and first connections skip it.
        if (preferenceProvider.isPremiumPurchased() || preferenceProvider.isUserFirstConnection()) {
            preferenceProvider.saveUserFirstConnection(false)
            viewModel.onAutoSelected()
        } else {
            if (preferenceProvider.isUserConfirmShowRewarded()) {
                showRewardAd(isAutoSelect = true)
            } else {
                showRewardedRequestDialog(
                    onAgree = {
                        preferenceProvider.saveConfirmShowingRewarded(true)
                        showRewardAd(isAutoSelect = true)
                    },
                    context = requireContext(),
                    freeSessionTime = preferenceProvider.getFreeSessionTimeLimit()
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the timer so onFinish cannot select a country and touch the view model after the
        // view is gone.
        rewardAdCountdownTimer?.cancel()
    }

    private fun showRewardAd(isAutoSelect: Boolean, onCountrySelectedCallback: () -> Unit = {}) {
        // A timer left from an earlier request is cancelled, so only the latest selection can
        // fire.
        rewardAdCountdownTimer?.cancel()
        appodeal.initRewardAd()

        // Keeps trying to show the ad every second; falls back to selection after 45 seconds
        rewardAdCountdownTimer = object : CountDownTimer(
            TimeUnit.SECONDS.toMillis(ADS_DOWNLOAD_TIME_IN_SEC),
            TimeUnit.SECONDS.toMillis(ADS_DOWNLOAD_INTERVAL_IN_SEC)
        ) {
            // Each tick either shows a cached ad or starts caching one. Caching turns the loading
            // dialog on until the ad is shown or the timer ends.
            override fun onTick(millisUntilFinished: Long) {
                appodeal.showOrCacheRewardAd(
                    onCacheCallback = {
                        viewModel.updateInternalLoadingState(true)
                    }
                )
            }

            // Runs only if no ad was shown in time, because onRewardedVideoShown cancels the
            // timer. The selection then goes through without an ad.
            override fun onFinish() {
                viewModel.updateInternalLoadingState(false)

                if (isAutoSelect) {
                    viewModel.onAutoSelected()
                } else {
                    onCountrySelectedCallback()
                }
            }
        }

        // These callbacks replace any set before and capture this call's isAutoSelect and
        // callback, so the latest request decides what a closed ad selects.
        appodeal.setRewardVideoAdCallbacks(
            object : RewardedVideoCallbacks {
                override fun onRewardedVideoLoaded(isPrecache: Boolean) {
                }

                override fun onRewardedVideoFailedToLoad() {
                }

                // Once the ad is on screen the fallback timer is stopped; from then on only
                // onRewardedVideoClosed can complete the selection.
                override fun onRewardedVideoShown() {
                    viewModel.updateInternalLoadingState(false)
                    rewardAdCountdownTimer?.cancel()
                }

                override fun onRewardedVideoFinished(amount: Double, currency: String) {
                }

                // A close with finished false selects nothing, and the timer is already cancelled,
                // so the user stays on this screen.
                override fun onRewardedVideoClosed(finished: Boolean) {
                    if (finished) {
                        if (isAutoSelect) {
                            viewModel.onAutoSelected()
                        } else {
                            onCountrySelectedCallback()
                        }
                    }
                }

                override fun onRewardedVideoExpired() {
                }

                override fun onRewardedVideoClicked() {
                }

                override fun onRewardedVideoShowFailed() {
                }
            }
        )

        // Started only after the callbacks are registered, so an ad shown on the first tick
        // already reports back.
        rewardAdCountdownTimer?.start()
    }

    private fun connectTabletToVpn() {
        // Looks up the home fragment by its tag. If it exists it connects at once. If not, a new
        // HomeFragment is put in the home_fragment container, but connectToVpn is not called on it
        // here; the saved country and auto-connect flag stay in preferences.
        val fragmentManager = requireActivity().supportFragmentManager
        val homeFragmentTag = MainActivity.HOME_FRAGMENT
        val fragment = fragmentManager.findFragmentByTag(homeFragmentTag)

        if (fragment is HomeFragment) {
            fragment.connectToVpn()
        } else {
            val homeFragment = HomeFragment()
            fragmentManager
                .beginTransaction()
                .replace(R.id.home_fragment, homeFragment, homeFragmentTag)
                .commit()
        }
    }
}
