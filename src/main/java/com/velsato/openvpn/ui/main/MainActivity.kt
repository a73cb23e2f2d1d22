/*
 * Drives the main VPN screen. On phones it wires VpnProvider, the view model and the rewarded-ad
 * flow together. On tablets it only hosts three fragments and a splash. A tap on the main content
 * either disconnects or, for free users, usually goes through a rewarded ad before the view model
 * fetches a config. The view model answers through navigation events, which call
 * vpnProvider.startVpn and arm a shared timeout timer. VpnProvider status callbacks then drive the
 * connected or disconnected animations, the session timer and stealth-mode fallbacks. Several
 * boolean flags carry state between these asynchronous steps and must be reset on disconnect.
 */
package com.velsato.openvpn.ui.main

import android.Manifest
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import com.appodeal.ads.BannerView
import com.appodeal.ads.RewardedVideoCallbacks
import com.velsato.core.extensions.gone
import com.velsato.core.extensions.invisible
import com.velsato.core.extensions.isVisible
import com.velsato.core.extensions.visible
import com.velsato.core.getFormattedTimeString
import com.velsato.core.model.SelectedCountry
import com.velsato.openvpn.BaseActivity
import com.velsato.openvpn.R
import com.velsato.openvpn.databinding.ActivityNavigationDrawerBinding
import com.velsato.openvpn.databinding.ActivityTabletScreenBinding
import com.velsato.openvpn.databinding.AppBarNavigationDrawerBinding
import com.velsato.openvpn.databinding.ContentNavigationDrawerBinding
import com.velsato.openvpn.databinding.SplashLayoutBinding
import com.velsato.openvpn.databinding.ViewStealthModeIndicatorBinding
import com.velsato.openvpn.domain.model.VPNConfig
import com.velsato.openvpn.extensions.createBillingManager
import com.velsato.openvpn.extensions.recreateForThemeChange
import com.velsato.openvpn.extensions.runAnimation
import com.velsato.openvpn.extensions.runFadeInAnimation
import com.velsato.openvpn.extensions.runFadeOutAnimation
import com.velsato.openvpn.extensions.loadImage
import com.velsato.openvpn.extensions.parseTimeString
import com.velsato.openvpn.extensions.setTextColorCompat
import com.velsato.openvpn.extensions.setTextWithFadeInAnimation
import com.velsato.openvpn.extensions.showApiOutdated
import com.velsato.openvpn.extensions.showNoInternetDialog
import com.velsato.openvpn.extensions.showNotificationPermissionError
import com.velsato.openvpn.extensions.showPurchaseOutdated
import com.velsato.openvpn.extensions.showUpdateAvailable
import com.velsato.openvpn.extensions.openMarketFor
import com.velsato.openvpn.extensions.openUrl
import com.velsato.openvpn.extensions.isInstalledFromAmazon
import com.velsato.openvpn.ui.country.SelectCountryActivity
import com.velsato.openvpn.ui.dialog.FollowUsDialog
import com.velsato.openvpn.ui.dialog.RateUsDialog
import com.velsato.openvpn.ui.fragments.MainFragment
import com.velsato.openvpn.ui.fragments.MenuFragment
import com.velsato.openvpn.ui.fragments.SelectCountryFragment
import com.velsato.openvpn.ui.menu.MenuActivity
import com.velsato.openvpn.ui.premium.PurchaseActivity
import com.velsato.openvpn.ui.premiumamazon.PremiumPurchaseActivity
import com.velsato.openvpn.utils.DebugLog
import com.velsato.openvpn.utils.showRewardedRequestDialog
import com.velsato.openvpn.utils.tryOpenDebugActivity
import com.velsato.openvpn.utils.updateWidgets
import com.velsato.openvpn.utils.switchConnectionsWithDelay
import com.velsato.openvpn.utils.runWithDelay
import com.velsato.vpn.VpnConnectionStateListener
import com.velsato.vpn.VpnProvider
import com.velsato.vpn.core.ByteCountConverter
import com.velsato.vpn.core.ConnectionStatus
import com.velsato.vpn.core.VpnStatus
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.concurrent.TimeUnit

/**
 * vpnProvider is built with this activity as its listener, so the stealth and regular status
 * callbacks below are how connection results come back.
 */
