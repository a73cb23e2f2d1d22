/*
 * Runs the main VPN screen. A tap on the main content area either disconnects the regular VPN or
 * goes through a premium and rewarded-ad check. That check ends in a view model connect request,
 * and the view model answers through navigation events that start VpnProvider. VpnProvider reports
 * back through the VpnConnectionStateListener callbacks. These drive the animations, the timer
 * text, the saved connection status and a timeout timer that is armed on each start request and
 * cancelled on connect, disconnect, no network or destroy. Mutable flags such as
 * isUserConnectToVpn, isCountryChange and needToResumeConnectionAfterStealthModeConnect carry
 * state between the tap path, the ad callbacks and the status callbacks. Every view comes from a
 * binding assigned in onCreateView, so no lazy view property may be read before inflation.
 */
package com.velsato.openvpn.ui.fragments

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import com.appodeal.ads.BannerView
import com.appodeal.ads.RewardedVideoCallbacks
import com.velsato.core.extensions.gone
import com.velsato.core.extensions.invisible
import com.velsato.core.extensions.isVisible
import com.velsato.core.extensions.visible
import com.velsato.core.getFormattedTimeString
import com.velsato.core.model.SelectedCountry
import com.velsato.openvpn.R
import com.velsato.openvpn.billing.BillingManager
import com.velsato.openvpn.databinding.ContentNavigationDrawerBinding
import com.velsato.openvpn.databinding.FragmentMainBinding
import com.velsato.openvpn.databinding.ViewStealthModeIndicatorBinding
import com.velsato.openvpn.domain.model.VPNConfig
import com.velsato.openvpn.extensions.createBillingManager
import com.velsato.openvpn.extensions.isInstalledFromAmazon
import com.velsato.openvpn.extensions.loadImage
import com.velsato.openvpn.extensions.openMarketFor
import com.velsato.openvpn.extensions.openUrl
import com.velsato.openvpn.extensions.parseTimeString
import com.velsato.openvpn.extensions.runAnimation
import com.velsato.openvpn.extensions.runFadeInAnimation
import com.velsato.openvpn.extensions.runFadeOutAnimation
import com.velsato.openvpn.extensions.setTextColorCompat
import com.velsato.openvpn.extensions.setTextWithFadeInAnimation
import com.velsato.openvpn.extensions.showApiOutdated
import com.velsato.openvpn.extensions.showNoInternetDialog
import com.velsato.openvpn.extensions.showPurchaseOutdated
import com.velsato.openvpn.extensions.showUpdateAvailable
import com.velsato.openvpn.extensions.showVpnConnectionTimeout
import com.velsato.openvpn.ui.country.SelectCountryActivity
import com.velsato.openvpn.ui.dialog.FollowUsDialog
import com.velsato.openvpn.ui.dialog.RateUsDialog
import com.velsato.openvpn.ui.main.AutoConnectStealthMode
import com.velsato.openvpn.ui.main.ChangeAnimation
import com.velsato.openvpn.ui.main.ChangeCountryIndicator
import com.velsato.openvpn.ui.main.FailedToGetVpnConfig
import com.velsato.openvpn.ui.main.MainActivity
import com.velsato.openvpn.ui.main.MainActivityNavigation
import com.velsato.openvpn.ui.main.MainActivityViewModel
import com.velsato.openvpn.ui.main.OpenBannerLink
import com.velsato.openvpn.ui.main.ShowApiOutdated
import com.velsato.openvpn.ui.main.ShowAppUpdateAvailable
import com.velsato.openvpn.ui.main.ShowFollowUsDialog
import com.velsato.openvpn.ui.main.ShowPurchaseOutdated
import com.velsato.openvpn.ui.main.ShowRateUsDialog
import com.velsato.openvpn.ui.main.ShowStartConnectingVpnAnim
import com.velsato.openvpn.ui.main.ShowUnableToConnectStealthMode
import com.velsato.openvpn.ui.main.StartMain
import com.velsato.openvpn.ui.main.StartStealthMode
import com.velsato.openvpn.ui.main.StartVpn
import com.velsato.openvpn.ui.main.StartVpnListener
import com.velsato.openvpn.ui.premium.PurchaseActivity
import com.velsato.openvpn.ui.premiumamazon.PremiumPurchaseActivity
import com.velsato.openvpn.utils.DebugLog
import com.velsato.openvpn.utils.runWithDelay
import com.velsato.openvpn.utils.showRewardedRequestDialog
import com.velsato.openvpn.utils.switchConnectionsWithDelay
import com.velsato.openvpn.utils.tryOpenDebugActivity
import com.velsato.openvpn.utils.updateWidgets
import com.velsato.vpn.VpnConnectionStateListener
import com.velsato.vpn.VpnProvider
import com.velsato.vpn.core.ByteCountConverter
import com.velsato.vpn.core.ConnectionStatus
import com.velsato.vpn.core.VpnStatus
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.util.concurrent.TimeUnit
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainFragment : BaseFragment(), VpnConnectionStateListener {

    /**
     * Created on first use, which must happen while the fragment is attached because
     * requireActivity throws otherwise. This fragment is passed as the listener, so status changes
     * come back to onVpnConnectionStatusChanged and onStealthModeConnectionStatusChanged.
     */
    private val vpnProvider: VpnProvider by lazy { VpnProvider(requireActivity(), this) }

    // Falls back to stealth mode or reports a timeout when the connection does not come up in time
    private val connectionTimeoutTimer: CountDownTimer by lazy {
        // Count and interval are both the timeout, so onTick does nothing and only onFinish
        // matters. With a timeout of 30 the timer runs 30000 ms and then finishes once. Because
        // the property is lazy, vpnConnectionTimeout is read only on first access, and later
        // changes to it do not reach the timer.
        val millis = TimeUnit.SECONDS.toMillis(vpnConnectionTimeout)
        object : CountDownTimer(millis, millis) {
            override fun onTick(millisUntilFinished: Long) = Unit

            override fun onFinish() {
                if (isStealthModeConfigConnection()) {
                    viewModel.startStealthMode()
                } else {
                    requireContext().showVpnConnectionTimeout { onStealthModeChanged(true) }
                    onVpnDisconnected()
                }
                // Runs after either branch, so the attempt that timed out is always torn down
                // after the stealth start request or the timeout dialog.
                vpnProvider.disconnectVpn()
            }
        }
    }

    /**
     * Turns the traffic byte counts in updateTimer into display strings.
     */
    private val byteCountConverter = ByteCountConverter()

    /**
     * Built on first use, which is when StartMain or the end-session restart calls
     * validateSubscription.
     */
    private val billing: BillingManager by lazy { createBillingManager() }

    private val viewModel: MainActivityViewModel by viewModel()

    private lateinit var binding: FragmentMainBinding

    /**
     * Refers to the same binding object as binding, under the name used for toolbar and app name
     * access.
     */
    private val appBarNavDrawer: FragmentMainBinding by lazy { binding }

    private val contentNavDrawer: ContentNavigationDrawerBinding by lazy { binding.contentNavDrawer }

    private val clStealthModeLabel: ViewStealthModeIndicatorBinding by lazy { contentNavDrawer.clStealthModeLabel }

    private val bottomNavigationMenu: BottomNavigationView by lazy { contentNavDrawer.bottomNavigation }

    private val adView: BannerView by lazy { contentNavDrawer.adView }

    /**
     * setSelectedCountryImage reloads the shield image only when the flag path differs from the
     * one stored here.
     */
    private var lastUrl: String = ""

    /**
     * Built in onViewCreated and handed to the ad library each time createRewardedAd runs.
     */
    private var rewardedVideoCallbacks: RewardedVideoCallbacks? = null

    /**
     * Alpha pulse from 0.5 to 1 and back for the premium button icon, set up in initViews.
     * onPauseTimer cancels it and restores full alpha.
     */
    private var get24LimitImageAnim: ObjectAnimator? = null

    private var get24LimitAnim: ObjectAnimator? = null

    /**
     * Set when a consenting free user starts the ad path, so repeated taps do not start a second
     * ad load while one is pending. Reset when the ad is closed early and in onVpnDisconnected.
     */
    private var isUserConnectToVpn = false

    /**
     * Set when a time-limit resume has to bring up stealth mode first. The stealth-connected
     * callback then chains onCandyClick and clears the flag, so the chain happens once.
     */
    private var needToResumeConnectionAfterStealthModeConnect = false

    /**
     * While true, the connected animation shows the reconnected text and updateTopText shows the
     * reconnect container. onVpnDisconnected and showReconnectNotification clear it.
     */
    private var isFirstTryConnectionForAutoReconnection = false

    /**
     * When true, onDestroy leaves a stealth mode connection running.
     */
    private var isRecreateForThemeChange = false


    /**
     * Read from the activity's current intent on every access, so clearIntentData turns it false
     * after a successful connect.
     */
    private val isStartAfterVPNNotificationClick: Boolean
        get() {
            return requireActivity().intent.getBooleanExtra(
                    "start_after_vpn_notification_click",
                    false
            )
        }

    /**
     * Decides both the purchase or resume flow at start and the chained connect after stealth mode
     * connects. It is cleared together with the other notification extras in clearIntentData.
     */
    private val isStartAfterTimeLimitNotificationClick: Boolean
        get() {
            return requireActivity().intent.getBooleanExtra(
                    "start_after_time_limit_notification_click",
                    false
            )
        }

    /**
     * clearIntentData does not remove this extra, so it stays true for as long as the activity
     * keeps the same intent.
     */
    private val isStartAfterEndSessionForPremiumUser: Boolean
        get() {
            return requireActivity().intent.getBooleanExtra("restart_after_end_session", false)
        }

    /**
     * The getter reads the label view's current visibility. Each time the label is shown, the
     * setter also writes the enabled text again.
     */
    private var stealthModeLabelVisibility: Boolean
        get() = clStealthModeLabel.itemRoot.isVisible()
        set(value) =
                if (value) {
                    clStealthModeLabel.itemRoot.visible()
                    clStealthModeLabel.tvStealthModeEnabledLabel.setText(R.string.stealth_mode_enabled)
                } else {
                    clStealthModeLabel.itemRoot.gone()
                }


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment returns the root and the framework attaches
        // it.
        binding = FragmentMainBinding.inflate(inflater, container, false)

        // The bottom navigation in the shared layout is hidden on this screen.
        bottomNavigationMenu.visibility = View.GONE

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before vpnListener and the navigation observer are set below. For premium users it
        // schedules a reconnect through switchConnectionsWithDelay, and for others it opens a
        // purchase screen whose result is handled in onActivityResult.
        handleStartFromTimeLimitNotification()

        handleEventBeforeStart()

        // Saves the current regular VPN state and redraws the country list. The cast in that
        // method expects a SelectCountryFragment under MainActivity.COUNTRY_FRAGMENT.
        updateCountryListOnVpnStatusChanged(vpnProvider.isRemoteVpnConnected())

        rewardedVideoCallbacks = setupRewardedVideoCallbacks()

        // Lets the view model start a config directly. As on every start path, the callback passed
        // to startVpn arms the connection timeout timer.
        viewModel.vpnListener = object : StartVpnListener {
            override fun startVpnFromViewModel(config: VPNConfig) {
                vpnProvider.startVpn(config.file) { connectionTimeoutTimer.start() }
            }
        }

        // The banner is set up only for free users who have already tried to connect once.
        // showAdsAndConnectToVpn clears the first-connection flag, so a first-time user gets the
        // banner from the next creation on.
        if(!preferenceProvider.isUserFirstConnection && !preferenceProvider.isPremiumPurchased){
           appodeal.initBannerAd()
            }

        observeAsOkAlert(viewModel.errors)
        observeNotNull(viewModel.navigationEvent, ::handleNavigation)
        // isAdded guards against updates arriving after detach, where requireContext inside the
        // handlers would throw.
        observe(viewModel.getPremiumPurchasedLiveData()) {
            if (isAdded) {
                onPremiumStatusChanged()
            }
        }

        // Null values are skipped. Each value redraws the elapsed time and traffic figures.
        observe(viewModel.getVpnUsedTimeLiveData()) {
            it?.let {
                if (isAdded) {
                    updateTimer(it)
                }
            }
        }

        appBarNavDrawer.toolbar.bringToFront()

        initViews()

        // setConnectionButtonsEnabled toggles isClickable on this same view, which blocks taps
        // during the connect and disconnect animations.
        contentNavDrawer.clMainScreenContent.setOnClickListener { onCandyClick() }

        // An intent asking to open the subscription page goes straight to the purchase screen. The
        // extra is not removed here.
        if (requireActivity().intent.hasExtra(KEY_OPEN) && requireActivity().intent.getStringExtra(
                        KEY_OPEN
                ) == SUBSCRIPTION_VALUE
        ) {
            onClickGoPremium()
        }

        // Runs last so that the views and observers above exist before the restart reconnects.
        handleStartAfterEndSessionForPremiumUser()

        updateWidgets(requireContext())
    }


    /**
     * Only a rewarded video closed with finished = true connects. A video closed early leaves the
     * user disconnected, and the next tap may ask for an ad again. The other callbacks are
     * deliberately empty.
     */
    private fun setupRewardedVideoCallbacks() = object : RewardedVideoCallbacks {
        override fun onRewardedVideoClosed(finished: Boolean) {
            if (finished) {
                // Connects to selectedCountry as it is when the ad closes, not as it was when the
                // ad was requested.
                viewModel.connectToVpn(selectedCountry)
            } else {
                isUserConnectToVpn = false
            }
        }

        override fun onRewardedVideoShown() {}

        override fun onRewardedVideoFinished(amount: Double, currency: String) {}

        override fun onRewardedVideoLoaded(isPrecache: Boolean) {}

        override fun onRewardedVideoFailedToLoad() {
        }


        override fun onRewardedVideoShowFailed() {}
        override fun onRewardedVideoClicked() {}

        override fun onRewardedVideoExpired() {}
    }

    /**
     * In stealth mode the toolbar is hidden and the guideline gets STEALTH_LABEL_PADDING pixels so
     * that the stealth label has room. Otherwise the toolbar and guideline are made visible.
     */
    private fun setupToolbarVisibility() {
        if (isStealthModeEnabled()) {
            contentNavDrawer.guidelineTop.setGuidelineBegin(STEALTH_LABEL_PADDING)
            contentNavDrawer.guidelineTop.setGuidelineEnd(STEALTH_LABEL_PADDING)
            binding.toolbar.setVisibility(View.GONE)
        } else {
            contentNavDrawer.guidelineTop.setVisibility(View.VISIBLE)
            binding.toolbar.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Repaints the premium button in its unpressed state, so returning from the purchase screen
     * undoes the pressed look set by its click handler. The timer and top texts are refreshed in
     * case the status changed while the screen was paused.
     */
    override fun onResume() {
        super.onResume()

        setupToolbarVisibility()

        setupGetPremiumButton(false)


        onPauseTimer()
        updateTopText()
    }

    private fun initViews() {

        // A VPN already up when the view is created, for example after recreation, starts in the
        // connected look.
        if (vpnProvider.isRemoteVpnConnected()) {
            showVpnConnectedAnimation()

        }

        setSelectedCountryImage(selectedCountry)

        // Paints the button as pressed, then opens the purchase screen. onResume repaints it
        // unpressed on return.
        contentNavDrawer.get24LimitContainer.setOnClickListener {
            setupGetPremiumButton(true)

            onClickGoPremium()
        }

        // Only free users get the banner and the limit button made visible here. Premium users
        // keep the layout's default visibility.
        if (!isPremiumPurchased()) {
            adView.visibility = View.VISIBLE
            contentNavDrawer.get24LimitContainer.visibility = View.VISIBLE
        }

        appBarNavDrawer.tvAppName.setOnClickListener { tryOpenDebugActivity(requireContext()) }

        setupToolbarVisibility()

        initRemoteConfigViews()

        // The label follows the saved stealth setting at creation. onStealthModeChanged saves
        // later changes without touching the label.
        stealthModeLabelVisibility = isStealthModeEnabled()

        get24LimitImageAnim = ObjectAnimator.ofFloat(
                contentNavDrawer.get24LimitImage,
                View.ALPHA, 0.5f, 1f
        ).apply {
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

        // A free user can never keep the premium theme preference on.
        if (!isPremiumPurchased()) {
            preferenceProvider.savePremiumThemeEnabled(false)
        }

    }

    /**
     * Polls every ADS_DOWNLOAD_INTERVAL_IN_SEC seconds for at most ADS_DOWNLOAD_TIME_IN_SEC
     * seconds, with the first check right at start. If the ad is ready at the 15 s check, it is
     * shown and the timer is cancelled, so onFinish never runs and the connection comes from
     * onRewardedVideoClosed. If no ad loads within 60 s, onFinish connects without an ad.
     */
    private fun startAnimAdsLoading() {

        contentNavDrawer.adsLoadProgress.visible()

        object : CountDownTimer(
                TimeUnit.SECONDS.toMillis(ADS_DOWNLOAD_TIME_IN_SEC),
                TimeUnit.SECONDS.toMillis(ADS_DOWNLOAD_INTERVAL_IN_SEC)
        ) {
            override fun onTick(millisUntilFinished: Long) {
                if (appodeal.checkIfRewardedAdsLoaded()) {
                    contentNavDrawer.adsLoadProgress.gone()
                   appodeal.showOrCacheRewardAd()
                    cancel()

                }
            }

            override fun onFinish() {
                contentNavDrawer.adsLoadProgress.gone()

                viewModel.connectToVpn(selectedCountry)
            }
        }.start()

    }

    /**
     * Pressed means tinted with stealth_mode_activated and white text and icon. Unpressed means
     * tinted white with limit_text_color text and icon. Each call loads and tints a new drawable
     * from the same resource.
     */
    private fun setupGetPremiumButton(pressed: Boolean) {

        val padding = resources.getDimensionPixelSize(R.dimen.buy_button_margin)

        if (pressed) {
            var drawable: Drawable? = null
            AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.unlimited_button_round
            )!!.let {
                drawable = DrawableCompat.wrap(it)
                DrawableCompat.setTint(
                        drawable!!,
                        resources.getColor(R.color.stealth_mode_activated)
                )

            }
            contentNavDrawer.get24LimitContainer.background = drawable
            // Setting a background can replace the view's padding with the drawable's own padding,
            // so the vertical padding is applied again after each change.
            contentNavDrawer.get24LimitContainer.setPadding(0, padding, 0, padding)
            contentNavDrawer.get24Limit.setTextColor(resources.getColor(R.color.white))
            contentNavDrawer.get24LimitImage.setColorFilter(resources.getColor(R.color.white))
        } else {
            var drawable: Drawable? = null
            AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.unlimited_button_round
            )!!.let {
                drawable = DrawableCompat.wrap(it)
                DrawableCompat.setTint(
                        drawable!!,
                        resources.getColor(R.color.white)
                )
            }
            contentNavDrawer.get24LimitContainer.background = drawable
            contentNavDrawer.get24LimitContainer.setPadding(0, padding, 0, padding)
            contentNavDrawer.get24Limit.setTextColor(resources.getColor(R.color.limit_text_color))
            contentNavDrawer.get24LimitImage.setColorFilter(
                    resources.getColor(R.color.limit_text_color)
            )
        }

    }

    /**
     * Public entry for reconnecting. With the regular VPN up, it disconnects, optionally brings up
     * stealth mode, marks the list as disconnected and, after RECONNECT_VPN_DELAY (3000 ms), runs
     * the ad and connect path. Otherwise it behaves like a tap.
     */
    fun connectToVpn() {
        if (vpnProvider.isRemoteVpnConnected()) {

            disconnectVpnAndConnectStealthModeIfNeed()
            updateCountryListOnVpnStatusChanged(false)
            runWithDelay(
                    {
                        showAdsAndConnectToVpn()
                    },
                    RECONNECT_VPN_DELAY
            )

        } else {
            onCandyClick()
        }
    }

    private fun onClickGoPremium() {
        viewModel.logGet24hLimit()
        startPurchasePremium()
    }

    /**
     * Public entry for showing or hiding the stealth label. Showing it also writes the enabled
     * text again through the property setter.
     */
    fun setStealthModeVisibility(value: Boolean) {
        stealthModeLabelVisibility = value
        if (value) {
            clStealthModeLabel.itemRoot.visible()
        } else {
            clStealthModeLabel.itemRoot.gone()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelled so that onFinish cannot run after destruction, where requireContext would
        // throw.
        connectionTimeoutTimer.cancel()
        // Only a stealth mode connection is torn down with the screen, and not during a
        // theme-change recreation. A regular VPN connection stays up.
        if (isStealthModeConfigConnection() && !isRecreateForThemeChange) {
            vpnProvider.disconnectVpn()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to vpnProvider first, whatever the request code or result. Its
        // callback arms the timeout timer.
        vpnProvider.onActivityResult(
                requestCode,
                resultCode
        ) { connectionTimeoutTimer.start() }

        // Results other than RESULT_OK end here for both of this fragment's own request codes.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == COUNTRY_CHANGED) {
            // The extra may be missing. onCountryChanged accepts null and falls back to the
            // no-country image.
            onCountryChanged(
                    data?.getParcelableExtra<SelectedCountry>(SelectCountryActivity.SELECTED_COUNTRY_DATA)
            )
        }
        if (requestCode == SHOW_PURCHASE_AFTER_TIME_LIMIT) {
            resumeConnectionsAfterTimeLimitNotificationClick()
        }
    }

    /**
     * Only LEVEL_CONNECTED is handled for stealth mode. Other stealth statuses are ignored.
     */
    override fun onStealthModeConnectionStatusChanged(status: ConnectionStatus?) {
        if (status == ConnectionStatus.LEVEL_CONNECTED) {
            connectionTimeoutTimer.cancel()
            viewModel.onStealthModeConnected()

            // Both conditions are needed: the screen was opened from the time-limit notification,
            // and resumeConnectionsAfterTimeLimitNotificationClick asked for the regular
            // connection to follow stealth mode.
            if (isStartAfterTimeLimitNotificationClick && needToResumeConnectionAfterStealthModeConnect) {
                switchConnectionsWithDelay { onCandyClick() }
                needToResumeConnectionAfterStealthModeConnect = false
            }
        }
    }

    /**
     * Every status, including the ignored ones, ends with a refresh of the timer views and the top
     * text.
     */
    override fun onVpnConnectionStatusChanged(status: ConnectionStatus?) {
        DebugLog.d("start onVpnConnectionStatusChanged: $status")
        when (status) {
            ConnectionStatus.LEVEL_CONNECTED -> {
                // A connect that arrives after detach updates neither the UI nor the saved status.
                if (isAdded) {
                    onVpnConnected()

                    updateCountryListOnVpnStatusChanged(true)
                }
            }

            // A disconnect and a failed login take the same reset path, which re-enables the next
            // ad and connect attempt.
            ConnectionStatus.LEVEL_NOTCONNECTED, ConnectionStatus.LEVEL_AUTH_FAILED, -> {
                onVpnDisconnected()
            }

            // When the session time runs out, stealth mode is brought up if the user enabled it
            // and nothing is connected.
            ConnectionStatus.TIME_LIMIT -> {
                Toast.makeText(requireContext(), R.string.current_connection_expired, Toast.LENGTH_SHORT)
                        .show()
                startStealthModeIfEnabled()
            }


            else -> {
                // do nothing
            }
        }

        onPauseTimer()
        updateTopText()
        DebugLog.d("end onVpnConnectionStatusChanged: $status")
    }

    /**
     * Gives taps back, stops the timeout timer and drops any connection when the base fragment
     * reports no network.
     */
    override fun handelNoNetwork() {
        super.handelNoNetwork()
        setConnectionButtonsEnabled(true)
        connectionTimeoutTimer.cancel()
        vpnProvider.disconnectVpn()
    }

    private fun onVpnConnected() {
        DebugLog.d("try start onVpnConnected()")
        // A tunnel that comes up without internet is dropped at once, and none of the connected
        // bookkeeping below runs.
        if (!isInternetConnected()) {
            vpnProvider.disconnectVpn()
            return
        }
        DebugLog.d("START onVpnConnected()")
        clStealthModeLabel.tvStealthModeEnabledLabel.alpha = 1f
        // Clears the notification extras so that a later recreation does not repeat the
        // notification flows.
        clearIntentData()
        connectionTimeoutTimer.cancel()
        // During a country change the connected animation is skipped.
        if (!isCountryChange) {
            showVpnConnectedAnimation()
        } else {
            // do nothing
        }
        viewModel.onVpnConnected()
        viewModel.startSession()
        contentNavDrawer.progress.gone()
        setSelectedCountryImage(selectedCountry)
        showReconnectNotification()
    }


    /**
     * Set by onCountryChanged and cleared inside its delayed block right after the connect
     * request. onVpnConnected and showReconnectNotification read it.
     */
    private var isCountryChange = false

    private fun onVpnDisconnected() {
        clStealthModeLabel.tvStealthModeEnabledLabel.alpha = 1f
        connectionTimeoutTimer.cancel()
        showVpnDisconnectedAnimation()
        viewModel.onVpnDisconnected()
        contentNavDrawer.progress.gone()
        // Clears the flags so that the next tap starts from a clean state, including a fresh ad
        // request.
        isFirstTryConnectionForAutoReconnection = false
        isUserConnectToVpn = false
        updateTopText()
    }

    /**
     * The saved status and the country list are updated together, so the list reflects the regular
     * VPN state.
     */
    private fun updateCountryListOnVpnStatusChanged(isVpnConnected: Boolean) {
        preferenceProvider.saveVpnConnectionStatus(isVpnConnected)
        (fragmentManager?.findFragmentByTag(MainActivity.COUNTRY_FRAGMENT) as SelectCountryFragment).updateCountryList()
    }

    /**
     * Removes the theme-recreate and notification extras. The end-session restart extra is left in
     * place.
     */
    private fun clearIntentData() {
        requireActivity().intent.apply {
            removeExtra(RECREATE_AFTER_THEME_CHANGE)
            removeExtra("start_after_vpn_notification_click")
            removeExtra("start_after_time_limit_notification_click")
            removeExtra("start_after_stealth_mode_notification_click")
        }
    }

    private fun disconnectVpnAndConnectStealthModeIfNeed() {
        vpnProvider.disconnectVpn()
        // startStealthModeIfEnabled checks again that nothing is connected before it acts.
        switchConnectionsWithDelay { startStealthModeIfEnabled() }
    }

    private fun onStealthModeChanged(isStealthMode: Boolean) {
        // Turning stealth mode on needs internet: without it a dialog is shown and the setting is
        // left unchanged. Turning it off works offline.
        if (isStealthMode && !isInternetConnected()) {
            requireContext().showNoInternetDialog()
            return
        }

        viewModel.saveStealthModeEnabled(isStealthMode)

        // Taps are blocked, and runWithDelay with its default delay unblocks them, so rapid
        // toggles cannot stack connect requests.
        setConnectionButtonsEnabled(false)
        runWithDelay({
            setConnectionButtonsEnabled(true)
        },)

        // Only touch the stealth connection while no regular VPN is in use
        var needsConnect =
                !vpnProvider.isRemoteVpnConnected() && !isStartAfterVPNNotificationClick


        // When needsConnect is false, only the saved setting changes. Enabling starts stealth mode
        // after the switch delay, and disabling drops the current connection.
        if (isStealthMode) {
            if (needsConnect) {
                switchConnectionsWithDelay { viewModel.startStealthMode() }
            }
        } else {
            if (needsConnect) {
                vpnProvider.disconnectVpn()
            }
        }
    }

    private fun onPremiumStatusChanged() {
        updateTimeLimitText()
        setBuyButtonMode()
        updateWidgets(requireContext())
    }

    /**
     * Premium users resume at once. Free users get the purchase screen for this store under
     * SHOW_PURCHASE_AFTER_TIME_LIMIT (4), and an OK result resumes through onActivityResult. The
     * click is logged in both cases.
     */
    private fun handleStartFromTimeLimitNotification() {
        if (!isStartAfterTimeLimitNotificationClick) return

        if (isPremiumPurchased()) {
            resumeConnectionsAfterTimeLimitNotificationClick()
        } else {
            if (requireActivity().isInstalledFromAmazon()) {
                startActivityForResult(
                        Intent(requireContext(), PremiumPurchaseActivity::class.java)
                                .putExtra("is_start_after_time_limit", true),
                        SHOW_PURCHASE_AFTER_TIME_LIMIT
                )
            } else {
                startActivityForResult(
                        Intent(requireContext(), PurchaseActivity::class.java)
                                .putExtra("is_start_after_time_limit", true),
                        SHOW_PURCHASE_AFTER_TIME_LIMIT
                )
            }
        }

        viewModel.onTimeLimitNotificationClick()
    }

    private fun handleStartAfterEndSessionForPremiumUser() {
        if (!isStartAfterEndSessionForPremiumUser) return

        // Checks the subscription again, then reconnects to the stored country through the same
        // path as a manual change.
        viewModel.validateSubscription(billing)
        onCountryChanged(selectedCountry)

    }

    private fun resumeConnectionsAfterTimeLimitNotificationClick() {
        // With stealth mode on, taps stay blocked while stealth mode comes up, and the flag makes
        // the stealth-connected callback chain onCandyClick. Without stealth mode, the tap runs
        // directly after the switch delay.
        if (isStealthModeEnabled()) {
            setConnectionButtonsEnabled(false)
            switchConnectionsWithDelay { viewModel.startStealthMode() }
            needToResumeConnectionAfterStealthModeConnect = true
        } else {
            switchConnectionsWithDelay { onCandyClick() }
        }
    }

    private fun onCountryChanged(country: SelectedCountry?) {

        isCountryChange = true
        DebugLog.d("onCountryChanged")
        setSelectedCountryImage(country)
        // The disconnected look shows during the switch. The connected look returns from
        // onVpnConnected once isCountryChange is false again.
        if (vpnProvider.isRemoteVpnConnected()) {
            showVpnDisconnectedAnimation()
        }

        switchConnectionsWithDelay {
            viewModel.connectToVpn(country)
            isCountryChange = false
        }


        // A null country is still passed to connectToVpn, but no manual change is logged for it.
        if (country != null) {
            viewModel.onManualCountryChanged(country.id)
        } else {
            // do nothing
        }
    }


    /**
     * Tap handler for the main area. It decides only on the regular VPN state, so the first branch
     * disconnects and the second goes through the ad and connect path.
     */
    private fun onCandyClick() {
        if (vpnProvider.isRemoteVpnConnected()) {

            showStartDisconnectingVpnAnim()

            updateCountryListOnVpnStatusChanged(false)

            disconnectVpnAndConnectStealthModeIfNeed()

        } else {
            showAdsAndConnectToVpn()
        }

    }

    /**
     * A premium user or a free first-time user connects directly. A free user who has agreed to
     * rewarded ads gets an ad while none is pending. A free user who has not agreed sees the
     * request dialog with the free session limit, and accepting saves the consent and loads the
     * ad. Each branch ends by clearing the first-connection flag.
     */
    private fun showAdsAndConnectToVpn() {
        if (!isPremiumPurchased()) {
            if (!preferenceProvider.isUserFirstConnection) {

                if (preferenceProvider.isUserConfirmShowRewarded) {
                    if (!isUserConnectToVpn) {
                        isUserConnectToVpn = true
                       createRewardedAd()
                        startAnimAdsLoading()
                    }
                } else {
                    showRewardedRequestDialog(
                            {

                                preferenceProvider.saveConfirmShowingRewarded(true)
                               createRewardedAd()

                                startAnimAdsLoading()

                            },
                            requireContext(),

                            preferenceProvider.freeSessionTimeLimit
                    )
                }
            } else {
                viewModel.connectToVpn(selectedCountry)
            }
        } else {
            viewModel.connectToVpn(selectedCountry)
        }
        // Cleared on every attempt, after it is read. The banner setup in onViewCreated depends on
        // this flag.
        preferenceProvider.saveUserFirstConnection(false)
    }

    /** Loads a rewarded ad for rewardedVideoCallbacks; startAnimAdsLoading shows it once loaded. */
    private fun createRewardedAd() {
        // The callbacks are set before loading, so a close event reaches onRewardedVideoClosed.
        appodeal.setRewardVideoAdCallbacks(rewardedVideoCallbacks)
        appodeal.initRewardAd()
        // When an ad is already loaded, nothing is shown here. startAnimAdsLoading finds it on its
        // first check and shows it.
        if (!appodeal.checkIfRewardedAdsLoaded()) appodeal.showOrCacheRewardAd()
    }

    private fun initRemoteConfigViews() {

        // Only the session limit text depends on remote settings here, and it is refreshed again
        // at StartMain.
        updateTimeLimitText()
    }

    private fun updateTimer(time: Long) {
        DebugLog.d("timer selectedCountry: ${selectedCountry?.name} ;  ${selectedCountry?.isAutoSelect}")
        val inTrafficData: Long
        val outTrafficData: Long

        // A zero time shows zero traffic without reading the history. inTrafficData holds
        // the last inbound difference and outTrafficData the last outbound one. They are formatted
        // into readByteInString and writeByteInString respectively.
        if (time != 0L) {
            val lastData = VpnStatus.trafficHistory.getLastDiff(null)
            inTrafficData = lastData.getIn()
            outTrafficData = lastData.getOut()
        } else {
            inTrafficData = 0L
            outTrafficData = 0L
        }

        val readByteInString =
            byteCountConverter.humanReadableByteCount(inTrafficData, false, resources)

        val writeByteInString =
            byteCountConverter.humanReadableByteCount(
                    outTrafficData,
                    false,
                    resources
            )

        // R.string.timer receives the formatted elapsed time followed by the inbound and then the
        // outbound traffic string.
        contentNavDrawer.tvTimer.text =
                getString(R.string.timer, time.getFormattedTimeString(), readByteInString, writeByteInString)
        // Called on every timer update, but the lastUrl comparison keeps the image from reloading
        // unless the flag changed.
        setSelectedCountryImage(selectedCountry)
    }

    /**
     * Resets the timer area: the timer and limit text are shown, the pause text is hidden, the tap
     * text follows the regular VPN state, and the pulse animators stop at full alpha. getString
     * throws IllegalStateException when the fragment is detached, which is caught and printed.
     */
    private fun onPauseTimer() {
        try {
            contentNavDrawer.tvTimer.visible()
            contentNavDrawer.tvTimerSessionLimitMessage.visible()
            contentNavDrawer.tvTimerPause.gone()
            if (vpnProvider.isRemoteVpnConnected()) {
                contentNavDrawer.tvTapToConnect.text = getString(R.string.tap_to_disconnect)
            } else {
                contentNavDrawer.tvTapToConnect.text = getString(R.string.tap_to_connect)
            }
            get24LimitImageAnim?.cancel()
            get24LimitAnim?.cancel()
            contentNavDrawer.get24LimitImage.alpha = 1f
            contentNavDrawer.get24Limit.alpha = 1f
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }

    }

    private fun updateTimeLimitText() {
        // Premium and free users have separate limit strings in preferences. Each is parsed before
        // it goes into the message.
        val mTimeLimit = if (isPremiumPurchased()) {
            preferenceProvider.premiumSessionTimeLimit.parseTimeString()
        } else {
            preferenceProvider.freeSessionTimeLimit.parseTimeString()
        }

        contentNavDrawer.tvTimerSessionLimitMessage.text =
                getString(R.string.timer_session_limit_message, mTimeLimit)
    }

    /**
     * Runs the view model's navigation events. Start events reach VpnProvider and arm the timeout
     * timer, other events show dialogs or reset the UI, and unknown events are ignored.
     */
    private fun handleNavigation(navigation: MainActivityNavigation) {
        DebugLog.d("navigation: $navigation")
        when (navigation) {
            is StartVpn -> {
                // A regular config passes its file, while stealth mode passes the config value
                // itself to startVpn.
                vpnProvider.startVpn(navigation.config.file) {
                    connectionTimeoutTimer.start()
                }
            }
            is StartStealthMode -> {
                vpnProvider.startVpn(navigation.config) { connectionTimeoutTimer.start() }
            }
            ShowUnableToConnectStealthMode -> {
                vpnProvider.disconnectVpn()
                // Saves the stealth setting as off, so later starts do not try stealth mode again
                // until the user turns it back on.
                onStealthModeChanged(false)
            }

            FailedToGetVpnConfig -> {
                DebugLog.d("FailedToGetVpnConfig")
                setSelectedCountryImage(selectedCountry)
                showVpnDisconnectedAnimation()
            }

            AutoConnectStealthMode -> {
                onStealthModeChanged(true)
            }
            ShowPurchaseOutdated -> {
                // Drops the regular VPN, turns off the premium theme if it is on, and lets the
                // dialog's action clear the stored receipt.
                disconnectVpnAndConnectStealthModeIfNeed()
                if (isPremiumThemeEnabled()) {
                    viewModel.savePremiumThemeEnabled(false)
                }
                requireActivity().showPurchaseOutdated { clearSubscriptionReceipt() }
            }

            ShowStartConnectingVpnAnim -> showStartConnectingVpnAnim()

            StartMain -> {
                // Startup work: check the subscription and any unacknowledged purchase, refresh
                // the limit text, then bring up stealth mode if it is enabled.
                viewModel.validateSubscription(billing)
                viewModel.startCheckNonAcknowledgedPurchase(billing)
                initRemoteConfigViews()
                startStealthModeIfEnabled()
            }

            ChangeAnimation -> {
                // do nothing
            }

            ShowAppUpdateAvailable -> {
                requireActivity().showUpdateAvailable()
            }
            ShowRateUsDialog -> {
                showRateAsDialog()
            }
            ShowFollowUsDialog -> {
                FollowUsDialog(requireContext()).show()
            }
            ShowApiOutdated -> {
                requireActivity().showApiOutdated()
            }
            is ChangeCountryIndicator -> {
                DebugLog.d("ChangeCountryIndicator")
                setSelectedCountryImage(navigation.selectedCountry)
            }

            is OpenBannerLink -> {
                requireActivity().openUrl(navigation.link)
            }
            else -> {}
        }
    }

    private fun startStealthModeIfEnabled() {
        // Example: with stealth mode enabled and neither connection up, onStealthModeChanged(true)
        // runs, saves true again and starts stealth mode. If either connection is up, nothing
        // happens.
        if (!vpnProvider.isRemoteVpnConnected() &&
                !vpnProvider.isStealthModeVpnConnected() &&
                isStealthModeEnabled()
        ) {
            onStealthModeChanged(true)
        } else {
            // do nothing
        }
    }

    private fun setSelectedCountryImage(selectedCountryLocal: SelectedCountry?) {
        // A null country falls back to the ic_no_country_selected name, which is appended to the
        // base URL like any flag.
        val flagUrl = selectedCountryLocal?.flagUrl ?: "ic_no_country_selected"

        val flagBaseUrl = if (isPremiumThemeEnabled())
            SHIELD_FLAG_URL_PREMIUM
        else
            SHIELD_FLAG_URL

        // Only the last path segment is used. For example, "flags/DE.png" loads the base URL plus
        // "DE.png". The base URL is chosen by isPremiumThemeEnabled, but a reload happens only
        // when the flag path changes.
        if (lastUrl != flagUrl) {
            DebugLog.d("selectedCountryLocal: ${selectedCountryLocal?.name} ;  ${selectedCountryLocal?.isAutoSelect}")
            DebugLog.d("selectedCountry: ${selectedCountry?.name} ;  ${selectedCountry?.isAutoSelect}")
            lastUrl = flagUrl
            contentNavDrawer.ivShieldDefault.loadImage(
                    flagBaseUrl + lastUrl.split("/").last(),
                    false
            )
        }
    }

    private fun showRateAsDialog() {
        // The first action stops future prompts and opens the store page for this app's package.
        // The second schedules the prompt for later.
        RateUsDialog(
                requireContext(),
                {
                    viewModel.disableRateUsShowing()
                    requireActivity().openMarketFor(requireActivity().packageName)
                },
                {
                    viewModel.scheduleRateUs()
                }
        ).show()
    }

    /**
     * Premium users have fasterConnectionGroup hidden and free users have it shown.
     */
    private fun setBuyButtonMode() {
        if (isPremiumPurchased()) {
            setSwitchMode()
        } else {
            setBuyPremiumMode()
        }
    }

    private fun setBuyPremiumMode() {
        with(contentNavDrawer) {
            fasterConnectionGroup.visible()
        }
    }

    private fun setSwitchMode() {

        with(contentNavDrawer) {
            fasterConnectionGroup.gone()
        }
    }

    /**
     * Blocks taps and fades out the status texts. Then it either runs the rotate animation or,
     * when isAnimation() is false, shows the progress view instead.
     */
    private fun showStartConnectingVpnAnim() {
        setConnectionButtonsEnabled(false)
        runFadeOutAnimationFor(
                listOf(
                        contentNavDrawer.tvTapToConnect,
                        contentNavDrawer.tvConnectionStatus
                )
        )
        if (isAnimation()) {
            contentNavDrawer.ivCandyDefault.runAnimation(R.anim.candy_connect_rotate_anim)
        } else {
            contentNavDrawer.progress.visible()
        }
    }

    /**
     * Also fades the shield. Without animation, no progress view is shown for disconnecting.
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
     * Taps are enabled again only when the tap text finishes fading in, so the user cannot
     * disconnect mid-animation. The status color follows the premium theme.
     */
    private fun showVpnConnectedAnimation() {
        val color = if (isPremiumThemeEnabled()) {
            R.color.main_premium_color
        } else {
            R.color.default_main_text_color
        }
        contentNavDrawer.ivCandyDefault.runFadeOutAnimation()
        contentNavDrawer.ivShieldDefault.alpha = 1f
        contentNavDrawer.ivShieldDefault.runFadeInAnimation()

        contentNavDrawer.tvTapToConnect.setTextWithFadeInAnimation(R.string.tap_to_disconnect) {
            setConnectionButtonsEnabled(true)
        }

        if(isFirstTryConnectionForAutoReconnection){

            contentNavDrawer.tvConnectionStatus.setTextWithFadeInAnimation(R.string.reconnected)
            contentNavDrawer.tvConnectionStatus.setTextColorCompat(color)
        }else {

            contentNavDrawer.tvConnectionStatus.setTextWithFadeInAnimation(R.string.connected)
            contentNavDrawer.tvConnectionStatus.setTextColorCompat(color)
        }
    }



   /**
    * While the reconnect flag is set, the connect data and limit message are made invisible rather
    * than gone, so they keep their space.
    */
   private fun updateTopText(){
        if(isFirstTryConnectionForAutoReconnection){

           contentNavDrawer.reconnectDataContainer.visible()
            contentNavDrawer.connectDataContainer.invisible()
            contentNavDrawer.tvTimerSessionLimitMessage.invisible()
        }else {
            contentNavDrawer.reconnectDataContainer.gone()
            contentNavDrawer.connectDataContainer.visible()
            contentNavDrawer.tvTimerSessionLimitMessage.visible()
        }
    }


    private fun showVpnDisconnectedAnimation() {
        val color = if (isPremiumThemeEnabled()) {
            R.color.main_premium_color
        } else {
            R.color.default_main_text_color
        }
        // With animation the shield disappears at once under the fading-in view. Without animation
        // the shield fades out.
        if (isAnimation()) {
            contentNavDrawer.ivShieldDefault.alpha = 0f
            contentNavDrawer.ivCandyDefault.runFadeInAnimation()
        } else {
            contentNavDrawer.ivShieldDefault.runFadeOutAnimation()
            contentNavDrawer.ivCandyDefault.runFadeInAnimation()
        }
        // As in the connected case, taps return only after the text animation ends.
        contentNavDrawer.tvTapToConnect.setTextWithFadeInAnimation(R.string.tap_to_connect) {
            setConnectionButtonsEnabled(true)
        }
        contentNavDrawer.tvConnectionStatus.setTextWithFadeInAnimation(R.string.disconnected)
        contentNavDrawer.tvConnectionStatus.setTextColorCompat(color)
    }


    private fun setConnectionButtonsEnabled(isEnabled: Boolean) {
        contentNavDrawer.clMainScreenContent.isClickable = isEnabled
    }

    private fun showReconnectNotification() {
        // Passes only on a reconnect that is not a country change, and clears the flag so the
        // reconnected state is reported once.
        if (!isFirstTryConnectionForAutoReconnection || isCountryChange) return

        isFirstTryConnectionForAutoReconnection = false
        DebugLog.d("showReconnectNotification()")

    }

    private fun handleEventBeforeStart() {
        // A one-shot marker in preferences: the ended daily free session is logged once and the
        // marker is cleared.
        if (!preferenceProvider.logEndedDailyFreeSession()) return
        preferenceProvider.setLogEndedDailyFreeSession(false)
        viewModel.logEndedDailyFreeSession()
    }

    private fun startPurchasePremium() {
        // Chooses the purchase screen for the store the app was installed from.
        if (requireActivity().isInstalledFromAmazon()) {
            startActivity(Intent(requireContext(), PremiumPurchaseActivity::class.java))
        } else {
            startActivity(Intent(requireContext(), PurchaseActivity::class.java))
        }
    }

    companion object {
        const val RECREATE_AFTER_THEME_CHANGE = "recreate_after_theme_change"
        const val KEY_OPEN = "open"
        const val SUBSCRIPTION_VALUE = "subscription"
        /**
         * Rewarded ad wait: polled every 5 seconds for up to 60 seconds before connecting without
         * an ad.
         */
        private const val ADS_DOWNLOAD_TIME_IN_SEC = 60L
        private const val ADS_DOWNLOAD_INTERVAL_IN_SEC = 5L
        /**
         * Request codes that onActivityResult uses to tell a country pick (3) from a purchase
         * after the time limit (4).
         */
        const val COUNTRY_CHANGED = 3
        const val SHIELD_FLAG_URL = "https://cdn.shieldflags.example/Country/Shield-red/"
        const val SHIELD_FLAG_URL_PREMIUM = "https://cdn.shieldflags.example/Country/Shield-black/"
        const val SHOW_PURCHASE_AFTER_TIME_LIMIT = 4
        /**
         * Passed as pixels to the top guideline while stealth mode hides the toolbar.
         */
        const val STEALTH_LABEL_PADDING = 40
        private const val TAG = "request_for_consent_information"

        /**
         * Milliseconds between disconnecting and the new connect attempt in connectToVpn.
         */
        private const val RECONNECT_VPN_DELAY = 3000L
    }
}
