/*
 * Runs the home screen of a VPN client. A tap on the main content connects or disconnects, and
 * users without premium may have to watch an ad first. VpnProvider reports status changes to this
 * fragment through its listener callbacks. The fragment passes them to HomeViewModel, which sends
 * them back as flows that collectEvents handles only while the view is at least STARTED. Each
 * connection attempt starts a timeout timer, which is cancelled on connect, disconnect or loss of
 * network. Flags in the activity intent mark starts from a theme change or a notification, and
 * they are cleared once a connection succeeds.
 */
package com.velsato.openvpn.newStructure.presentation.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.appodeal.ads.BannerCallbacks
import com.appodeal.ads.RewardedVideoCallbacks
import com.velsato.core.extensions.gone
import com.velsato.core.extensions.visible
import com.velsato.core.getFormattedTimeString
import com.velsato.core.model.SelectedCountry
import com.velsato.openvpn.R
import com.velsato.openvpn.billing.BillingManager
import com.velsato.openvpn.databinding.FragmentHomeBinding
import com.velsato.openvpn.domain.model.VPNConfig
import com.velsato.openvpn.extensions.createBillingManager
import com.velsato.openvpn.extensions.isInstalledFromAmazon
import com.velsato.openvpn.extensions.loadImage
import com.velsato.openvpn.extensions.openMarketFor
import com.velsato.openvpn.extensions.parseTimeString
import com.velsato.openvpn.extensions.recreateForThemeChange
import com.velsato.openvpn.extensions.runAnimation
import com.velsato.openvpn.extensions.runFadeInAnimation
import com.velsato.openvpn.extensions.runFadeOutAnimation
import com.velsato.openvpn.extensions.setTextColorCompat
import com.velsato.openvpn.extensions.setTextWithFadeInAnimation
import com.velsato.openvpn.extensions.showPurchaseOutdated
import com.velsato.openvpn.notification.postTimeLimitNotification
import com.velsato.openvpn.extensions.showVpnConnectionTimeout
import com.velsato.openvpn.newStructure.presentation.country.SelectCountryFragment
import com.velsato.openvpn.newStructure.presentation.main.MainActivity
import com.velsato.openvpn.newStructure.presentation.tools.Constants.ADS_DOWNLOAD_INTERVAL_IN_SEC
import com.velsato.openvpn.newStructure.presentation.tools.Constants.ADS_DOWNLOAD_TIME_IN_SEC
import com.velsato.openvpn.newStructure.presentation.tools.applyTopInset
import com.velsato.openvpn.ui.dialog.FollowUsDialog
import com.velsato.openvpn.ui.dialog.RateUsDialog
import com.velsato.openvpn.ui.fragments.BaseFragment
import com.velsato.openvpn.ui.premium.PurchaseActivity
import com.velsato.openvpn.ui.premiumamazon.PremiumPurchaseActivity
import com.velsato.openvpn.utils.runWithDelay
import com.velsato.openvpn.utils.showRewardedRequestDialog
import com.velsato.openvpn.utils.switchConnectionsWithDelay
import com.velsato.openvpn.utils.tryOpenDebugActivity
import com.velsato.openvpn.utils.updateWidgets
import com.velsato.vpn.VpnConnectionStateListener
import com.velsato.vpn.VpnProvider
import com.velsato.vpn.TimeLimitManager
import com.velsato.vpn.VpnWidgetStateHolder
import com.velsato.vpn.core.ByteCountConverter
import com.velsato.vpn.core.ConnectionStatus
import com.velsato.vpn.core.VpnStatus
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Acts as the state listener that VpnProvider is built with, so VPN and stealth-mode status
 * changes arrive through the two override callbacks below.
 */
class HomeFragment : BaseFragment(), VpnConnectionStateListener {

    /**
     * Polls for a banner ad while one loads. A new timer replaces it on each call to
     * showBannerAdIfNeeded(true), and it is cancelled when a banner loads or is shown, or when
     * banners are switched off.
     */
    private var bannerAdCountdownTimer: CountDownTimer? = null
    /**
     * Polls for a rewarded ad. Its onFinish connects anyway, so it is cancelled when the ad is
     * shown and in onDestroyView.
     */
    private var rewardAdCountdownTimer: CountDownTimer? = null
    /**
     * Set while a country switch is in progress. onVpnConnected skips the connected animation
     * while it is true, and the delayed reconnect in onCountryChanged resets it.
     */
    private var isCountryChange: Boolean = false
    /**
     * Set when a time-limit resume has to start stealth mode first. It is read and reset once that
     * stealth connection reports LEVEL_CONNECTED.
     */
    private var needToResumeConnectionAfterStealthModeConnect = false
    private val viewModel by viewModel<HomeViewModel>()
    /**
     * Lazy, so vpnConnectionTimeout is read once, on the first start. Ticks are ignored and only
     * onFinish matters.
     */
    private val connectionTimeoutTimer by lazy {
        object : CountDownTimer(
            TimeUnit.SECONDS.toMillis(vpnConnectionTimeout),
            TimeUnit.SECONDS.toMillis(1L)
        ) {
            override fun onTick(millisUntilFinished: Long) = Unit

            override fun onFinish() {
                // Goes through the view model's flow, so actionAfterConnectionTimeoutEvent runs
                // only while the view is STARTED.
                viewModel.sendVpnConnectionTimeoutEvent()
            }
        }
    }
    /**
     * Created on first use, which is the StartMain navigation in handleNavigation.
     */
    private val billing: BillingManager by lazy { createBillingManager() }
    /**
     * Lazy because requireActivity throws before the fragment is attached. The fragment itself is
     * passed as the status listener.
     */
    private val vpnProvider: VpnProvider by lazy { VpnProvider(requireActivity(), this) }
    private val byteCountConverter = ByteCountConverter()

