/*
 * Drives the main screen's startup and connection flow. Startup checks the API version, then
 * fetches remote config, which replaces the stored stealth mode configs and saves limits, banner
 * and FAQ to preferences, and finally posts StartMain and checks for an app update. A regular
 * connect fetches a server config, hands it to vpnListener and keeps it in connectedVPNConfig
 * until onVpnConnected saves the country and counts connections toward the rate-us and follow-us
 * dialogs. Failed requests fall back to stealth mode, which walks a sorted config list by an index
 * kept across calls. It also keeps per-day session counts and a seven-day usage history in
 * preferences.
 */
package com.velsato.openvpn.ui.main

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.velsato.core.livedata.NavigationLiveData
import com.velsato.core.model.AlertData
import com.velsato.core.model.SelectedCountry
import com.velsato.core.provider.PreferenceProvider
import com.velsato.core.provider.StringAware
import com.velsato.core.provider.StringProvider
import com.velsato.core.viewmodel.CoroutineScopeViewModel
import com.velsato.core.viewmodel.ErrorViewModel
import com.velsato.core.viewmodel.NavigationViewModel
import com.velsato.core.viewmodel.postErrorAlert
import com.velsato.core.viewmodel.postNavigation
import com.velsato.database.DatabaseManager
import com.velsato.database.model.StealthModeConfigItem
import com.velsato.openvpn.R
import com.velsato.openvpn.billing.BillingManager
import com.velsato.openvpn.billing.BillingResult
import com.velsato.openvpn.domain.model.RemoteConfig
import com.velsato.openvpn.domain.model.VPNConfig
import com.velsato.openvpn.domain.model.isPurchaseOutdated
import com.velsato.openvpn.domain.model.needToRestoreSubscription
import com.velsato.openvpn.domain.model.toSelectedCountry
import com.velsato.openvpn.extensions.getDeviceOSName
import com.velsato.openvpn.io.mapping.toApiVersion
import com.velsato.openvpn.io.mapping.toRemoteConfig
import com.velsato.openvpn.io.mapping.toValidateSubscriptionData
import com.velsato.openvpn.io.mapping.toVpnConfig
import com.velsato.openvpn.io.request.buildConnectionRequestData
import com.velsato.openvpn.io.request.buildValidateSubscriptionRequestData
import com.velsato.openvpn.io.service.ApiService
import com.velsato.openvpn.utils.DebugLog
import com.velsato.openvpn.utils.FirebaseLogger
import com.velsato.openvpn.utils.HasContext
import com.velsato.openvpn.utils.getErrorMessage
import com.velsato.openvpn.utils.isApiOutdated
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.gildor.coroutines.retrofit.Result
import ru.gildor.coroutines.retrofit.awaitResult

/**
 * context is used for reading bundled assets, the device OS name and the app update manager; the
 * other dependencies are held for the whole lifetime of the view model.
 */