class MainActivity : BaseActivity(R.layout.activity_navigation_drawer),
    VpnConnectionStateListener {

    /**
     * Binds the phone layout from its lRoot view. Only touched on the phone path, where that
     * layout is the one inflated.
     */
    private val binding by viewBinding(ActivityNavigationDrawerBinding::bind, R.id.lRoot)
    /**
     * Binds the tablet layout that onCreate sets with setContentView when R.bool.is_tablet is
     * true.
     */
    private val tabletBinding by viewBinding(ActivityTabletScreenBinding::bind, R.id.lRootFragment)

    /**
     * The view model is resolved through Koin. Phone and tablet code both observe its
     * navigationEvent, each with its own handler.
     */
    internal val viewModel: MainActivityViewModel by viewModel()

    /**
     * Lazy, so the UMP consent client is created only when requestConsentInformation first runs.
     */
    private val consentInformation: ConsentInformation by lazy {
        UserMessagingPlatform.getConsentInformation(this)
    }

    /**
     * A single timer instance is shared by every connect attempt. Each startVpn callback calls
     * start() again, and reaching a connected, disconnected, no-network or stealth-connected state
     * cancels it. The tick interval equals the whole timeout, so only onFinish matters.
     */
    private val connectionTimeoutTimer by lazy {
        val timeoutInMillis = TimeUnit.SECONDS.toMillis(getVpnConnectionTimeout())
        object : CountDownTimer(timeoutInMillis, timeoutInMillis) {
            override fun onTick(millisUntilFinished: Long) {
            }

            // When the timeout expires with no connection, it forces a disconnect and runs the
            // same UI reset as a real disconnect.
            override fun onFinish() {
                vpnProvider.disconnectVpn()
                onVpnDisconnected()
            }
        }
    }
    /**
     * Created on first use and handed to the view model for subscription validation and the
     * non-acknowledged purchase check.
     */
    private val billing by lazy { createBillingManager() }

    /**
     * Assigned only in the phone branch of onCreate. Any code a tablet can reach must not touch it
     * before checking R.bool.is_tablet, or it throws UninitializedPropertyAccessException.
     */
    private lateinit var vpnProvider: VpnProvider

    /**
     * These lazy shortcuts into the nested phone bindings are valid only after the phone layout is
     * in place. Tablet code must not read them.
     */
    private val splashLayout: SplashLayoutBinding by lazy { binding.splashLayout }
    private val appBarNavDrawer: AppBarNavigationDrawerBinding by lazy { binding.appBarNavDrawer }
    private val contentNavDrawer: ContentNavigationDrawerBinding by lazy { appBarNavDrawer.contentNavDrawer }
    private val clStealthModeLabel: ViewStealthModeIndicatorBinding by lazy { contentNavDrawer.clStealthModeLabel }
    private val bottomNavigationMenu: BottomNavigationView by lazy { contentNavDrawer.bottomNavigation }
    private val adView: BannerView by lazy { contentNavDrawer.adView }

    /**
     * Both animators pulse their views between half and full opacity, reversing every second
     * without end. onPauseTimer cancels them and restores full alpha.
     */
    private var get24LimitImageAnim: ObjectAnimator? = null
    private var get24LimitAnim: ObjectAnimator? = null
    private val byteCountConverter = ByteCountConverter()
    /**
     * Remembers the last flag URL that was loaded, so setSelectedCountryImage skips reloading when
     * the country has not changed.
     */
    private var lastUrl = ""
    /**
     * Set while a country switch is in progress. onVpnConnected skips the connected animation
     * while it is set, and it also stops showReconnectNotification from clearing the
     * auto-reconnect flag.
     */
    private var isCountryChange = false
    /**
     * Built once in onCreate and re-registered with the ad SDK on every createRewardedAd call.
     */
    private var rewardedVideoCallbacks: RewardedVideoCallbacks? = null
    /**
     * Guards the rewarded flow against repeat taps starting a second ad. It is cleared on
     * disconnect and when an ad is closed before finishing.
     */
    private var isUserConnectToVpn = false
    /**
     * True when the activity was relaunched after a premium session ended. While set, the top area
     * shows the reconnect container and the status reads "reconnected". It is cleared after the
     * first successful connect or on any disconnect.
     */
    private var isFirstTryConnectionForAutoReconnection = false
    /**
     * Set when resuming after a time-limit notification with stealth mode on. The
     * stealth-connected callback then taps connect once and clears it.
     */
    private var needToResumeConnectionAfterStealthModeConnect = false
    /**
     * Read by onDestroy so that recreating for a theme change does not tear down a stealth
     * connection.
     */
    private var isRecreateForThemeChange = false

    /**
     * Reads the label's real visibility rather than a stored value. Setting it to true also resets
     * the label text.
     */
    private var stealthModeLabelVisibility: Boolean
        get() = clStealthModeLabel.itemRoot.isVisible()
        set(value) {
            if (value) {
                clStealthModeLabel.itemRoot.visible()
                clStealthModeLabel.tvStealthModeEnabledLabel.setText(R.string.stealth_mode_enabled)
            } else {
                clStealthModeLabel.itemRoot.gone()
            }
        }

    /**
     * The launch-intent flags below are read directly from the extras each time. Once
     * clearIntentData removes an extra, later calls return false.
     */
    private fun isStartAfterVPNNotificationClick() =
        intent.getBooleanExtra("start_after_vpn_notification_click", false)

    private fun isStartAfterTimeLimitNotificationClick() =
        intent.getBooleanExtra("start_after_time_limit_notification_click", false)

    private fun isStartAfterEndSessionForPremiumUser() =
        intent.getBooleanExtra("restart_after_end_session", false)

    /**
     * Order matters on the phone path: vpnProvider must exist before initViews, the observers and
     * the status save, all of which query it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null state means first creation rather than a config change, so the permission and
        // consent prompts are not repeated on rotation.
        if (savedInstanceState == null) {
            requestNotificationPermission()
            requestConsentInformation()
        }

        // R.bool.is_tablet selects one of two independent setups. Most later methods repeat this
        // check before touching phone-only state.
        val isTablet = resources.getBoolean(R.bool.is_tablet)
        // The tablet branch only hosts fragments and handles the splash events. VPN control lives
        // outside this activity there.
        if (isTablet) {
            setContentView(R.layout.activity_tablet_screen)
            observeNotNull(viewModel.navigationEvent, ::handleSplashTabletNavigation)

            val menuFragment = MenuFragment()
            val mainFragment = MainFragment()
            val selectCountryFragment = SelectCountryFragment()
            // replace, not add, so a recreated activity does not stack duplicate fragments in the
            // three containers.
            supportFragmentManager.beginTransaction()
                .replace(R.id.menu_fragment, menuFragment, MENU_FRAGMENT)
                .replace(R.id.home_fragment, mainFragment, MAIN_FRAGMENT)
                .replace(R.id.country_fragment, selectCountryFragment, COUNTRY_FRAGMENT)
                .commit()
        } else {
            // Phones only; the activity is both the Context and the VpnConnectionStateListener.
            vpnProvider = VpnProvider(this, this)
            // A relaunch after an ended premium session starts in auto-reconnect mode, which
            // changes the top text and the "reconnected" label.
            isFirstTryConnectionForAutoReconnection = isStartAfterEndSessionForPremiumUser()
            // Gives the view model a way to start a VPN directly, with the same timeout arming as
            // a StartVpn navigation event.
            viewModel.vpnListener = object : StartVpnListener {
                override fun startVpnFromViewModel(config: VPNConfig) {
                    vpnProvider.startVpn(config.file) {
                        connectionTimeoutTimer.start()
                    }
                }
            }

            DebugLog.d("MainActivity onCreate()")
            setSupportActionBar(binding.appBarNavDrawer.toolbar)
            handleStartFromTimeLimitNotification()
            handleEventBeforeStart()
            setupNavigationBetweenScreens()
            rewardedVideoCallbacks = setupRewardedVideoCallbacks()
            // A banner is shown only to free users who have already connected once, so a
            // first-time user sees no banner.
            if (!preferenceProvider.isUserFirstConnection() && !preferenceProvider.isPremiumPurchased()) {
                appodeal.initBannerAd()
            }

            // Order of observers: errors surface as alerts, navigation events drive the VPN,
            // premium changes refresh texts, and each used-time value redraws the timer.
            observeAsOkAlert(viewModel.errors)
            observeNotNull(viewModel.navigationEvent, ::handleNavigation)
            observe(viewModel.getPremiumPurchasedLiveData()) { onPremiumStatusChanged() }
            observe(viewModel.getVpnUsedTimeLiveData()) { it?.let { updateTimer(it) } }

            // Saves the actual remote-connection state on start, so the stored status matches a
            // VPN that survived the activity.
            preferenceProvider.saveVpnConnectionStatus(vpnProvider.isRemoteVpnConnected())

            // Brings the toolbar above the drawer content, which otherwise sits over it.
            appBarNavDrawer.toolbar.bringToFront()
            initViews()
            contentNavDrawer.clMainScreenContent.setOnClickListener { onCandyClick() }

            // An "open"="subscription" extra jumps straight to the purchase screen after setup.
            if (intent.hasExtra(KEY_OPEN) && intent.getStringExtra(KEY_OPEN) == SUBSCRIPTION_VALUE) {
                onClickGoPremium()
            }
            // Runs after initViews so the country image and views exist before the reconnect
            // begins.
            handleStartAfterEndSessionForPremiumUser()

            updateWidgets(this)
            getDynamicLink()
        }

        // The splash is considered only when run_from_other_page is absent or false.
        // showSplashIfLauncherStart then still hides it whenever any extras exist. For example, an
        // intent carrying only open=subscription reaches that method but gets no splash.
        val extras = intent.extras
        if (extras == null || !extras.getBoolean("run_from_other_page", false)) {
            showSplashIfLauncherStart()
        }
    }

    /**
     * Re-run from onActivityResult so the home tab is selected again after returning from the
     * country screen.
     */
    private fun setupNavigationBetweenScreens() {
        bottomNavigationMenu.selectedItemId = R.id.home_page
        // A null tint list makes the bottom bar draw the icons in their own colors.
        bottomNavigationMenu.itemIconTintList = null
        // Returning true marks an item as selected. Country and menu items open other activities
        // without a transition, and home just stays.
        bottomNavigationMenu.setOnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                // Opened for a result so onActivityResult can receive the chosen country under
                // COUNTRY_CHANGED.
                R.id.countries_page -> {
                    startActivityForResult(
                        Intent(this, SelectCountryActivity::class.java),
                        COUNTRY_CHANGED
                    )
                    overridePendingTransition(0, 0)
                    true
                }
                R.id.home_page -> {
                    true
                }
                R.id.menu_page -> {
                    startActivity(Intent(this, MenuActivity::class.java))
                    overridePendingTransition(0, 0)
                    true
                }
                else -> false
            }
        }
    }

    /**
     * Only a dynamic link whose encoded query is exactly curPage=subscriptions opens the purchase
     * flow. Any other query, or no link at all, is ignored, and failures are only logged.
     */
    private fun getDynamicLink() {
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(intent)
            .addOnSuccessListener(this) { pendingDynamicLinkData ->
                val deepLink = pendingDynamicLinkData?.link
                if (deepLink != null) {
                    if (deepLink.encodedQuery == "curPage=subscriptions") {
                        onClickGoPremium()
                    }
                }
            }
            .addOnFailureListener(this) { e ->
                DebugLog.e("getDynamicLink: onFailure $e")
            }
    }

    /**
     * Marks the user as not under age of consent, then shows the consent form only if the SDK says
     * one is required. Both failure paths surface the error message as a long toast.
     */
    private fun requestConsentInformation() {
        val params = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()

        // The first lambda runs on a successful info update. Form loading happens only there,
        // because it needs fresh consent status.
        consentInformation.requestConsentInfoUpdate(
            this,
            params,
            {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(this) { loadAndShowError ->
                    loadAndShowError?.let {
                        Toast.makeText(this, loadAndShowError.message, Toast.LENGTH_LONG).show()
                    }
                }
            },
            { requestConsentError ->
                Toast.makeText(this, requestConsentError.message, Toast.LENGTH_LONG).show()
            }
        )
    }

    /**
     * Every callback except onRewardedVideoClosed is empty. Connection depends only on how the
     * video was closed, not on load or show failures.
     */
    private fun setupRewardedVideoCallbacks(): RewardedVideoCallbacks {
        return object : RewardedVideoCallbacks {
            override fun onRewardedVideoLoaded(isPrecache: Boolean) {
            }

            override fun onRewardedVideoFailedToLoad() {
            }

            override fun onRewardedVideoShown() {
            }

            override fun onRewardedVideoFinished(amount: Double, currency: String) {
            }

            /**
             * Only a fully watched video connects. Closing early leaves the VPN off, and the next
             * tap may ask for an ad again.
             */
            override fun onRewardedVideoClosed(finished: Boolean) {
                if (finished) {
                    viewModel.connectToVpn(getSelectedCountry())
                } else {
                    isUserConnectToVpn = false
                }
            }

            override fun onRewardedVideoExpired() {
            }

            override fun onRewardedVideoClicked() {
            }

            override fun onRewardedVideoShowFailed() {
            }
        }
    }

    /**
     * Stealth mode hides the toolbar and moves the top guideline by STEALTH_LABEL_PADDING, leaving
     * room for the stealth label in its place.
     */
    private fun setupToolbarVisibility() {
        // Reads the saved stealth preference, so the next onResume reflects changes made from
        // other screens.
        if (isStealthModeEnabled()) {
            contentNavDrawer.guidelineTop.setGuidelineBegin(STEALTH_LABEL_PADDING)
            contentNavDrawer.guidelineTop.setGuidelineEnd(STEALTH_LABEL_PADDING)
            binding.appBarNavDrawer.toolbar.setVisibility(View.GONE)
        } else {
            contentNavDrawer.guidelineTop.setVisibility(View.VISIBLE)
            binding.appBarNavDrawer.toolbar.setVisibility(View.VISIBLE)
        }
    }

    /**
     * On phones, every resume redraws the premium button as unpressed, which undoes the pressed
     * look set before opening the purchase screen.
     */
    override fun onResume() {
        super.onResume()
        val isTablet = resources.getBoolean(R.bool.is_tablet)
        if (isTablet) {
            // The API version check runs only while the splash is still showing, so returning to
            // an already started screen does not trigger it again.
            if (tabletBinding.splashLayout.itemRoot.isVisible()) viewModel.checkApiVersion()
        } else {
            if (splashLayout.itemRoot.isVisible()) viewModel.checkApiVersion()

            // Refreshes the toolbar, button, timer labels and top text, since preferences may have
            // changed while the activity was paused.
            setupToolbarVisibility()
            setupGetPremiumButton(false)
            onPauseTimer()
            updateTopText()
        }
    }

    /**
     * Called once from onCreate on phones. If the VPN is already up, it shows the connected state
     * without waiting for a status callback.
     */
    private fun initViews() {
        // Covers a VPN that stayed connected while the activity was destroyed and recreated.
        if (vpnProvider.isRemoteVpnConnected()) {
            showVpnConnectedAnimation()
        }

        setSelectedCountryImage(getSelectedCountry())
        contentNavDrawer.get24LimitContainer.setOnClickListener {
            setupGetPremiumButton(true)
            onClickGoPremium()
        }

        // The ad banner and the limit button appear only for free users past their first
        // connection. Otherwise they keep their layout visibility.
        if (!isPremiumPurchased() && !preferenceProvider.isUserFirstConnection()) {
            adView.visibility = View.VISIBLE
            contentNavDrawer.get24LimitContainer.visibility = View.VISIBLE
        }

        appBarNavDrawer.tvAppName.setOnClickListener {
            tryOpenDebugActivity(this)
        }
        setupToolbarVisibility()

        initRemoteConfigViews()
        stealthModeLabelVisibility = isStealthModeEnabled()

        // Configured here but not started; onPauseTimer cancels them and resets both views to full
        // alpha.
        get24LimitImageAnim =
            ObjectAnimator.ofFloat(contentNavDrawer.get24LimitImage, View.ALPHA, 0.5f, 1f).apply {
                duration = 1000
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.REVERSE
            }

        get24LimitAnim =
            ObjectAnimator.ofFloat(contentNavDrawer.get24Limit, View.ALPHA, 0.5f, 1f).apply {
                duration = 1000
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.REVERSE
            }

        // A free user always has the premium theme preference turned off, for example after a
        // subscription lapses.
        if (!isPremiumPurchased()) {
            preferenceProvider.savePremiumThemeEnabled(false)
        }
    }

    /**
     * pressed=true gives the highlighted look used before opening the purchase screen, and false
     * restores the normal one. Both branches wrap the same drawable, so the tint does not change
     * the shared resource instance.
     */
    private fun setupGetPremiumButton(pressed: Boolean) {
        val padding = resources.getDimensionPixelSize(R.dimen.buy_button_margin)

        if (pressed) {
            val drawable = AppCompatResources.getDrawable(this, R.drawable.unlimited_button_round)
            val wrappedDrawable: Drawable = DrawableCompat.wrap(drawable!!)
            DrawableCompat.setTint(
                wrappedDrawable,
                resources.getColor(R.color.stealth_mode_activated)
            )

            // The padding is set again right after the background, because setting a new
            // background can replace the view's padding.
            contentNavDrawer.get24LimitContainer.background = wrappedDrawable
            contentNavDrawer.get24LimitContainer.setPadding(0, padding, 0, padding)

            contentNavDrawer.get24Limit.setTextColor(resources.getColor(R.color.white))
            contentNavDrawer.get24LimitImage.setColorFilter(resources.getColor(R.color.white))
        } else {
            val drawable = AppCompatResources.getDrawable(this, R.drawable.unlimited_button_round)
            val wrappedDrawable: Drawable = DrawableCompat.wrap(drawable!!)
            DrawableCompat.setTint(wrappedDrawable, resources.getColor(R.color.white))

            contentNavDrawer.get24LimitContainer.background = wrappedDrawable
            contentNavDrawer.get24LimitContainer.setPadding(0, padding, 0, padding)

            contentNavDrawer.get24Limit.setTextColor(resources.getColor(R.color.limit_text_color))
            contentNavDrawer.get24LimitImage.setColorFilter(resources.getColor(R.color.limit_text_color))
        }
    }

    private fun onClickGoPremium() {
        viewModel.logGet24hLimit()
        startPurchasePremium()
    }

    /**
     * Stealth connections end with the activity, except during a theme recreate. The tablet check
     * is needed because vpnProvider is never initialised there.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (isStealthModeConfigConnection() && !isRecreateForThemeChange && !resources.getBoolean(R.bool.is_tablet)) {
            vpnProvider.disconnectVpn()
        }
    }

    /**
     * All results, including those with other request codes, go to vpnProvider first, so its own
     * connection requests can continue and arm the timeout.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Tablets skip everything, because vpnProvider only exists on the phone path.
        if (!resources.getBoolean(R.bool.is_tablet)) {
            // Reselects the home tab, since the bottom bar stays on countries after
            // SelectCountryActivity returns.
            setupNavigationBetweenScreens()
            vpnProvider.onActivityResult(requestCode, resultCode) {
                connectionTimeoutTimer.start()
            }

            // Any cancelled or failed result stops here, so a backed-out country screen or
            // purchase never reconnects.
            if (resultCode != Activity.RESULT_OK) return

            if (requestCode == COUNTRY_CHANGED) {
                val selectedCountry =
                    data?.getParcelableExtra<SelectedCountry>(SelectCountryActivity.SELECTED_COUNTRY_DATA)
                onCountryChanged(selectedCountry)
            }

            if (requestCode == SHOW_PURCHASE_AFTER_TIME_LIMIT) {
                resumeConnectionsAfterTimeLimitNotificationClick()
            }
        }
    }

    /**
     * Only LEVEL_CONNECTED is handled; other stealth states are ignored.
     */
    override fun onStealthModeConnectionStatusChanged(status: ConnectionStatus?) {
        if (status == ConnectionStatus.LEVEL_CONNECTED) {
            connectionTimeoutTimer.cancel()
            viewModel.onStealthModeConnected()

            // This is the second half of resumeConnectionsAfterTimeLimitNotificationClick. Once
            // stealth is up, it simulates a tap after a delay to start the regular VPN. The flag
            // is cleared so this happens once.
            if (isStartAfterTimeLimitNotificationClick() && needToResumeConnectionAfterStealthModeConnect) {
                switchConnectionsWithDelay() {
                    onCandyClick()
                }
                needToResumeConnectionAfterStealthModeConnect = false
            }
        }
    }

    /**
     * Phones only. Connected and disconnected statuses each run one UI path, and AUTH_FAILED is
     * treated as a disconnect.
     */
    override fun onVpnConnectionStatusChanged(status: ConnectionStatus?) {
        if (!resources.getBoolean(R.bool.is_tablet)) {
            DebugLog.d("start onVpnConnectionStatusChanged: $status")
            when (status) {
                ConnectionStatus.LEVEL_CONNECTED -> onVpnConnected()
                ConnectionStatus.LEVEL_NOTCONNECTED, ConnectionStatus.LEVEL_AUTH_FAILED -> onVpnDisconnected()
                // When a session expires, the user is told and stealth mode restarts if enabled,
                // so traffic is not left unprotected.
                ConnectionStatus.TIME_LIMIT -> {
                    Toast.makeText(this, R.string.current_connection_expired, Toast.LENGTH_SHORT).show()
                    startStealthModeIfEnabled()
                }
                else -> {}
            }

            // Runs for every status, including ignored ones, so the tap text always matches
            // isRemoteVpnConnected.
            onPauseTimer()
            updateTopText()
            DebugLog.d("end onVpnConnectionStatusChanged: $status")
        }
    }

    override fun handelNoNetwork() {
        super.handelNoNetwork()
        // The connection area and vpnProvider exist on phones only.
        if (!resources.getBoolean(R.bool.is_tablet)) {
            setConnectionButtonsEnabled(true)
            connectionTimeoutTimer.cancel()
            vpnProvider.disconnectVpn()
        }
    }


    /**
     * Any extras on the intent hide the splash, and only a bare launcher intent shows it. The
     * tablet and phone branches are identical apart from the binding used.
     */
    private fun showSplashIfLauncherStart() {
        val isTablet = resources.getBoolean(R.bool.is_tablet)
        if (isTablet) {
            tabletBinding.splashLayout.apply {
                // With no extras, the splash is themed, made visible and its candy starts pulsing
                // until a StartMain event hides it.
                if (intent.extras == null) {
                    setSplashData()
                    itemRoot.visible()
                    ivSplashCandy.runAnimation(R.anim.candy_puls_anim)
                } else {
                    itemRoot.gone()
                }
            }
        } else {
            binding.splashLayout.apply {
                if (intent.extras == null) {
                    setSplashData()
                    itemRoot.visible()
                    ivSplashCandy.runAnimation(R.anim.candy_puls_anim)
                } else {
                    itemRoot.gone()
                }
            }
        }
    }

    /**
     * Themes the splash from isPremiumThemeEnabled: premium drawables and colors, or the free set.
     * It is duplicated for the tablet and phone bindings.
     */
    private fun setSplashData() {
        val isTablet = resources.getBoolean(R.bool.is_tablet)
        if (isTablet) {
            tabletBinding.splashLayout.apply {
                splashTextVersion.text = "4.0.0"
                val colorTextMPremium = resources.getColor(R.color.main_premium_color)
                val colorTextVPremium = resources.getColor(R.color.colorPremiumPrimary)
                val colorTextMFree = resources.getColor(R.color.white)
                val colorTextVFree = resources.getColor(R.color.colorDefaultPrimary)
                // The version badge, triangle, both text colors and the candy image all switch
                // together, so a partial change would mix themes.
                if (isPremiumThemeEnabled()) {
                    versionContainer.setBackgroundResource(R.drawable.bg_version_premium)
                    splashTriangle.setImageResource(R.drawable.triangle_premium)
                    textCandy.setTextColor(colorTextMPremium)
                    splashTextVersion.setTextColor(colorTextVPremium)
                    ivSplashCandy.setImageResource(R.drawable.premium_candy)
                } else {
                    versionContainer.setBackgroundResource(R.drawable.bg_version_free)
                    splashTriangle.setImageResource(R.drawable.triangle_free)
                    textCandy.setTextColor(colorTextMFree)
                    splashTextVersion.setTextColor(colorTextVFree)
                    ivSplashCandy.setImageResource(R.drawable.default_candy)
                }
            }
        } else {
            splashLayout.apply {
                splashTextVersion.text = "4.0.0"
                val colorTextMPremium = resources.getColor(R.color.main_premium_color)
                val colorTextVPremium = resources.getColor(R.color.colorPremiumPrimary)
                val colorTextMFree = resources.getColor(R.color.white)
                val colorTextVFree = resources.getColor(R.color.colorDefaultPrimary)
                if (isPremiumThemeEnabled()) {
                    versionContainer.setBackgroundResource(R.drawable.bg_version_premium)
                    splashTriangle.setImageResource(R.drawable.triangle_premium)
                    textCandy.setTextColor(colorTextMPremium)
                    splashTextVersion.setTextColor(colorTextVPremium)
                    ivSplashCandy.setImageResource(R.drawable.premium_candy)
                } else {
                    versionContainer.setBackgroundResource(R.drawable.bg_version_free)
                    splashTriangle.setImageResource(R.drawable.triangle_free)
                    textCandy.setTextColor(colorTextMFree)
                    splashTextVersion.setTextColor(colorTextVFree)
                    ivSplashCandy.setImageResource(R.drawable.default_candy)
                }
            }
        }
    }

    /**
     * A connection reported while the device has no internet is torn down at once, and no UI
     * update or session start happens.
     */
    private fun onVpnConnected() {
        DebugLog.d("try start onVpnConnected()")
        // The early return skips the timeout cancel. Cleanup then depends on the following
        // disconnected status.
        if (!isInternetConnected()) {
            vpnProvider.disconnectVpn()
            return
        }

        DebugLog.d("START onVpnConnected()")
        clStealthModeLabel.tvStealthModeEnabledLabel.alpha = 1f
        // The launch extras are cleared once connected, so the notification flags no longer apply
        // on later status changes or resumes.
        clearIntentData()
        connectionTimeoutTimer.cancel()

        // During a country switch the connected animation is skipped, because the flag image is
        // already being updated.
        if (!isCountryChange) {
            showVpnConnectedAnimation()
        }
        viewModel.onVpnConnected()
        viewModel.startSession()
        contentNavDrawer.progress.gone()
        setSelectedCountryImage(getSelectedCountry())

        showReconnectNotification()
        // Persists the state as reported by vpnProvider rather than assuming true.
        preferenceProvider.saveVpnConnectionStatus(vpnProvider.isRemoteVpnConnected())
    }

    /**
     * Used for real disconnects and for timeout expiry. It resets both connection flags so the
     * next tap starts fresh and the top text leaves reconnect mode.
     */
    private fun onVpnDisconnected() {
        clStealthModeLabel.tvStealthModeEnabledLabel.alpha = 1f
        connectionTimeoutTimer.cancel()

        showVpnDisconnectedAnimation()
        viewModel.onVpnDisconnected()
        contentNavDrawer.progress.gone()
        // Clearing this lets the next tap on a free account start the rewarded-ad flow again.
        isUserConnectToVpn = false
        isFirstTryConnectionForAutoReconnection = false
        updateTopText()
        preferenceProvider.saveVpnConnectionStatus(vpnProvider.isRemoteVpnConnected())
    }

    /**
     * Removes every one-shot launch extra. Without this, a later resume or status change would
     * repeat notification-driven actions.
     */
    private fun clearIntentData() {
        intent.removeExtra(RECREATE_AFTER_THEME_CHANGE)
        intent.removeExtra("start_after_vpn_notification_click")
        intent.removeExtra("start_after_time_limit_notification_click")
        intent.removeExtra("start_after_stealth_mode_notification_click")
    }

    /**
     * The delay between the disconnect and the stealth start gives the first tunnel time to go
     * down. startStealthModeIfEnabled then rechecks that nothing is connected.
     */
    private fun disconnectVpnAndConnectStealthModeIfNeed() {
        vpnProvider.disconnectVpn()
        switchConnectionsWithDelay() {
            startStealthModeIfEnabled()
        }
    }

    /**
     * Turning stealth on without internet shows a dialog and saves nothing. Any other change is
     * saved before connections are touched.
     */
    private fun onStealthModeChanged(isStealthMode: Boolean) {
        if (isStealthMode && !isInternetConnected()) {
            showNoInternetDialog()
            return
        }
        viewModel.saveStealthModeEnabled(isStealthMode)
        setConnectionButtonsEnabled(false)
        // Taps stay disabled until runWithDelay re-enables them, so a quick double tap cannot flip
        // the mode twice.
        runWithDelay({ setConnectionButtonsEnabled(true) }) //for disabling fast double click

        // A change only acts when no regular VPN is connected and the screen was not opened from
        // the VPN notification. With an active regular VPN, only the preference changes.
        val needToStartConnection =
            !vpnProvider.isRemoteVpnConnected() && !isStartAfterVPNNotificationClick()

        // Enabling starts the stealth tunnel after the switch delay, and disabling disconnects
        // through vpnProvider.
        if (isStealthMode) {
            if (needToStartConnection) {
                switchConnectionsWithDelay() {
                    viewModel.startStealthMode()
                }
            }
        } else {

            if (needToStartConnection) {
                vpnProvider.disconnectVpn()
            }
        }
    }

    /**
     * Runs on every premium status emission, keeping the limit text, the buy group and the
     * home-screen widgets in sync.
     */
    private fun onPremiumStatusChanged() {
        updateTimeLimitText()
        setBuyButtonMode()
        updateWidgets(this)
    }

    /**
     * Only for launches from the time-limit notification. Premium users resume at once, while free
     * users see the purchase screen first.
     */
    private fun handleStartFromTimeLimitNotification() {
        if (!isStartAfterTimeLimitNotificationClick()) return

        // Premium users need no purchase, so connections resume immediately.
        if (isPremiumPurchased()) {
            resumeConnectionsAfterTimeLimitNotificationClick()
        } else {
            // The purchase screen is chosen by install source. Both are opened for a result so a
            // successful purchase resumes connections in onActivityResult.
            if (isInstalledFromAmazon()) {
                startActivityForResult(
                    Intent(
                        this,
                        PremiumPurchaseActivity::class.java
                    ).putExtra("is_start_after_time_limit", true), SHOW_PURCHASE_AFTER_TIME_LIMIT
                )
            } else {
                startActivityForResult(
                    Intent(this, PurchaseActivity::class.java)
                        .putExtra("is_start_after_time_limit", true), SHOW_PURCHASE_AFTER_TIME_LIMIT
                )
            }
        }
        // The view model is notified in both branches.
        viewModel.onTimeLimitNotificationClick()
    }

    /**
     * Only for a relaunch after an ended premium session. It revalidates the subscription and
     * reconnects to the saved country, as if the user had picked it again.
     */
    private fun handleStartAfterEndSessionForPremiumUser() {
        if (!isStartAfterEndSessionForPremiumUser()) return
        viewModel.validateSubscription(billing)
        // Reuses the country-change path, which handles an existing connection and the delayed
        // reconnect.
        onCountryChanged(getSelectedCountry())
    }

    /**
     * With stealth mode on, stealth connects first and the regular VPN starts later from the
     * stealth-connected callback. Without it, a delayed tap starts the regular VPN directly.
     */
    private fun resumeConnectionsAfterTimeLimitNotificationClick() {
        if (isStealthModeEnabled()) {
            setConnectionButtonsEnabled(false)
            switchConnectionsWithDelay() {
                viewModel.startStealthMode()
            }
            // Set after scheduling, but before the delayed start can report connected, so the
            // callback sees it.
            needToResumeConnectionAfterStealthModeConnect = true
        } else {
            switchConnectionsWithDelay() {
                onCandyClick()
            }
        }
    }


    /**
     * A null country is allowed. The flag falls back to the placeholder image, the connect request
     * still goes to the view model, and only the manual-change log is skipped.
     */
    private fun onCountryChanged(selectedCountryLocal: SelectedCountry?) {
        // Held until the delayed connect has been issued. onVpnConnected checks it to skip the
        // connected animation.
        isCountryChange = true
        DebugLog.d("onCountryChanged")
        setSelectedCountryImage(selectedCountryLocal)
        if (vpnProvider.isRemoteVpnConnected()) {
            showVpnDisconnectedAnimation()
        }
        // The delay lets an existing connection finish switching before the new country connects.
        switchConnectionsWithDelay() {
            viewModel.connectToVpn(selectedCountryLocal)
            isCountryChange = false
        }
        selectedCountryLocal?.let {
            viewModel.onManualCountryChanged(it.id)
        }
    }

    /**
     * The connect decision runs only when no regular VPN is connected. Premium users and free
     * first-time users connect directly. Other free users go through a rewarded ad, asking for
     * permission once.
     */
    private fun onCandyClick() {
        // A connected VPN is always disconnected on tap, and stealth mode may start in its place.
        if (vpnProvider.isRemoteVpnConnected()) {
            showStartDisconnectingVpnAnim()
            disconnectVpnAndConnectStealthModeIfNeed()
        } else {
            if (!isPremiumPurchased()) {
                // A free user's first connection skips the ad. After this method it is marked done
                // for good.
                if (!preferenceProvider.isUserFirstConnection()) {
                    if (preferenceProvider.isUserConfirmShowRewarded()) {
                        // A second tap while an ad is loading or showing is ignored.
                        if (!isUserConnectToVpn) {
                            isUserConnectToVpn = true
                            createRewardedAd()
                            startAnimAdsLoading()
                        }
                    } else {
                        // The dialog's accept action saves the confirmation, so later taps skip
                        // the dialog. The free session limit is shown in it.
                        showRewardedRequestDialog({
                            preferenceProvider.saveConfirmShowingRewarded(true)
                            createRewardedAd()
                            startAnimAdsLoading()
                        }, this, preferenceProvider.getFreeSessionTimeLimit())
                    }
                } else {
                    viewModel.connectToVpn(getSelectedCountry())
                }
            } else {
                viewModel.connectToVpn(getSelectedCountry())
            }
            // Runs on every connect attempt, even when only the dialog was shown, so the next tap
            // is never treated as a first connection.
            preferenceProvider.saveUserFirstConnection(false)
        }
    }


    /**
     * Right now this only refreshes the session-limit text. It is called from initViews and from
     * StartMain.
     */
    private fun initRemoteConfigViews() {
        updateTimeLimitText()
    }

    /** Loads a rewarded ad for rewardedVideoCallbacks; startAnimAdsLoading shows it once loaded. */
    private fun createRewardedAd() {
        appodeal.setRewardVideoAdCallbacks(rewardedVideoCallbacks)
        appodeal.initRewardAd()
        if (!appodeal.checkIfRewardedAdsLoaded()) appodeal.showOrCacheRewardAd()
    }

    /**
     * Polls for the loaded ad for up to 60 seconds, checking every 5 seconds, which is about
     * twelve checks. A loaded ad is shown and the timer cancelled. If none loads in time, the user
     * still connects without an ad.
     */
    private fun startAnimAdsLoading() {
        contentNavDrawer.adsLoadProgress.visible()
        // This timer is not stored, so it cannot be cancelled from elsewhere. Calling cancel() in
        // onTick also stops onFinish.
        object : CountDownTimer(
            TimeUnit.SECONDS.toMillis(ADS_DOWNLOAD_TIME_IN_SEC),
            TimeUnit.SECONDS.toMillis(ADS_DOWNLOAD_INTERVAL_IN_SEC)
        ) {
            // When the ad is shown, its close callback decides whether to connect.
            override fun onTick(millisUntilFinished: Long) {
                if (appodeal.checkIfRewardedAdsLoaded()) {
                    contentNavDrawer.adsLoadProgress.gone()
                    appodeal.showOrCacheRewardAd()
                    cancel()
                }
            }

            // Reached only when no ad loaded within ADS_DOWNLOAD_TIME_IN_SEC.
            override fun onFinish() {
                contentNavDrawer.adsLoadProgress.gone()
                viewModel.connectToVpn(getSelectedCountry())
            }
        }.start()

    }

    /**
     * Formats the used time and traffic into the timer line. A zero time shows zero bytes instead
     * of the last traffic difference.
     */
    private fun updateTimer(time: Long) {
        DebugLog.d("timer selectedCountry: ${getSelectedCountry()?.name} ;  ${getSelectedCountry()?.isAutoSelect}")
        var inTrafficData = 0L
        var outTrafficData = 0L
        // Reads the newest entry in VpnStatus.trafficHistory only while a session is running.
        if (time != 0L) {
            val lastData = VpnStatus.trafficHistory.getLastDiff(null)
            inTrafficData = lastData.getIn()
            outTrafficData = lastData.getOut()
        }
        val readByteInString =
            byteCountConverter.humanReadableByteCount(inTrafficData, false, resources)
        val writeByteInString =
            byteCountConverter.humanReadableByteCount(outTrafficData, false, resources)

        // It also refreshes the flag each tick, which reloads only when the country URL has
        // changed.
        contentNavDrawer.tvTimer.text =
            getString(R.string.timer, getFormattedTimeString(time), readByteInString, writeByteInString)
        setSelectedCountryImage(getSelectedCountry())
    }

    /**
     * Despite the name, this resets the timer area to its normal state. It shows the timer and
     * limit texts, sets the tap text from the real connection state and stops the limit-button
     * pulsing.
     */
    private fun onPauseTimer() {
        // An IllegalStateException from the view updates is printed and swallowed, so the
        // remaining updates after the failing one are skipped.
        try {
            contentNavDrawer.apply {
                tvTimer.visible()
                tvTimerSessionLimitMessage.visible()
                tvTimerPause.gone()

                if (vpnProvider.isRemoteVpnConnected()) {
                    tvTapToConnect.text = getString(R.string.tap_to_disconnect)
                } else {
                    tvTapToConnect.text = getString(R.string.tap_to_connect)
                }

                get24LimitImageAnim?.cancel()
                get24LimitAnim?.cancel()
                get24LimitImage.alpha = 1f
                get24Limit.alpha = 1f
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    /**
     * Premium and free users have separate limit strings in preferences. Each is parsed before
     * being inserted into the message.
     */
    private fun updateTimeLimitText() {
        val sessionTimeLimit = if (isPremiumPurchased()) {
            preferenceProvider.getPremiumSessionTimeLimit().parseTimeString()
        } else {
            preferenceProvider.getFreeSessionTimeLimit().parseTimeString()
        }
        contentNavDrawer.tvTimerSessionLimitMessage.text =
            getString(R.string.timer_session_limit_message, sessionTimeLimit)
    }

    /**
     * This is the phone dispatcher for view-model events. Each branch either drives vpnProvider or
     * updates the UI, and unlisted events do nothing.
     */
    private fun handleNavigation(navigation: MainActivityNavigation) {
        DebugLog.d("navigation: $navigation")
        when (navigation) {
            is StartVpn -> {
                // A regular server starts from the config file. The callback arms the timeout once
                // the start goes through.
                vpnProvider.startVpn(navigation.config.file) {
                    connectionTimeoutTimer.start()
                }
            }
            is StartStealthMode -> {
                // Stealth mode passes the whole config object instead of its file.
                vpnProvider.startVpn(navigation.config) {
                    connectionTimeoutTimer.start()
                }
            }
            // A failed stealth attempt disconnects, then saves stealth as disabled through
            // onStealthModeChanged(false).
            ShowUnableToConnectStealthMode -> {
                vpnProvider.disconnectVpn()
                onStealthModeChanged(false)
            }
            FailedToGetVpnConfig -> {
                DebugLog.d("FailedToGetVpnConfig")
                setSelectedCountryImage(getSelectedCountry())
                showVpnDisconnectedAnimation()
            }
            AutoConnectStealthMode -> {
                onStealthModeChanged(true)
            }
            // An expired purchase drops the VPN, falls back to stealth if enabled, reverts the
            // premium theme and clears the stored receipt when the dialog's action runs.
            ShowPurchaseOutdated -> {
                disconnectVpnAndConnectStealthModeIfNeed()
                if (isPremiumThemeEnabled())
                    viewModel.savePremiumThemeEnabled(false)
                showPurchaseOutdated {
                    clearSubscriptionReceipt()
                }
            }
            // Marks the end of the splash. It validates billing, refreshes the limit text, hides
            // the splash and brings up stealth mode if enabled.
            StartMain -> {
                viewModel.validateSubscription(billing)
                viewModel.startCheckNonAcknowledgedPurchase(billing)
                initRemoteConfigViews()
                splashLayout.itemRoot.gone()
                startStealthModeIfEnabled()
            }
            // A first-time user who gets the premium theme recreates the activity to apply it.
            PurchaseUpdated -> {
                if (preferenceProvider.isUserFirstConnection() && preferenceProvider.isPremiumThemeEnabled()) {
                    recreateForThemeChange()
                }
            }
            ShowRateUsDialog -> showRateAsDialog()
            ShowApiOutdated -> showApiOutdated()
            is ChangeCountryIndicator -> {
                DebugLog.d("ChangeCountryIndicator")
                setSelectedCountryImage(navigation.selectedCountry)
            }
            ShowStartConnectingVpnAnim -> {
                showStartConnectingVpnAnim()
            }
            ShowFollowUsDialog -> {
                FollowUsDialog(this).show()
            }
            ShowAppUpdateAvailable -> {
                showUpdateAvailable()
            }
            ChangeAnimation -> {

            }
            is OpenBannerLink -> {
                openUrl(navigation.link)
            }
            else -> {
            }
        }
    }

    /**
     * Tablets react only to StartMain, which hides the splash and runs the billing checks, and to
     * PurchaseUpdated. All other events are ignored here.
     */
    private fun handleSplashTabletNavigation(navigation: MainActivityNavigation) {
        if (navigation is StartMain) {
            viewModel.validateSubscription(billing)
            viewModel.startCheckNonAcknowledgedPurchase(billing)
            tabletBinding.splashLayout.itemRoot.gone()
        } else if (navigation == PurchaseUpdated) {
            if (preferenceProvider.isUserFirstConnection() && preferenceProvider.isPremiumThemeEnabled()) {
                recreateForThemeChange()
            }
        }
    }

    /**
     * Starts stealth only when neither the regular nor the stealth tunnel is up and the preference
     * is on.
     */
    private fun startStealthModeIfEnabled() {
        if (!vpnProvider.isRemoteVpnConnected() && !vpnProvider.isStealthModeVpnConnected()) {
            if (isStealthModeEnabled()) {
                onStealthModeChanged(true)
            }
        }
    }


    /**
     * Builds the shield image from the theme's base path plus the last path segment of the flag
     * URL. For example, a flagUrl ending in /fr.png loads the shield base followed by fr.png.
     */
    private fun setSelectedCountryImage(selectedCountryLocal: SelectedCountry?) {
        // Without a country, the placeholder name is used as the final segment.
        val url = selectedCountryLocal?.flagUrl ?: "ic_no_country_selected"
        val imageUrl = if (isPremiumThemeEnabled()) SHIELD_FLAG_URL_PREMIUM else SHIELD_FLAG_URL
        // Reloads only when the country URL differs from the last one loaded.
        if (lastUrl != url) {
            DebugLog.d("selectedCountryLocal: ${selectedCountryLocal?.name} ;  ${selectedCountryLocal?.isAutoSelect}")
            DebugLog.d("selectedCountry: ${getSelectedCountry()?.name} ;  ${getSelectedCountry()?.isAutoSelect}")
            lastUrl = url
            contentNavDrawer.ivShieldDefault.loadImage(imageUrl + lastUrl.split("/").last(), false)
        }
    }

    /**
     * "Rate" turns the prompt off and opens the store page for this package, while "later"
     * reschedules it.
     */
    private fun showRateAsDialog() {
        RateUsDialog(
            context = this,
            onRateUsClicked = {
                viewModel.disableRateUsShowing()
                openMarketFor(packageName)
            },
            onLaterClicked = {
                viewModel.scheduleRateUs()
            }
        ).show()
    }

    /**
     * Premium users have the faster-connection group hidden, and free users have it shown.
     */
    private fun setBuyButtonMode() {
        if (isPremiumPurchased()) {
            setSwitchMode()
        } else {
            setBuyPremiumMode()
        }
    }

    private fun setBuyPremiumMode() {
        contentNavDrawer.fasterConnectionGroup.visible()
    }

    private fun setSwitchMode() {
        contentNavDrawer.fasterConnectionGroup.gone()
    }

    /**
     * Taps stay disabled until a connected or disconnected animation finishes its fade and
     * re-enables them. The candy rotates, or a progress bar shows when animations are off.
     */
    private fun showStartConnectingVpnAnim() {
        setConnectionButtonsEnabled(false)
        runFadeOutAnimationFor(listOf(contentNavDrawer.tvTapToConnect, contentNavDrawer.tvConnectionStatus))
        // isAnimation comes from the base activity and picks between the animated and static
        // variants.
        if (isAnimation()) {
            contentNavDrawer.ivCandyDefault.runAnimation(R.anim.candy_connect_rotate_anim)
        } else {
            contentNavDrawer.progress.visible()
        }
    }

    /**
     * Also fades the shield out and disables taps until the disconnected animation re-enables
     * them.
     */
    private fun showStartDisconnectingVpnAnim() {
        setConnectionButtonsEnabled(false)
        runFadeOutAnimationFor(
            listOf(
                contentNavDrawer.tvTapToConnect,
                contentNavDrawer.tvConnectionStatus,
                contentNavDrawer.ivShieldDefault
            )
        )
        if (isAnimation()) {
            contentNavDrawer.ivCandyDefault.runAnimation(R.anim.candy_disconnect_animation_set)
        }
    }

    /**
     * Swaps the candy for the shield and sets the status text in the theme's color. Taps come back
     * only when the tap-text fade finishes.
     */
    private fun showVpnConnectedAnimation() {
        val textColorId =
            if (isPremiumThemeEnabled()) R.color.main_premium_color else R.color.default_main_text_color

            contentNavDrawer.ivCandyDefault.runFadeOutAnimation()
            contentNavDrawer.ivShieldDefault.alpha = 1f
            contentNavDrawer.ivShieldDefault.runFadeInAnimation()
            contentNavDrawer.tvTapToConnect.setTextWithFadeInAnimation(R.string.tap_to_disconnect) {
                setConnectionButtonsEnabled(true)
            }
            // An automatic reconnect after a session ended reads "reconnected" instead of
            // "connected".
            if (isFirstTryConnectionForAutoReconnection) {
                contentNavDrawer.tvConnectionStatus.setTextWithFadeInAnimation(R.string.reconnected)
                contentNavDrawer.tvConnectionStatus.setTextColorCompat(textColorId)
            } else {
                contentNavDrawer.tvConnectionStatus.setTextWithFadeInAnimation(R.string.connected)
                contentNavDrawer.tvConnectionStatus.setTextColorCompat(textColorId)
            }
    }

    /**
     * In reconnect mode the connect data is made invisible rather than gone, so it keeps its space
     * while the reconnect container overlays it.
     */
    private fun updateTopText() {
        if (isFirstTryConnectionForAutoReconnection) {
            contentNavDrawer.reconnectDataContainer.visible()
            // Uses invisible rather than gone so the layout does not shift when the mode changes
            // back.
            contentNavDrawer.connectDataContainer.invisible()
            contentNavDrawer.tvTimerSessionLimitMessage.invisible()
        } else {
            contentNavDrawer.reconnectDataContainer.gone()
            contentNavDrawer.connectDataContainer.visible()
            contentNavDrawer.tvTimerSessionLimitMessage.visible()
        }
    }

    /**
     * With animations on, the shield hides at once rather than fading. The candy always fades back
     * in, and taps are re-enabled when the tap text finishes fading.
     */
    private fun showVpnDisconnectedAnimation() {
        val textColorId =
            if (isPremiumThemeEnabled()) R.color.main_premium_color else R.color.default_main_text_color

            // With animations off, the shield fades out instead of being hidden instantly.
            if (isAnimation()) {
                contentNavDrawer.ivShieldDefault.alpha = 0f
                contentNavDrawer.ivCandyDefault.runFadeInAnimation()
            } else {
                contentNavDrawer.ivShieldDefault.runFadeOutAnimation()
                contentNavDrawer.ivCandyDefault.runFadeInAnimation()
            }

            contentNavDrawer.tvTapToConnect.setTextWithFadeInAnimation(R.string.tap_to_connect) {
                setConnectionButtonsEnabled(true)
            }
            contentNavDrawer.tvConnectionStatus.setTextWithFadeInAnimation(R.string.disconnected)
            contentNavDrawer.tvConnectionStatus.setTextColorCompat(textColorId)
    }


    /**
     * Only the main content area takes taps, so this clickable flag is the single gate for connect
     * and disconnect.
     */
    private fun setConnectionButtonsEnabled(isEnabled: Boolean) {
        contentNavDrawer.apply {
            clMainScreenContent.isClickable = isEnabled
        }
    }

    /**
     * Ends reconnect mode after the first successful connect. A country switch leaves the flag
     * set.
     */
    private fun showReconnectNotification() {
        if (isFirstTryConnectionForAutoReconnection && !isCountryChange) {
            isFirstTryConnectionForAutoReconnection = false
            DebugLog.d("showReconnectNotification()")
        }
    }

    /**
     * The flag is a one-shot marker: it is cleared before the event is logged, so each ended daily
     * free session is logged once.
     */
    private fun handleEventBeforeStart() {
        if (preferenceProvider.logEndedDailyFreeSession()) {
            preferenceProvider.setLogEndedDailyFreeSession(false)
            viewModel.logEndedDailyFreeSession()
        }
    }

    /**
     * Asks for notification permission on first creation. A denial only shows an error and blocks
     * nothing.
     */
    private fun requestNotificationPermission() {
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (!isGranted) showNotificationPermissionError()
        }.launch(Manifest.permission.POST_NOTIFICATIONS)
    }

    /**
     * Amazon installs use their own purchase screen, and every other install uses the standard
     * one.
     */
    private fun startPurchasePremium() {
        if (isInstalledFromAmazon()) {
            startActivity(Intent(this, PremiumPurchaseActivity::class.java))
        } else {
            startActivity(Intent(this, PurchaseActivity::class.java))
        }
    }

    companion object {

        private const val TAG = "request_for_consent_information"
        const val STEALTH_LABEL_PADDING = 40
        /**
         * With the 5-second interval below, the ad-loading timer checks for a loaded ad about
         * twelve times before giving up.
         */
        private const val ADS_DOWNLOAD_TIME_IN_SEC = 60L
        private const val ADS_DOWNLOAD_INTERVAL_IN_SEC = 5L
        const val SHIELD_FLAG_URL = "https://cdn.vpnservice.example/Country/Shield-red/"
        const val SHIELD_FLAG_URL_PREMIUM = "https://cdn.vpnservice.example/Country/Shield-black/"

        /**
         * Request codes for startActivityForResult. They must stay distinct, because
         * onActivityResult routes on them.
         */
        const val COUNTRY_CHANGED = 3
        const val SHOW_PURCHASE_AFTER_TIME_LIMIT = 4

        const val MENU_FRAGMENT = "Menu"
        const val MAIN_FRAGMENT = "Main"
        const val COUNTRY_FRAGMENT = "Country"

        const val SUBSCRIPTION_VALUE = "subscription"
        const val KEY_OPEN = "open"
        const val RECREATE_AFTER_THEME_CHANGE = "recreate_after_theme_change"
    }
}