    private lateinit var binding: FragmentHomeBinding

    companion object {
        /**
         * Request code for the purchase screen opened from a time-limit notification.
         * onActivityResult compares against it.
         */
        private const val SHOW_PURCHASE_AFTER_TIME_LIMIT = 2524
        /**
         * Wait in milliseconds, 2500 or 2.5 s, between disconnecting and connecting again in
         * connectToVpn.
         */
        private const val ACTION_DELAY = 2500L
        /**
         * Base for the shield flag image. setSelectedCountryImage appends the last path segment of
         * the country's flagUrl to it.
         */
        private const val SHIELD_FLAG_URL = "https://cdn.shieldvpn.example/Country/Shield-red/"
        /**
         * Used in place of the base above when the premium theme is enabled.
         */
        private const val SHIELD_FLAG_URL_PREMIUM =
            "https://cdn.shieldvpn.example/Country/Shield-black/"
    }

    /**
     * This and the three readers below check the host activity's intent and default to false when
     * the extra is missing. clearIntentData removes all four once a connection succeeds.
     */
    private fun isStartAfterThemeChange() =
        requireActivity().intent.getBooleanExtra(MainActivity.RECREATE_AFTER_THEME_CHANGE, false)

    private fun isStartAfterVpnNotificationClick() =
        requireActivity().intent.getBooleanExtra("start_after_vpn_notification_click", false)

    private fun isStartAfterStealthModeNotificationClick() =
        requireActivity().intent.getBooleanExtra("start_after_stealth_mode_notification_click", false)

    private fun isStartAfterTimeLimitNotificationClick() =
        requireActivity().intent.getBooleanExtra("start_after_time_limit_notification_click", false)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is lateinit and set only here, so any view code must run after onCreateView.
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyTopInset(view)
        // The collectors are launched now but do not run until the view lifecycle reaches STARTED,
        // so their handlers run after this method has finished.
        collectEvents()
        binding.lToolbar.tvToolbarTitle.text = getString(R.string.candy_link)
        binding.clStealthModeLabel.tvStealthModeEnabledLabel.setText(R.string.stealth_mode_enabled)

        // The view model calls back here with a chosen config. The lambda given to startVpn starts
        // the timeout timer, and VpnProvider decides when to call it.
        viewModel.vpnListener = object : StartVpnListener {
            override fun startVpnFromViewModel(config: VPNConfig) {
                vpnProvider.startVpn(config.file) {
                    connectionTimeoutTimer.start()
                }
            }
        }

        // Notification starts are handled before the views are set up, so a purchase screen or a
        // resume can begin at once.
        handleStartFromTimeLimitNotification()
        handleEventBeforeStart()

        // Saves the current connection state and refreshes the country list to match it.
        updateCountryListOnVpnStatusChanged(vpnProvider.isRemoteVpnConnected())
        observeAsOkAlert(viewModel.errors)
        // The isAdded guard skips updates that arrive while the fragment is detached.
        observe(viewModel.premiumPurchasedLiveData) {
            if (isAdded) {
                onPremiumStatusChanged()
            }
        }

        // Null usage times are ignored. A time of 0 shows zero traffic, as traced in updateTimer.
        observe(viewModel.vpnUsedTimeLiveData) { vpnUsedTime ->
            if (isAdded && vpnUsedTime != null) {
                updateTimer(vpnUsedTime)
            }
        }

        preferenceProvider.saveVpnConnectionStatus(vpnProvider.isRemoteVpnConnected())

        initViews()

        // This is the only tap target for connecting and disconnecting.
        // setConnectionButtonsEnabled locks and unlocks it through isClickable.
        binding.clMainScreenContent.setOnClickListener {
            onCandyClick()
        }

