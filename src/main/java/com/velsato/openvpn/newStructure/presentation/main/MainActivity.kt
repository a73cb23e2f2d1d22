/*
 * Hosts the main screen on phones and tablets. On phones it wires a navigation graph to a bottom
 * bar; on tablets it places the menu, home and country fragments side by side. While STARTED it
 * collects view-model flows that drive the splash overlay, the update and API-outdated dialogs,
 * and stealth-mode VPN starts. VpnProvider runs those connections and reports status back to this
 * activity as its listener. A CountDownTimer started with each attempt raises a timeout event
 * unless a connected status cancels it first. Deep links and notification extras can open the
 * purchase screen, whether they arrive at creation or through onNewIntent.
 */
package com.velsato.openvpn.newStructure.presentation.main

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.velsato.core.extensions.gone
import com.velsato.core.extensions.visible
import com.velsato.openvpn.BaseActivity
import com.velsato.openvpn.R
import com.velsato.openvpn.databinding.ActivityMainBinding
import com.velsato.openvpn.databinding.ActivityTabletScreenBinding
import com.velsato.openvpn.extensions.isInstalledFromAmazon
import com.velsato.openvpn.extensions.runAnimation
import com.velsato.openvpn.extensions.showApiOutdated
import com.velsato.openvpn.extensions.showNotificationPermissionError
import com.velsato.openvpn.extensions.showUpdateAvailable
import com.velsato.openvpn.newStructure.presentation.country.SelectCountryFragment
import com.velsato.openvpn.newStructure.presentation.home.HomeFragment
import com.velsato.openvpn.newStructure.presentation.menu.MenuFragment
import com.velsato.openvpn.ui.premium.PurchaseActivity
import com.velsato.openvpn.ui.premiumamazon.PremiumPurchaseActivity
import com.velsato.vpn.VpnConnectionStateListener
import com.velsato.vpn.VpnProvider
import com.velsato.vpn.core.ConnectionStatus
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainActivity : BaseActivity(R.layout.activity_main), VpnConnectionStateListener {

    companion object {
        /**
         * Intent extra key, read as a boolean, that marks a restart caused by a theme switch. Its
         * only effect here is to suppress the notification-permission error.
         */
        const val RECREATE_AFTER_THEME_CHANGE = "recreate_after_theme_change"
        /**
         * These three tags are given to the tablet fragments when they are added. HOME_FRAGMENT is
         * also how onActivityResult finds the home fragment on tablets, so the tag and the lookup
         * must stay in step.
         */
        const val HOME_FRAGMENT = "Home"
        const val COUNTRY_FRAGMENT = "Country"
        const val MENU_FRAGMENT = "Menu"

        private object DeepLinkConst {
            /**
             * The deep-link URI's query parameter is compared against this value. Only an exact
             * match of "subscriptions" opens the purchase screen.
             */
            const val KEY_CURRENT_PAGE = "currentPage"
            const val VALUE_D_SUBSCRIPTIONS = "subscriptions"
        }

        private object NotificationsConst {
            /**
             * This string extra comes from a notification's intent and is compared against
             * VALUE_N_SUBSCRIPTIONS.
             */
            const val KEY_OPEN = "open"
            const val VALUE_N_SUBSCRIPTIONS = "subscriptions"
        }
    }

    /**
     * Phone and tablet layouts each get their own binding, keyed to a different root id. Only the
     * binding matching the inflated layout may be touched, so every use below sits behind an
     * isTablet check.
     */
    private val binding: ActivityMainBinding by viewBinding(ActivityMainBinding::bind, R.id.clRootMainActivity)

    private val tabletBinding: ActivityTabletScreenBinding by viewBinding(
        ActivityTabletScreenBinding::bind,
        R.id.lRootFragment
    )

    /**
     * Read from a resource qualifier once per activity instance. contentLayoutId and every
     * phone/tablet branch depend on it, so they all see the same value.
     */
    private val isTablet: Boolean by lazy {
        resources.getBoolean(R.bool.is_tablet)
    }

    /** BaseActivity inflates the tablet layout in place of the phone one, so tabletBinding is used there. */
    override val contentLayoutId: Int get() = if (isTablet) R.layout.activity_tablet_screen else R.layout.activity_main

    private fun isStartAfterThemeChange(): Boolean {
        return intent.getBooleanExtra(RECREATE_AFTER_THEME_CHANGE, false)
    }

    private fun isStartAfterVpnNotificationClick(): Boolean {
        // When set, this extra keeps startStealthModeIfNeeded from starting a stealth connection
        // automatically.
        return intent.getBooleanExtra("start_after_vpn_notification_click", false)
    }

    private val viewModel: MainViewModel by viewModel()

    private val consentInformation: ConsentInformation by lazy {
        UserMessagingPlatform.getConsentInformation(this)
    }

    /**
     * The activity passes itself as both context and listener. That is how the two status
     * callbacks below receive connection changes.
     */
    private val vpnProvider: VpnProvider by lazy {
        VpnProvider(this, this)
    }

    /**
     * The timeout comes in seconds from getVpnConnectionTimeout, so 30 becomes 30000 ms. Because
     * the value is lazy, it is fixed on first use. The tick interval equals the whole duration,
     * which makes onTick irrelevant: only onFinish, which emits the timeout event, matters.
     */
    private val connectionTimeoutTimer: CountDownTimer by lazy {
        val millisInFuture = TimeUnit.SECONDS.toMillis(getVpnConnectionTimeout())
        object : CountDownTimer(millisInFuture, millisInFuture) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                viewModel.sendVpnConnectionTimeoutEvent()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Only on first creation, so a recreated activity does not prompt for permission or
        // consent again, nor open the purchase screen again for the same intent.
        if (savedInstanceState == null) {
            requestNotificationPermission()
            requestConsentInformation()
            parseDeepLinkIfPresented(intent)
            parseNotificationActionIfPresented(intent)
        }
        if (isTablet) {
            // A restored activity already has these fragments back from the fragment manager.
            // Replacing them again would create fresh instances and throw away their restored
            // state.
            if (savedInstanceState == null) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.menu_fragment, MenuFragment(), MENU_FRAGMENT)
                    .replace(R.id.home_fragment, HomeFragment(), HOME_FRAGMENT)
                    .replace(R.id.country_fragment, SelectCountryFragment(), COUNTRY_FRAGMENT)
                    .commit()
            }
        } else {
            setupPhoneNavigation()
        }
        // This runs for both layouts and on every creation, restored or not, so the flow
        // collectors are always registered.
        collectEventForPhoneAndTablet()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result goes to vpnProvider along with a callback that starts the timeout countdown.
        // It is then forwarded to the home fragment on tablets, or to every fragment in the nav
        // host on phones.
        vpnProvider.onActivityResult(requestCode, resultCode) { connectionTimeoutTimer.start() }
        if(isTablet) {
            supportFragmentManager.findFragmentByTag(HOME_FRAGMENT)?.onActivityResult(requestCode, resultCode, data)
        } else {
            val navHostFragment =
                supportFragmentManager.findFragmentById(R.id.navHostFragment) as? NavHostFragment
            navHostFragment?.childFragmentManager?.fragments?.forEach { f ->
                f.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    // A push or link delivered to this running activity comes here, not to onCreate.
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        parseDeepLinkIfPresented(intent)
        parseNotificationActionIfPresented(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops onFinish from emitting a timeout event after the activity is gone.
        connectionTimeoutTimer.cancel()
        // A stealth-mode connection is torn down together with the activity. Other connections are
        // left running.
        if (isStealthModeConfigConnection()) {
            vpnProvider.disconnectVpn()
        }
    }

    override fun onStealthModeConnectionStatusChanged(status: ConnectionStatus) {
        // Only LEVEL_CONNECTED is handled. Any other status leaves the timer running, so a stalled
        // attempt still times out.
        if (status == ConnectionStatus.LEVEL_CONNECTED) {
            connectionTimeoutTimer.cancel()
            viewModel.onStealthModeConnected()
        }
    }

    override fun onVpnConnectionStatusChanged(status: ConnectionStatus) {}

    /**
     * This public entry forwards to the view model without the isResume flag that
     * startStealthModeIfNeeded passes. The timeout handler uses it to retry.
     */
    fun startStealthMode() {
        viewModel.startStealthMode()
    }

    private fun collectEventForPhoneAndTablet() {
        // Each collector runs in its own coroutine, is cancelled when the activity drops below
        // STARTED and restarts when it returns. A flow that replays its current value will
        // therefore be handled again after each restart.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.isSplashShowedBeforeStateFlow.collect {
                    // While the splash has not been marked as shown, the API version check runs
                    // and the splash stays visible. The Main action later calls setIsSplashShowed,
                    // and the splash hides only once this flow emits true.
                    if (!it) {
                        viewModel.checkApiVersion()
                    }
                    showSplashIfLauncherStart(it)
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.mainActivityActionEvent.collect { mainActivityAction ->
                    mainActivityAction?.let { handleMainActivityAction(it) }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.isStealthModeEnabled.collect {
                    startStealthModeIfNeeded(it)
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.vpnConnectionTimeoutEvent.collect {
                    actionAfterConnectionTimeoutEvent()
                }
            }
        }
    }

    private fun startStealthModeIfNeeded(isStealthModeEnabled: Boolean) {
        // Starts only when stealth mode is enabled, no remote or stealth VPN is already connected,
        // and the launch did not come from the VPN notification. Example: enabled, nothing
        // connected, normal launch → start with isResume = true.
        if (isStealthModeEnabled &&
            !vpnProvider.isRemoteVpnConnected &&
            !vpnProvider.isStealthModeVpnConnected &&
            !isStartAfterVpnNotificationClick()
        ) {
            viewModel.startStealthMode(isResume = true)
        }
        // This is independent of the check above. If the setting turns off while a stealth
        // connection is up, that connection is dropped.
        if (vpnProvider.isStealthModeVpnConnected && !isStealthModeEnabled) {
            vpnProvider.disconnectVpn()
        }
    }

    private fun parseDeepLinkIfPresented(intent: Intent) {
        val deepLink = intent.data
        if (deepLink != null) {
            // Only this query parameter is examined; scheme and host are ignored. A link carrying
            // currentPage=subscriptions opens the purchase flow, and any other value does nothing.
            val currentPage = deepLink.getQueryParameter(DeepLinkConst.KEY_CURRENT_PAGE)
            if (currentPage == DeepLinkConst.VALUE_D_SUBSCRIPTIONS) {
                onClickGoPremium()
            }
        }
    }

    private fun parseNotificationActionIfPresented(intent: Intent) {
        if (intent.hasExtra(NotificationsConst.KEY_OPEN)) {
            val openValue = intent.getStringExtra(NotificationsConst.KEY_OPEN)
            if (openValue == NotificationsConst.VALUE_N_SUBSCRIPTIONS) {
                onClickGoPremium()
            }
        }
    }

    private fun requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // registerForActivityResult must be called before the activity reaches STARTED. That
            // is why this is invoked only from onCreate. The request is made only on Android 13
            // and later, where POST_NOTIFICATIONS exists.
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                if (!isGranted && !isStartAfterThemeChange()) {
                    showNotificationPermissionError()
                }
            }.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    private fun requestConsentInformation() {
        val params = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()

        // The success callback loads the consent form and shows it only when the platform says one
        // is needed. Failures in either step are surfaced as a long toast with the error message.
        consentInformation.requestConsentInfoUpdate(
            this,
            params,
            {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                    this
                ) { loadAndShowError ->
                    if (loadAndShowError != null) {
                        Toast.makeText(this, loadAndShowError.message, Toast.LENGTH_LONG).show()
                    }
                }
            },
            { requestConsentError ->
                Toast.makeText(this, requestConsentError.message, Toast.LENGTH_LONG).show()
            })
    }

    /**
     * isShowed true hides the splash and false shows it with its pulse animation. On phones the
     * bottom navigation is visible only while the splash is hidden.
     */
    private fun showSplashIfLauncherStart(isShowed: Boolean) {
        if (isTablet) {
            val splashLayout = tabletBinding.splashLayout
            if (!isShowed) {
                setSplashData()
                splashLayout.itemRoot.visible()
                splashLayout.ivSplashCandy.runAnimation(R.anim.candy_puls_anim)
            } else {
                splashLayout.itemRoot.gone()
            }
        } else {
            val splashLayout = binding.splashLayout
            if (!isShowed) {
                setSplashData()
                splashLayout.itemRoot.visible()
                splashLayout.ivSplashCandy.runAnimation(R.anim.candy_puls_anim)
            } else {
                splashLayout.itemRoot.gone()
            }
            binding.vBottomNavigation.isVisible = isShowed
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setSplashData() {
        if (isTablet) {
            val splashLayout = tabletBinding.splashLayout
            splashLayout.splashTextVersion.text = "4.5.0"
            val colorPremiumAccent = resources.getColor(R.color.main_premium_color)
            val colorPremiumPrimary = resources.getColor(R.color.colorPremiumPrimary)
            val colorDefaultAccent = resources.getColor(R.color.white)
            val colorDefaultPrimary = resources.getColor(R.color.colorDefaultPrimary)
            // The premium theme swaps the version badge, triangle, candy image and text colours.
            // Otherwise the free-theme drawables are used, with white as the accent colour.
            if (isPremiumThemeEnabled()) {
                splashLayout.versionContainer.setBackgroundResource(R.drawable.bg_version_premium)
                splashLayout.splashTriangle.setImageResource(R.drawable.triangle_premium)
                splashLayout.textCandy.setTextColor(colorPremiumAccent)
                splashLayout.splashTextVersion.setTextColor(colorPremiumPrimary)
                splashLayout.ivSplashCandy.setImageResource(R.drawable.premium_candy)
            } else {
                splashLayout.versionContainer.setBackgroundResource(R.drawable.bg_version_free)
                splashLayout.splashTriangle.setImageResource(R.drawable.triangle_free)
                splashLayout.textCandy.setTextColor(colorDefaultAccent)
                splashLayout.splashTextVersion.setTextColor(colorDefaultPrimary)
                splashLayout.ivSplashCandy.setImageResource(R.drawable.default_candy)
            }
        } else {
            val splashLayout = binding.splashLayout
            splashLayout.splashTextVersion.text = "4.5.0"
            val colorPremiumAccent = resources.getColor(R.color.main_premium_color)
            val colorPremiumPrimary = resources.getColor(R.color.colorPremiumPrimary)
            val colorDefaultAccent = resources.getColor(R.color.white)
            val colorDefaultPrimary = resources.getColor(R.color.colorDefaultPrimary)
            if (isPremiumThemeEnabled()) {
                splashLayout.versionContainer.setBackgroundResource(R.drawable.bg_version_premium)
                splashLayout.splashTriangle.setImageResource(R.drawable.triangle_premium)
                splashLayout.textCandy.setTextColor(colorPremiumAccent)
                splashLayout.splashTextVersion.setTextColor(colorPremiumPrimary)
                splashLayout.ivSplashCandy.setImageResource(R.drawable.premium_candy)
            } else {
                splashLayout.versionContainer.setBackgroundResource(R.drawable.bg_version_free)
                splashLayout.splashTriangle.setImageResource(R.drawable.triangle_free)
                splashLayout.textCandy.setTextColor(colorDefaultAccent)
                splashLayout.splashTextVersion.setTextColor(colorDefaultPrimary)
                splashLayout.ivSplashCandy.setImageResource(R.drawable.default_candy)
            }
        }
    }

    private fun handleMainActivityAction(mainActivityAction: MainActivityAction) {
        when (mainActivityAction) {
            MainActivityAction.Main -> {
                viewModel.setIsSplashShowed()
            }

            MainActivityAction.ShowAppUpdateAvailable -> {
                showUpdateAvailable()
            }

            MainActivityAction.ShowApiOutdated -> {
                showApiOutdated()
            }

            is MainActivityAction.StartStealthMode -> {
                // The config carried by the action goes straight to VpnProvider. The callback
                // starts the timeout timer once VpnProvider invokes it.
                vpnProvider.startVpn(mainActivityAction.config) { connectionTimeoutTimer.start() }
            }
        }
    }

    private fun setupPhoneNavigation() {
        // If the layout has no NavHostFragment, navigation setup is skipped entirely.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.navHostFragment) as? NavHostFragment
                ?: return
        navHostFragment.navController.run {
            graph = navInflater.inflate(R.navigation.application_navigation)
        }
        // Clearing the tint list makes the bottom bar draw its icons in their own drawable
        // colours.
        binding.vBottomNavigation.itemIconTintList = null
        binding.vBottomNavigation.setupWithNavController(navHostFragment.navController)
    }

    private fun onClickGoPremium() {
        // The log call happens before the purchase screen opens, for both the deep-link and
        // notification paths.
        viewModel.logGet24hLimit()
        startPurchasePremium()
    }

    private fun startPurchasePremium() {
        // The Amazon-installed build gets its own purchase activity; every other install source
        // gets PurchaseActivity.
        if (isInstalledFromAmazon()) {
            this.startActivity(Intent(this, PremiumPurchaseActivity::class.java))
        } else {
            this.startActivity(Intent(this, PurchaseActivity::class.java))
        }
    }

    private fun actionAfterConnectionTimeoutEvent() {
        // The attempt that timed out is always disconnected first. A retry through
        // startStealthMode follows only when the current connection is the stealth-mode config.
        vpnProvider.disconnectVpn()
        if (isStealthModeConfigConnection()) {
            startStealthMode()
        }
    }
}