class MainActivityViewModel(
    override val context: Context,
    private val apiService: ApiService,
    override val stringProvider: StringProvider,
    private val preferenceProvider: PreferenceProvider,
    private val firebaseLogger: FirebaseLogger,
    private val databaseManager: DatabaseManager,
) : CoroutineScopeViewModel(), ErrorViewModel, StringAware, NavigationViewModel<MainActivityNavigation>,
    HasContext {

    companion object {
        /**
         * Bundled stealth mode configs, read from assets in this order when the database holds none.
         */
        private const val STEALTH_MODE_CONFIG_NAME1 = "stealth-2023-servarica-ca-tcp.ovpn"
        private const val STEALTH_MODE_CONFIG_NAME2 = "stealth-2023-servarica-ca-udp.ovpn"
        private const val STEALTH_MODE_CONFIG_NAME3 = "stealth-2023-virmach-de_tcp_443.ovpn"
        private const val STEALTH_MODE_CONFIG_NAME4 = "stealth-2023-virmach-de_udp_80.ovpn"
        private const val STEALTH_MODE_CONFIG_NAME5 = "stealth-2024-02-servarica-ca-udp.ovpn"
        /**
         * Connection counts at which each dialog is posted; the counters are cleared when the
         * dialog is shown, so the dialog comes back after as many further connections.
         */
        private const val CONNECTIONS_FOR_RATE_US = 10
        private const val CONNECTIONS_FOR_FOLLOW_US = 20

        /**
         * Rate-us is postponed by this many days, counted from midnight of the day scheduleRateUs
         * is called.
         */
        private const val RATE_US_SCHEDULE_DAYS = 3
        /**
         * HTTP status codes checked on failed config requests; 498 is handled as an outdated
         * subscription receipt.
         */
        private const val INVALID_SUBSCRIPTION_RECEIPT = 498
        private const val NOT_FOUND = 404
    }

    override val errors = MutableLiveData<AlertData>()
    override val navigationEvent = NavigationLiveData<MainActivityNavigation>()
    private val premiumPurchasedLiveData = preferenceProvider.observePremiumPurchased()
    private val vpnUsedTimeLiveData = preferenceProvider.observeVPNUsedTime()

    /**
     * Position of the next stealth config to try. It is advanced after each start, stepped back on
     * resume and reset on a stealth connection; when it equals the list size, every config has
     * been tried.
     */
    private var stealthModeConnectionConfigIndex = 0
    /**
     * Cancelled before each new start, so only one stealth config selection runs at a time.
     */
    private var connectStealthModeJob: Job? = null
    /**
     * Config of the last successful server request, read by onVpnConnected to save the connected
     * country.
     */
    private var connectedVPNConfig: VPNConfig? = null

    /**
     * Lazy, so the update manager is only created when the first update check runs.
     */
    private val appUpdateInfo = lazy { AppUpdateManagerFactory.create(context).appUpdateInfo }

    /**
     * Receives fetched configs to start; if it is null, a fetched config is stored and logged but
     * nothing is started.
     */
    var vpnListener: StartVpnListener? = null

    fun getPremiumPurchasedLiveData() = premiumPurchasedLiveData
    fun getVpnUsedTimeLiveData() = vpnUsedTimeLiveData

    /**
     * Any non-Ok result, whether an HTTP error or an exception, turns stealth mode on and skips
     * the remote config fetch, going straight to the main screen.
     */
    fun checkApiVersion() {
        launch {
            val result = apiService.getCurrentApiVersion().awaitResult()
            if (result is Result.Ok) {
                val apiVersion = result.value.toApiVersion()
                if (isApiOutdated(apiVersion?.versionNumber)) {
                    // Stops startup here: no remote config and no StartMain.
                    postNavigation(ShowApiOutdated)
                } else {
                    fetchRemoteConfig()
                }
            } else {
                saveStealthModeEnabled(true)
                startMain()
            }
        }
    }

    fun connectToVpn(country: SelectedCountry?) {
        DebugLog.d("try connectToVpn")
        // Marks this as a regular connection before the request; startStealthMode sets the flag
        // back to true.
        preferenceProvider.saveIsStealthModeConfigConnection(false)
        launch {
            postNavigation(ShowStartConnectingVpnAnim)
            val savedPurchase = preferenceProvider.savedPurchase
            // No country id is sent when no country is given or auto-select is on.
            val countryId =
                if (country == null || country.isAutoSelect) null else country.id

            val result = apiService.getConfigForConnection(
                buildConnectionRequestData(savedPurchase, countryId, getDeviceOSName(context))
            )
                .awaitResult()
            when (result) {
                is Result.Ok -> {
                    // A response that fails to map is handled the same as an empty one: error
                    // alert plus FailedToGetVpnConfig.
                    val vpnConfig = result.value.toVpnConfig().getOrNull()

                    if (vpnConfig != null) {
                        //  Kept with the auto-select flag so onVpnConnected can save the country
                        connectedVPNConfig = vpnConfig.copy(isAutoSelect = country?.isAutoSelect ?: true)

                        vpnListener?.startVpnFromViewModel(vpnConfig)
                        firebaseLogger.logConnectToServerEvent(vpnConfig)
                    } else {
                        postErrorAlert()
                        postNavigation(FailedToGetVpnConfig)
                    }
                }

                is Result.Error -> {
                    // Posted for every error code, before the code-specific navigation below.
                    postNavigation(FailedToGetVpnConfig)

                    when (result.response.code()) {
                        // On 404 the saved country is dropped and the UI is switched to
                        // auto-select, with the server's error message or a generic one.
                        NOT_FOUND -> {
                            postErrorAlert(message = getErrorMessage(result, getString(R.string.unexpected_error)))
                            preferenceProvider.removeCountry()
                            postNavigation(ShowAutoSelect)
                        }

                        INVALID_SUBSCRIPTION_RECEIPT -> {
                            postNavigation(ShowPurchaseOutdated)
                        }

                        else -> {
                            // Any other code, for example 500, falls back to stealth mode, as does
                            // a thrown exception below.
                            postNavigation(AutoConnectStealthMode)
                        }
                    }
                }

                is Result.Exception -> {
                    postNavigation(FailedToGetVpnConfig)
                    postNavigation(AutoConnectStealthMode)
                }
            }
        }
    }

    /**
     * The purchase token returned by the check is discarded; only the call's side effects in
     * BillingManager remain.
     */
    fun startCheckNonAcknowledgedPurchase(billing: BillingManager) {
        launch {
            checkNonAcknowledgedPurchase(billing)
        }
    }

    fun validateSubscription(billing: BillingManager) {
        launch {
            // Uses the saved purchase first, then the last subscription from billing; with
            // neither, nothing is sent.
            val receipt = preferenceProvider.savedPurchase ?: getLastSubscriptionItem(billing) ?: return@launch

            val result = apiService.validateSubscription(buildValidateSubscriptionRequestData(receipt, getDeviceOSName(context)))
                .awaitResult()

            when (result) {
                is Result.Ok -> {
                    val data = result.value.toValidateSubscriptionData()

                    // Null mapped data skips both checks, but PurchaseUpdated is still posted.
                    if (data != null) {
                        if (data.isPurchaseOutdated(preferenceProvider)) {
                            postNavigation(ShowPurchaseOutdated)
                        } else if (data.needToRestoreSubscription(preferenceProvider)) {
                            preferenceProvider.savePurchase(receipt)
                            preferenceProvider.savePremiumThemeEnabled(true)
                        }
                    }

                    postNavigation(PurchaseUpdated)
                }

                else -> {}
            }
        }
    }

    fun onSocialMediaLinkClicked(socialMediaName: String) {
        firebaseLogger.logSocialMediaLinkClick(socialMediaName)
    }

    fun logFAQClick() {
        firebaseLogger.logFAQClick()
    }

    fun logLogClick() {
        firebaseLogger.logLogClick()
    }

    /**
     * Trace with configs [A, B, C]: the first call starts A and moves the index to 1; a resume
     * steps back to 0 and starts A again; after C the index is 3, equal to the size, so
     * ShowUnableToConnectStealthMode is posted.
     */
    fun startStealthMode(isResume: Boolean = false) {
        if (isResume) {
            // At 0 there is no earlier config, so a resume starts the first one.
            if (stealthModeConnectionConfigIndex != 0) {
                //  Step back so the config started before the resume is tried again
                stealthModeConnectionConfigIndex--
            }
        }

        connectStealthModeJob?.cancel()
        connectStealthModeJob = launch {
            // The list is rebuilt on every call, so a changed database changes which config the
            // index points to.
            val stealthModeConfigs = getSortedStealthModeConfigs()

            if (stealthModeConnectionConfigIndex == stealthModeConfigs.size) {
                firebaseLogger.logStealthModeUnavailable()
                postNavigation(ShowUnableToConnectStealthMode)
                return@launch
            }

            preferenceProvider.saveIsStealthModeConfigConnection(true)
            // If the index is past the end, getOrNull yields null and the job ends without any
            // navigation.
            val config = stealthModeConfigs.getOrNull(stealthModeConnectionConfigIndex) ?: return@launch
            postNavigation(StartStealthMode(config, stealthModeConnectionConfigIndex, stealthModeConfigs.size))
            stealthModeConnectionConfigIndex++
        }
    }

    /**
     * Resetting the index makes the next failure start again from the first config; the remote
     * config fetch then ends in startMain.
     */
    fun onStealthModeConnected() {
        firebaseLogger.logConnectToStealthModeEvent()
        stealthModeConnectionConfigIndex = 0
        fetchRemoteConfig()
    }

    fun onVpnConnected() {
        // Returns silently if no server config was fetched.
        val vpnConfig = connectedVPNConfig ?: return
        val country = vpnConfig.country.toSelectedCountry(vpnConfig.isAutoSelect)
        preferenceProvider.saveCountry(country)

        handleRateUsShowing()
        handleFollowUsShowing()
    }

    fun onVpnDisconnected() {
        val selectedCountry = preferenceProvider.country
        // A manually chosen country stays saved; an auto-selected one, or none, is cleared and the
        // indicator reset.
        if (selectedCountry == null || selectedCountry.isAutoSelect) {
            preferenceProvider.removeCountry()
            postNavigation(ChangeCountryIndicator(null))
        }
    }

    fun onTimeLimitNotificationClick() {
        firebaseLogger.logTimeLimitNotificationClick(preferenceProvider.isPremiumPurchased)
    }

    fun onManualCountryChanged(id: String) {
        firebaseLogger.logManualCountrySelect(id)
    }

    fun onBannerClicked() {
        postNavigation(OpenBannerLink(preferenceProvider.getBannerImageClickLink()))
        firebaseLogger.logBannerClick()
    }

    fun logOptionsClick() {
        firebaseLogger.logOptionsClick()
    }

    fun logOpenSelectCountry() {
        firebaseLogger.logSelectCountryClick()
    }

    fun logGet24hLimit() {
        firebaseLogger.logGet24hLimit()
    }

    fun logEndedDailyFreeSession() {
        firebaseLogger.logEndedDailyFreeSession()
    }

    fun saveStealthModeEnabled(isEnabled: Boolean) {
        preferenceProvider.saveStealthModeEnabled(isEnabled)
    }

    fun savePremiumThemeEnabled(isEnabled: Boolean) {
        preferenceProvider.savePremiumThemeEnabled(isEnabled)
    }

    /**
     * Counts app sessions per calendar day. Example: the first call on 10/05 stores day 10/05 with
     * count 1; a second call the same day makes the count 2 and logs logSession2.
     */
    fun startSession() {
        // The date is formatted with the default time zone and locale, so the day changes at local
        // midnight.
        val currentDate = SimpleDateFormat("dd/MM/yyyy").format(Date())

        val sessionDayCount = if (preferenceProvider.getSessionDay() == currentDate) {
            val count = preferenceProvider.getSessionDayCount() + 1
            preferenceProvider.saveSessionDayCount(count)
            count
        } else {
            preferenceProvider.saveSessionDayCount(1)
            preferenceProvider.saveSessionDay(currentDate)
            1
        }

        // Only the second and third sessions of a day are logged.
        when (sessionDayCount) {
            2 -> firebaseLogger.logSession2()
            3 -> firebaseLogger.logSession3()
        }

        checkAppUse(currentDate)
    }

    /**
     * Keeps seven slots of the most recent distinct days with app use, Day1 newest; the slots only
     * shift on the first call of a new day.
     */
    private fun checkAppUse(currentDate: String) {
        if (preferenceProvider.getStartVpnDay1() == currentDate) return

        preferenceProvider.saveStartVpnDay7(preferenceProvider.getStartVpnDay6())
        preferenceProvider.saveStartVpnDay6(preferenceProvider.getStartVpnDay5())
        preferenceProvider.saveStartVpnDay5(preferenceProvider.getStartVpnDay4())
        preferenceProvider.saveStartVpnDay4(preferenceProvider.getStartVpnDay3())
        preferenceProvider.saveStartVpnDay3(preferenceProvider.getStartVpnDay2())
        preferenceProvider.saveStartVpnDay2(preferenceProvider.getStartVpnDay1())
        preferenceProvider.saveStartVpnDay1(currentDate)

        // Each step subtracts two days, giving 2, 4 and 6 days ago. Example on 10/05: 08/05, 06/05
        // and 04/05. Since the slots hold distinct days in falling order, Day3 equal to 08/05
        // means use on each of the last three days; Day5 and Day7 mean five and seven days.
        val sdf = SimpleDateFormat("dd/MM/yyyy")
        val currentTime = Date()
        val calendar = Calendar.getInstance()
        calendar.time = currentTime
        calendar.add(Calendar.DAY_OF_MONTH, -2)
        val threeAgo = sdf.format(calendar.time)
        calendar.add(Calendar.DAY_OF_MONTH, -2)
        val fiveDaysAgo = sdf.format(calendar.time)
        calendar.add(Calendar.DAY_OF_MONTH, -2)
        val sevenDaysAgo = sdf.format(calendar.time)

        if (threeAgo == preferenceProvider.getStartVpnDay3()) {
            firebaseLogger.logAppUse3()
        }
        if (fiveDaysAgo == preferenceProvider.getStartVpnDay5()) {
            firebaseLogger.logAppUse5()
        }
        if (sevenDaysAgo == preferenceProvider.getStartVpnDay7()) {
            firebaseLogger.logAppUse7()
        }
    }

    /**
     * Example: called at 15:00 on the 10th, this stores 00:00 on the 13th, and handleRateUsShowing
     * ignores connections until then.
     */
    fun scheduleRateUs() {
        val calendar = Calendar.getInstance()
        calendar.set(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH),
            0,
            0,
            0
        )
        calendar.add(Calendar.DAY_OF_YEAR, RATE_US_SCHEDULE_DAYS)
        preferenceProvider.saveRateUsScheduleDate(calendar.timeInMillis)

        firebaseLogger.logRateUsClick(false)
    }

    fun disableRateUsShowing() {
        // System time never reaches Long.MAX_VALUE, so handleRateUsShowing always returns early
        // from then on.
        preferenceProvider.saveRateUsScheduleDate(Long.MAX_VALUE)

        firebaseLogger.logRateUsClick(true)
    }

    /**
     * On a failed request the stored stealth configs stay as they were. On success they are
     * deleted even if mapping yields null, and then stealth mode falls back to the bundled assets.
     */
    private fun fetchRemoteConfig() {
        launch {
            val result = apiService.getRemoteConfig().awaitResult()

            if (result !is Result.Ok) {
                startMain()
                return@launch
            }

            clearRemoteConfig()
            val remoteConfig = result.value.toRemoteConfig()

            if (remoteConfig != null) {
                saveRemoteConfig(remoteConfig)
            }

            startMain()
        }
    }

    private suspend fun clearRemoteConfig() {
        withContext(Dispatchers.IO) {
            databaseManager.removeAllStealthModeConfigs()
        }
    }

    /**
     * Ordering: the first stored config whose name matches a bundled name goes first, the other
     * bundled-named ones are dropped, and the rest keep database order. Example: [X, ca-udp, Y,
     * ca-tcp] gives [ca-udp, X, Y]. An empty result is filled from the five assets.
     */
    private suspend fun getSortedStealthModeConfigs(): MutableList<String> {
        return withContext(Dispatchers.IO) {
            val stealthModeList = mutableListOf<String>()
            val configs = databaseManager.getStealthModeConfigsList()

            val firstConfig = configs.find {
                it.fileName == STEALTH_MODE_CONFIG_NAME1 ||
                        it.fileName == STEALTH_MODE_CONFIG_NAME2 ||
                        it.fileName == STEALTH_MODE_CONFIG_NAME3 ||
                        it.fileName == STEALTH_MODE_CONFIG_NAME4 ||
                        it.fileName == STEALTH_MODE_CONFIG_NAME5
            }

            firstConfig?.let { first ->
                stealthModeList.add(0, first.file)
                stealthModeList.addAll(configs.filter {
                    it.fileName != STEALTH_MODE_CONFIG_NAME1
                            && it.fileName != STEALTH_MODE_CONFIG_NAME2
                            && it.fileName != STEALTH_MODE_CONFIG_NAME3
                            && it.fileName != STEALTH_MODE_CONFIG_NAME4
                            && it.fileName != STEALTH_MODE_CONFIG_NAME5
                }.map(StealthModeConfigItem::file))
            } ?: stealthModeList.addAll(configs.map(StealthModeConfigItem::file))

            if (stealthModeList.isEmpty()) {
                // Runs on the IO dispatcher with the rest of the block; each asset is read whole
                // as text and the reader is closed by use.
                stealthModeList.add(context.assets.open(STEALTH_MODE_CONFIG_NAME1).bufferedReader().use { it.readText() })
                stealthModeList.add(context.assets.open(STEALTH_MODE_CONFIG_NAME2).bufferedReader().use { it.readText() })
                stealthModeList.add(context.assets.open(STEALTH_MODE_CONFIG_NAME3).bufferedReader().use { it.readText() })
                stealthModeList.add(context.assets.open(STEALTH_MODE_CONFIG_NAME4).bufferedReader().use { it.readText() })
                stealthModeList.add(context.assets.open(STEALTH_MODE_CONFIG_NAME5).bufferedReader().use { it.readText() })
            }

            stealthModeList
        }
    }

    /**
     * Any non-success billing result becomes null, so validateSubscription stops when there is no
     * saved purchase either.
     */
    private suspend fun getLastSubscriptionItem(billingManager: BillingManager): String? {
        return when (val result = billingManager.getLastSubscriptionItem()) {
            is BillingResult.Success -> result.data
            else -> null
        }
    }

    private suspend fun checkNonAcknowledgedPurchase(billingManager: BillingManager): String? {
        return when (val result = billingManager.checkNonAcknowledgedPurchase()) {
            is BillingResult.Success -> result.data
            else -> null
        }
    }

    /**
     * The update check is asynchronous, so ShowAppUpdateAvailable can arrive after StartMain.
     */
    private fun startMain() {
        checkForAvailableUpdate()
        postNavigation(StartMain)
    }

    private suspend fun saveRemoteConfig(remoteConfig: RemoteConfig) {
        withContext(Dispatchers.IO) {
            // The configs are written to the database in reverse of the server's order.
            databaseManager.saveStealthModeConfigs(remoteConfig.stealthModeConfigs.asReversed())
        }

        preferenceProvider.saveFreeSessionTimeLimit(remoteConfig.freeSessionTime)
        preferenceProvider.saveVPNConnectionTimeout(remoteConfig.vpnConnectionTimeout)
        preferenceProvider.saveBannerImageUrl(remoteConfig.banner.image)
        preferenceProvider.saveBannerImageClickLink(remoteConfig.banner.link)
        preferenceProvider.saveFaq(remoteConfig.faq)
    }

    private fun checkForAvailableUpdate() {
        // Only a successful lookup with an available update posts navigation; failed lookups are
        // ignored.
        appUpdateInfo.value.addOnSuccessListener { info ->
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                postNavigation(ShowAppUpdateAvailable)
            }
        }
    }

    /**
     * Before the scheduled time nothing is counted. After it, each connection increments the
     * counter, and exactly the tenth posts the dialog and clears the count.
     */
    private fun handleRateUsShowing() {
        if (System.currentTimeMillis() < preferenceProvider.getRateUsScheduleDate()) return

        val connectionsCount = preferenceProvider.incrementRateUsConnectionsCount()
        if (connectionsCount == CONNECTIONS_FOR_RATE_US) {
            postNavigation(ShowRateUsDialog)
            preferenceProvider.clearRateUsConnectionCount()
        }
    }

    private fun handleFollowUsShowing() {
        // Premium users are never counted, so they never see the follow-us dialog.
        if (preferenceProvider.isPremiumPurchased) return
        val connectionsCount = preferenceProvider.incrementFollowUsConnectionsCount()
        if (connectionsCount == CONNECTIONS_FOR_FOLLOW_US) {
            postNavigation(ShowFollowUsDialog)
            preferenceProvider.clearFollowUsConnectionCount()
        }
    }
}