        updateWidgets(requireContext())
    }

    // Collects the flow in the owner's scope while its lifecycle is at least in the given state.
    private inline fun <T> Flow<T>.collectWithLifecycle(
        owner: LifecycleOwner,
        state: Lifecycle.State,
        crossinline action: suspend (T) -> Unit
    ) {
        // repeatOnLifecycle cancels the collect when the lifecycle drops below the given state and
        // starts it again on return. A StateFlow therefore re-delivers its latest value each time
        // the screen comes back.
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(state) {
                collect { action(it) }
            }
        }
    }

    private fun collectEvents() {
        // Null navigation values are skipped.
        viewModel.navigationEvent.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED) { action ->
            action?.let { handleNavigation(it) }
        }

        // The stealth mode label replaces the toolbar while stealth mode is on.
        viewModel.isStealthModeEnabled.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED){ isStealthModeEnabled ->
            binding.lToolbar.root.isVisible = !isStealthModeEnabled
            binding.clStealthModeLabel.itemRoot.isVisible = isStealthModeEnabled
        }

        viewModel.vpnConnectionTimeoutEvent.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED) {
            actionAfterConnectionTimeoutEvent()
        }

        viewModel.vpnConnectionStatusEvent.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED) {
            actionAfterVpnConnectionStatusEvent(it)
        }

        viewModel.stealthModeConnectionStatusEvent.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED) {
            actionAfterStealthModeConnectionStatusEvent(it)
        }

        viewModel.noInternetEvent.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED) {
            handelNoNetwork()
        }

        viewModel.shouldShowAdBannerStateFlow.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED) { shouldShowAdBanner ->
            showBannerAdIfNeeded(shouldShowAdBanner)
        }

        // The action is cleared after it is handled, so the StateFlow re-delivering it after a
        // restart does not change country a second time.
        viewModel.selectCountryActionStateFlow.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED) { selectCountryAction ->
            selectCountryAction?.let {
                onCountryChanged(it.selectedCountry)
                viewModel.clearSelectCountryAction()
            }
        }

        // Each emission reloads the shield image. Null countries leave it unchanged.
        viewModel.connectedCountryFlow.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED) { connectedCountry ->
            setSelectedCountryImage(connectedCountry)
        }

        // Every stealth config failed: stealth mode is turned off.
        viewModel.unableToConnectStealthModeEvent.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED) {
            onStealthModeChanged(false)
        }

        // Both stealth events are sent after a delay by other methods here and are handled on this
        // collector.
        viewModel.startStealthModeEvent.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED) {
            startStealthMode()
        }

        viewModel.startStealthModeIfEnabledEvent.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED) {
            startStealthModeIfEnabled()
        }
    }

    /**
     * Restores the unpressed look of the premium button, which a click tints as pressed just
     * before opening the purchase screen.
     */
    override fun onResume() {
        super.onResume()
        setupGetPremiumButton(false)
    }


    private fun initViews() {
        // On a fresh view the connection may already be up, so the connected state is drawn at
        // once.
        if (vpnProvider.isRemoteVpnConnected()) {
            showVpnConnectedAnimation()
        }

        // Tapping the toolbar title calls tryOpenDebugActivity.
        binding.lToolbar.tvToolbarTitle.setOnClickListener {
            tryOpenDebugActivity(requireContext())
        }

        // Shows the pressed tint, then opens the purchase screen. onResume restores the normal
        // look on return.
        binding.get24LimitContainer.setOnClickListener {
            setupGetPremiumButton(true)
            onClickGoPremium()
        }
        updateTimeLimitText()
        // Users without premium lose the saved premium-theme setting each time the views are set
        // up.
        if (isPremiumPurchased().not()) {
            preferenceProvider.savePremiumThemeEnabled(false)
        }
    }

    /**
     * Each call builds a fresh tinted copy of the same drawable. Pressed uses the stealth accent
     * color with white text and icon, and normal uses white with the limit text color. Padding is
     * set after the background because assigning a background can replace a view's padding with
     * the drawable's.
     */
    private fun setupGetPremiumButton(isPressed: Boolean) {
        val padding = resources.getDimensionPixelSize(R.dimen.buy_button_margin)
        if (isPressed) {
            val pressedColor = resources.getColor(R.color.stealth_mode_activated)
            val wrappedDrawable = DrawableCompat.wrap(
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.unlimited_button_round
                )!!
            )
            DrawableCompat.setTint(wrappedDrawable, pressedColor)
            binding.apply {
                get24LimitContainer.background = wrappedDrawable
                get24LimitContainer.setPadding(0, padding, 0, padding)
                get24Limit.setTextColor(resources.getColor(R.color.white))
                get24LimitImage.setColorFilter(resources.getColor(R.color.white))
            }
            return
        }

        val defaultColor = resources.getColor(R.color.white)
        val wrappedDrawable = DrawableCompat.wrap(
            AppCompatResources.getDrawable(
                requireContext(),
                R.drawable.unlimited_button_round
            )!!
        )
        DrawableCompat.setTint(wrappedDrawable, defaultColor)

        binding.apply {
            get24LimitContainer.background = wrappedDrawable
            get24LimitContainer.setPadding(0, padding, 0, padding)
            get24Limit.setTextColor(resources.getColor(R.color.limit_text_color))
            get24LimitImage.setColorFilter(resources.getColor(R.color.limit_text_color))
        }
    }

    private fun onClickGoPremium() {
        viewModel.logGet24hLimit()
        startPurchasePremium()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to VpnProvider first, and its callback starts the timeout timer.
        vpnProvider.onActivityResult(requestCode, resultCode) {
            connectionTimeoutTimer.start()
        }

        // A purchase started from the time-limit notification resumes the connection only when it
        // returns RESULT_OK.
        if (resultCode == Activity.RESULT_OK && requestCode == SHOW_PURCHASE_AFTER_TIME_LIMIT) {
            resumeConnectionsAfterTimeLimitNotificationClick()
        }
    }

    /**
     * Status changes from VpnProvider are not handled here. They go to the view model and come
     * back through vpnConnectionStatusEvent.
     */
    override fun onVpnConnectionStatusChanged(status: ConnectionStatus) {
        viewModel.sendVpnConnectionStatusEvent(status)
    }

    override fun onStealthModeConnectionStatusChanged(status: ConnectionStatus) {
        viewModel.sendStealthModeConnectionStatus(status)
    }

    /**
     * Unlocks the tap target, stops the timeout and drops the connection, so no attempt is left
     * waiting.
     */
    override fun handelNoNetwork() {
        super.handelNoNetwork()
        setConnectionButtonsEnabled(true)
        connectionTimeoutTimer.cancel()
        vpnProvider.disconnectVpn()
    }

    /**
     * If a connection is up, it disconnects, may start stealth mode, and connects again 2.5 s
     * later through the ad gate. Otherwise it acts like a tap.
     */
    fun connectToVpn() {
        if (vpnProvider.isRemoteVpnConnected()) {
            disconnectVpnAndConnectStealthModeIfNeed()
            updateCountryListOnVpnStatusChanged(false)
            runWithDelay(
                newAction = { showAdsAndConnectToVpn() },
                delay = ACTION_DELAY
            )
        } else {
            onCandyClick()
        }
    }

    private fun onVpnConnected() {
        // If the network was lost before the connection finished, the connection is dropped
        // instead of being shown as up.
        if (isInternetConnected().not()) {
            vpnProvider.disconnectVpn()
        } else {
            // Clears the notification and theme start flags, so later checks of those flags read
            // false.
            clearIntentData()
            connectionTimeoutTimer.cancel()
            if (isCountryChange.not()) {
                showVpnConnectedAnimation()
            }
            viewModel.onVpnConnected()
            // The limit callback may come off the main thread. It is posted to the UI thread and
            // skipped once the fragment is no longer added, and activity is null if it is
            // detached.
            TimeLimitManager.getInstance(preferenceProvider).startTimerIfNeed {
                activity?.runOnUiThread { if (isAdded) onSessionTimeLimit() }
            }
            viewModel.startSession()
            binding.progress.gone()
            preferenceProvider.saveVpnConnectionStatus(vpnProvider.isRemoteVpnConnected())
        }
    }

    /**
     * Runs for auth failure, not-connected and timeout. It stops the timer and the session limit,
     * then logs the last traffic change, with a missing change logged as 0 bytes each way.
     */
    private fun onVpnDisconnected() {
        connectionTimeoutTimer.cancel()
        TimeLimitManager.getInstance(preferenceProvider).clear()
        val traffic = VpnStatus.trafficHistory.getLastDiff(null)
        viewModel.saveConnectionLog(
            byteCountConverter.humanReadableByteCount(traffic?.`in` ?: 0L, false, resources),
            byteCountConverter.humanReadableByteCount(traffic?.out ?: 0L, false, resources)
        )
        showVpnDisconnectedAnimation()
        viewModel.onVpnDisconnected()
        binding.progress.gone()
        preferenceProvider.saveVpnConnectionStatus(vpnProvider.isRemoteVpnConnected())
    }

    /**
     * The session time is used up: the user is told, Home hears TIME_LIMIT and the VPN stops.
     */
    private fun onSessionTimeLimit() {
        requireContext().postTimeLimitNotification()
        // TIME_LIMIT goes through the same status flow, so actionAfterVpnConnectionStatusEvent
        // shows the expiry toast and may start stealth mode.
        viewModel.sendVpnConnectionStatusEvent(ConnectionStatus.TIME_LIMIT)
        vpnProvider.disconnectVpn()
    }

    /** The home-screen widgets show the connection state and its traffic. */
    private fun updateWidgetState(isConnected: Boolean, traffic: String = VpnWidgetStateHolder.getTraffic()) {
        // Calls that leave out traffic keep the last traffic string already held by
        // VpnWidgetStateHolder.
        VpnWidgetStateHolder.update(isConnected, traffic)
        updateWidgets(requireContext())
    }

    private fun clearIntentData() {
        requireActivity().intent.removeExtra(MainActivity.RECREATE_AFTER_THEME_CHANGE)
        requireActivity().intent.removeExtra("start_after_vpn_notification_click")
        requireActivity().intent.removeExtra("start_after_stealth_mode_notification_click")
        requireActivity().intent.removeExtra("start_after_time_limit_notification_click")
    }

    /**
     * Disconnects, then after the switch delay asks the view model to start stealth mode.
     * startStealthModeIfEnabled only acts if neither connection is up and the setting is on.
     */
    private fun disconnectVpnAndConnectStealthModeIfNeed() {
        vpnProvider.disconnectVpn()
        switchConnectionsWithDelay {
            viewModel.sendStartStealthModeIfEnabledEvent()
        }
    }

    internal fun onStealthModeChanged(isStealthMode: Boolean) {
        // Turning stealth on without internet only sends the no-internet event. The setting is not
        // saved.
        if (isStealthMode && isInternetConnected().not()) {
            viewModel.sendNoInternetEvent()
        } else {
            val wasStealthModeEnabled = preferenceProvider.isStealthModeEnabled()
            viewModel.saveStealthModeEnabled(isStealthMode)
            setConnectionButtonsEnabled(false)
            // Locks the tap target and unlocks it after runWithDelay's default delay, so repeated
            // toggles cannot overlap.
            runWithDelay(newAction = { setConnectionButtonsEnabled(true) })
            // The infix `and` evaluates all three checks. The result is true only when no remote
            // VPN is connected and the start did not come from either notification.
            val needToSwitchConnections = (vpnProvider.isRemoteVpnConnected()
                .not() and isStartAfterVpnNotificationClick().not()
                    and isStartAfterStealthModeNotificationClick().not())
            if (isStealthMode) {
                // Turning the setting on starts stealth through MainActivity's setting collector;
                // only a setting that was already on needs this start.
                if (needToSwitchConnections && wasStealthModeEnabled) {
                    switchConnectionsWithDelay {
                        viewModel.sendStartStealthModeEvent()
                    }
                }
            } else {
                // Turning stealth off calls disconnectVpn, but only under the same condition.
                if (needToSwitchConnections) {
                    vpnProvider.disconnectVpn()
                }
            }
        }
    }

    /**
     * Called on each change in premium status. It refreshes the limit text, the upsell group and
     * the widgets.
     */
    private fun onPremiumStatusChanged() {
        updateTimeLimitText()
        setBuyButtonMode()
        updateWidgets(requireContext())
    }

    private fun handleStartFromTimeLimitNotification() {
        if (!isStartAfterTimeLimitNotificationClick()) {
            return
        }
        // Premium users resume at once. Others get the purchase screen for a result, chosen by
        // isInstalledFromAmazon, and onActivityResult resumes after a purchase.
        if (isPremiumPurchased()) {
            resumeConnectionsAfterTimeLimitNotificationClick()
        } else {
            if (requireContext().isInstalledFromAmazon()) {
                val intent = Intent(requireContext(), PremiumPurchaseActivity::class.java)
                intent.putExtra("is_start_after_time_limit", true)
                startActivityForResult(intent, SHOW_PURCHASE_AFTER_TIME_LIMIT)
            } else {
                val intent = Intent(requireContext(), PurchaseActivity::class.java)
                intent.putExtra("is_start_after_time_limit", true)
                startActivityForResult(intent, SHOW_PURCHASE_AFTER_TIME_LIMIT)
            }
        }
        // Reached in both branches once a notification start has been detected.
        viewModel.onTimeLimitNotificationClick()
    }

    private fun resumeConnectionsAfterTimeLimitNotificationClick() {
        // With stealth mode on, stealth is started first and the flag makes the regular connection
        // follow once stealth reports connected. Otherwise a tap is simulated after the switch
        // delay.
        if (viewModel.isStealthModeEnabled.value) {
            setConnectionButtonsEnabled(false)
            switchConnectionsWithDelay {
                viewModel.sendStartStealthModeEvent()
            }
            needToResumeConnectionAfterStealthModeConnect = true
        } else {
            switchConnectionsWithDelay {
                onCandyClick()
            }
        }
    }

    /**
     * A connected session shows the disconnected state at once, and the reconnect follows after
     * the switch delay. A null country still reconnects but is not logged as a manual choice.
     */
    internal fun onCountryChanged(country: SelectedCountry?) {
        isCountryChange = true
        if (vpnProvider.isRemoteVpnConnected()) {
            showVpnDisconnectedAnimation()
        }
        switchConnectionsWithDelay {
            viewModel.connectToVpn(country)
            isCountryChange = false
        }
        country?.let {
            viewModel.onManualCountryChanged(country.id)
        }
    }

    private fun onCandyClick() {
        // Toggles: when connected it animates, disconnects and refreshes the list. When not
        // connected it goes through the ad gate.
        if (vpnProvider.isRemoteVpnConnected()) {
            showStartDisconnectingVpnAnim()
            disconnectVpnAndConnectStealthModeIfNeed()
            updateCountryListOnVpnStatusChanged(false)
        } else {
            showAdsAndConnectToVpn()
        }
    }

    private fun showAdsAndConnectToVpn() {
        // Premium users and a first connection connect directly. Others watch a rewarded ad, and
        // the confirmation dialog is shown until the user accepts it once.
        if (!isPremiumPurchased()) {
            if (preferenceProvider.isUserFirstConnection()) {
                viewModel.connectToVpn(selectedCountry)
            } else {
                if (preferenceProvider.isUserConfirmShowRewarded()) {
                    showRewardAd()
                } else {
                    showRewardedRequestDialog(
                        onAgree = {
                            preferenceProvider.saveConfirmShowingRewarded(true)
                            showRewardAd()
                        }, context = requireActivity(),
                        freeSessionTime = preferenceProvider.freeSessionTimeLimit
                    )
                }
            }
        } else {
            viewModel.connectToVpn(selectedCountry)
        }
        // Cleared on every call, even if the dialog is declined. So only the first call connects
        // without an ad, and every later call without premium needs one.
        preferenceProvider.saveUserFirstConnection(false)
    }

    private fun updateTimer(time: Long) {
        var inBytes = 0L
        var outBytes = 0L
        // With a time of 0, traffic history is not read and both values show 0. Otherwise the last
        // in and out change is shown, and the widget gets "in - out".
        if (time != 0L) {
            val vpnTrafficRate = VpnStatus.trafficHistory.getLastDiff(null)
            inBytes = vpnTrafficRate!!.`in`
            outBytes = vpnTrafficRate.out
        }
        val inString = byteCountConverter.humanReadableByteCount(inBytes, false, resources)
        val outString = byteCountConverter.humanReadableByteCount(outBytes, false, resources)

        binding.tvTimer.text = getString(R.string.timer, time.getFormattedTimeString(), inString, outString)
        updateWidgetState(VpnWidgetStateHolder.isConnected(), "$inString - $outString")
    }
    private fun updateTimeLimitText() {
        // The limit text matches the current plan: the premium or free session limit string,
        // parsed for display.
        val timeLimit = if (isPremiumPurchased()) {
            preferenceProvider.premiumSessionTimeLimit.parseTimeString()
        } else {
            preferenceProvider.freeSessionTimeLimit.parseTimeString()
        }
        binding.tvTimerSessionLimitMessage.text =
            getString(R.string.timer_session_limit_message, timeLimit)
    }

    internal fun handleNavigation(navigation: MainActivityNavigation) {
        when (navigation) {
            // The first use of billing creates the manager, which is then used to check the
            // subscription and purchases not yet acknowledged.
            StartMain -> {
                viewModel.apply {
                    validateSubscription(billing)
                    startCheckNonAcknowledgedPurchase(billing)
                }
                updateTimeLimitText()
            }
            ShowStartConnectingVpnAnim -> showStartConnectingVpnAnim()
            // An expired purchase drops the connection and the premium theme. The dialog's
            // callback clears the stored receipt.
            ShowPurchaseOutdated -> {
                disconnectVpnAndConnectStealthModeIfNeed()
                if (isPremiumThemeEnabled()) {
                    viewModel.savePremiumThemeEnabled(false)
                }
                requireActivity().showPurchaseOutdated() {
                    clearSubscriptionReceipt()
                }
            }
            AutoConnectStealthMode -> onStealthModeChanged(true)
            FailedToGetVpnConfig -> showVpnDisconnectedAnimation()
            ShowRateUsDialog -> showRateAsDialog()
            PurchaseUpdated -> {
                // Recreates the activity for the premium theme only if it was not itself started
                // by a theme change, which prevents a loop, and only if the first connection is
                // still pending.
                if (!isStartAfterThemeChange() && preferenceProvider.isUserFirstConnection() && preferenceProvider.isPremiumThemeEnabled()) {
                    recreateForThemeChange()
                }
            }
            ShowFollowUsDialog -> FollowUsDialog(requireActivity()).show()
        }
    }

    internal fun startStealthModeIfEnabled() {
        // Fires only if neither connection is up and the setting is on. onStealthModeChanged(true)
        // then sees a setting that was already on and sends the start event after the switch
        // delay.
        if (vpnProvider.isRemoteVpnConnected().not() and
            vpnProvider.isStealthModeVpnConnected().not() and
            viewModel.isStealthModeEnabled.value
        ) {
            onStealthModeChanged(true)
        }
    }

    internal fun setSelectedCountryImage(selectedCountry: SelectedCountry?) {
        val shieldFlagCommonUrl =
            if (isPremiumThemeEnabled()) SHIELD_FLAG_URL_PREMIUM else SHIELD_FLAG_URL
        // For example, a flagUrl ending in "img/de.png" loads the base URL followed by "de.png".
        selectedCountry?.flagUrl?.let { flagUrl ->
            binding.ivShieldDefault.loadImage(
                shieldFlagCommonUrl + flagUrl.split("/").last(),
                false
            )
        }
    }

    private fun showRateAsDialog() {
        // The first action stops future prompts and opens the store page for this app. The second
        // schedules a later prompt.
        RateUsDialog(requireContext(), {
            viewModel.disableRateUsShowing()
            requireActivity().openMarketFor(requireActivity().packageName)
        }, {
            viewModel.scheduleRateUs()
        }).show()
    }

    private fun setBuyButtonMode() {
        // Premium hides the faster-connection upsell group, and other users see it.
        if (isPremiumPurchased()) {
            setSwitchMode()
        } else {
            setBuyPremiumMode()
        }
    }

    private fun setBuyPremiumMode() {
        binding.fasterConnectionGroup.visible()
    }

    private fun setSwitchMode() {
        binding.fasterConnectionGroup.gone()
    }

    /**
     * Locks the tap target. It runs the rotation when app animations are enabled and otherwise
     * shows the progress bar, which onVpnConnected and onVpnDisconnected hide.
     */
    private fun showStartConnectingVpnAnim() {
        setConnectionButtonsEnabled(false)
        runFadeOutAnimationFor(listOf(binding.tvTapToConnect, binding.tvConnectionStatus))
        if (isAppAnimationEnabled()) {
            binding.ivCandyDefault.runAnimation(R.anim.candy_connect_rotate_anim)
        } else {
            binding.progress.visible()
        }
    }

    private fun showStartDisconnectingVpnAnim() {
        setConnectionButtonsEnabled(false)
        runFadeOutAnimationFor(
            listOf(
                binding.tvTapToConnect,
                binding.tvConnectionStatus,
                binding.ivShieldDefault
            )
        )
        if (isAppAnimationEnabled()) {
            binding.ivCandyDefault.runAnimation(R.anim.candy_disconnect_animation_set)
        }
    }

    /**
     * Shield alpha is reset to 1 because the disconnected animation may have left it at 0. The tap
     * target unlocks through the callback passed with the new tap text.
     */
    private fun showVpnConnectedAnimation() {
        val textColorByTheme = if (isPremiumThemeEnabled()) {
            R.color.main_premium_color
        } else {
            R.color.default_main_text_color
        }

        binding.ivCandyDefault.runFadeOutAnimation()
        binding.ivShieldDefault.alpha = 1f
        binding.ivShieldDefault.runFadeInAnimation()

        binding.tvTapToConnect.setTextWithFadeInAnimation(R.string.tap_to_disconnect) {
            setConnectionButtonsEnabled(true)
        }
        binding.tvConnectionStatus.setTextWithFadeInAnimation(R.string.connected)
        binding.tvConnectionStatus.setTextColorCompat(textColorByTheme)
    }

    private fun showVpnDisconnectedAnimation() {
        val textColorByTheme = if (isPremiumThemeEnabled()) {
            R.color.main_premium_color
        } else {
            R.color.default_main_text_color
        }

        // With app animations on, the shield is hidden instantly. Otherwise it fades out.
        if (isAppAnimationEnabled()) {
            binding.ivShieldDefault.alpha = 0f
            binding.ivCandyDefault.runFadeInAnimation()
        } else {
            binding.ivShieldDefault.runFadeOutAnimation()
            binding.ivCandyDefault.runFadeInAnimation()
        }

        binding.tvTapToConnect.setTextWithFadeInAnimation(R.string.tap_to_connect) {
            setConnectionButtonsEnabled(true)
        }
        binding.tvConnectionStatus.setTextWithFadeInAnimation(R.string.disconnected)
        binding.tvConnectionStatus.setTextColorCompat(textColorByTheme)
    }

    /**
     * Only clickability changes. The view's look stays the same.
     */
    private fun setConnectionButtonsEnabled(isEnabled: Boolean) {
        binding.clMainScreenContent.isClickable = isEnabled
    }

    private fun handleEventBeforeStart() {
        // A one-shot flag: the ended daily free session is logged once and the flag is cleared.
        if (preferenceProvider.logEndedDailyFreeSession()) {
            preferenceProvider.setLogEndedDailyFreeSession(false)
            viewModel.logEndedDailyFreeSession()
        }
    }

    private fun startPurchasePremium() {
        if (requireContext().isInstalledFromAmazon()) {
            startActivity(Intent(requireContext(), PremiumPurchaseActivity::class.java))
        } else {
            startActivity(Intent(requireContext(), PurchaseActivity::class.java))
        }
    }

    internal fun actionAfterConnectionTimeoutEvent() {
        // Always disconnects. The disconnected state and the timeout dialog appear only for
        // non-stealth config connections, and the dialog's action turns stealth mode on.
        vpnProvider.disconnectVpn()
        if (isStealthModeConfigConnection().not()) {
            onVpnDisconnected()
            requireActivity().showVpnConnectionTimeout {
                onStealthModeChanged(true)
            }
        }
    }

    internal fun actionAfterVpnConnectionStatusEvent(status: ConnectionStatus?) {
        // The widgets are updated for every status, and only LEVEL_CONNECTED counts as connected.
        // Statuses not listed below are ignored.
        updateWidgetState(status == ConnectionStatus.LEVEL_CONNECTED)
        when (status) {
            ConnectionStatus.LEVEL_CONNECTED -> {
                // Skipped while detached, since onVpnConnected uses requireActivity and binding.
                if (isAdded) {
                    onVpnConnected()
                    updateCountryListOnVpnStatusChanged(true)
                }
            }
            ConnectionStatus.LEVEL_AUTH_FAILED,
            ConnectionStatus.LEVEL_NOTCONNECTED,
            -> {
                onVpnDisconnected()
            }
            ConnectionStatus.TIME_LIMIT -> {
                Toast.makeText(
                    requireActivity(),
                    R.string.current_connection_expired,
                    Toast.LENGTH_SHORT
                ).show()
                viewModel.sendStartStealthModeIfEnabledEvent()
            }
            else -> Unit
        }
    }

    internal fun actionAfterStealthModeConnectionStatusEvent(status: ConnectionStatus?) {
        // After a time-limit notification, the stealth connection reaching LEVEL_CONNECTED
        // triggers one delayed regular connection, and the flag is then reset.
        updateWidgetState(status == ConnectionStatus.LEVEL_CONNECTED)
        if (status == ConnectionStatus.LEVEL_CONNECTED
            && isStartAfterTimeLimitNotificationClick()
            && needToResumeConnectionAfterStealthModeConnect
        ) {
            switchConnectionsWithDelay {
                onCandyClick()
            }
            needToResumeConnectionAfterStealthModeConnect = false
        }
    }

    internal fun showBannerAdIfNeeded(shouldShowAdBanner: Boolean) {
        // Replaces any earlier timer. The new one calls showOrCacheBannerAd on each interval tick
        // until a banner loads or shows, or ADS_DOWNLOAD_TIME_IN_SEC passes.
        if (shouldShowAdBanner) {
            bannerAdCountdownTimer?.cancel()
            appodeal.initBannerAd()
            bannerAdCountdownTimer =
                object : CountDownTimer(
                    TimeUnit.SECONDS.toMillis(ADS_DOWNLOAD_TIME_IN_SEC),
                    TimeUnit.SECONDS.toMillis(
                        ADS_DOWNLOAD_INTERVAL_IN_SEC
                    )
                ) {
                    override fun onFinish() {
                    }

                    override fun onTick(millisUntilFinished: Long) {
                        appodeal.showOrCacheBannerAd()
                    }
                }
            appodeal.setBannerAdCallbacks(object : BannerCallbacks {
                override fun onBannerClicked() {
                }

                override fun onBannerExpired() {
                }

                override fun onBannerFailedToLoad() {
                }

                override fun onBannerLoaded(height: Int, isPrecache: Boolean) {
                    bannerAdCountdownTimer?.cancel()
                }

                override fun onBannerShowFailed() {
                }

                override fun onBannerShown() {
                    bannerAdCountdownTimer?.cancel()

                }
            })
            bannerAdCountdownTimer?.start()
        } else {
            bannerAdCountdownTimer?.cancel()
        }
        // The ad view and the premium button container both follow the same flag.
        binding.adView.isVisible = shouldShowAdBanner
        binding.get24LimitContainer.isVisible = shouldShowAdBanner

    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Only the reward timer is cancelled here, since its onFinish uses binding and starts a
        // connection.
        rewardAdCountdownTimer?.cancel()
    }

    /**
     * Shows a spinner and polls for a rewarded ad. If none is shown before
     * ADS_DOWNLOAD_TIME_IN_SEC, onFinish hides the spinner and connects anyway. Once an ad is
     * shown, the timer stops, and the app connects only if the video is closed with finished true.
     */
    private fun showRewardAd() {
        binding.adsLoadProgress.visible()
        rewardAdCountdownTimer?.cancel()
        appodeal.initRewardAd()
        rewardAdCountdownTimer =
            object : CountDownTimer(TimeUnit.SECONDS.toMillis(ADS_DOWNLOAD_TIME_IN_SEC), TimeUnit.SECONDS.toMillis(ADS_DOWNLOAD_INTERVAL_IN_SEC)) {
                override fun onFinish() {
                    binding.adsLoadProgress.gone()
                    viewModel.connectToVpn(selectedCountry)
                }

                override fun onTick(millisUntilFinished: Long) {
                    appodeal.showOrCacheRewardAd()
                }
            }
        appodeal.setRewardVideoAdCallbacks(object : RewardedVideoCallbacks {

            override fun onRewardedVideoClicked() {
            }

            override fun onRewardedVideoClosed(finished: Boolean) {
                if (finished) {
                    viewModel.connectToVpn(selectedCountry)
                }
            }

            override fun onRewardedVideoExpired() {
            }

            override fun onRewardedVideoFailedToLoad() {
            }

            override fun onRewardedVideoFinished(amount: Double, currency: String) {
            }

            override fun onRewardedVideoLoaded(isPrecache: Boolean) {
            }

            override fun onRewardedVideoShowFailed() {
            }

            override fun onRewardedVideoShown() {
                binding.adsLoadProgress.gone()
                rewardAdCountdownTimer?.cancel()
            }
        })

        rewardAdCountdownTimer?.start()
    }

    private fun updateCountryListOnVpnStatusChanged(isVpnConnected: Boolean) {
        // Saves the state, then refreshes the country list fragment if it is found by its tag.
        // Otherwise nothing more happens.
        preferenceProvider.saveVpnConnectionStatus(isVpnConnected)
        (requireActivity().supportFragmentManager.findFragmentByTag(MainActivity.COUNTRY_FRAGMENT) as? SelectCountryFragment)?.updateCountryList()
    }

    /**
     * Nothing happens if the host is not MainActivity.
     */
    internal fun startStealthMode() {
        (requireActivity() as? MainActivity)?.startStealthMode()
    }
}
