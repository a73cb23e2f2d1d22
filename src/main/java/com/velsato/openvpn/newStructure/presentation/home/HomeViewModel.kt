/*
 * Backs the home screen of a VPN client. It fetches a connection config from the API and hands it
 * to the attached listener to start the tunnel, checks the saved subscription with the server, and
 * records connection logs and usage analytics. One-shot screen commands go through an unbounded
 * channel as MainActivityNavigation values. Status, timeout and no-internet signals go through
 * shared flows that drop any emission made while nothing collects. connectToVpn stores the fetched
 * config in connectedVPNConfig, and onVpnConnected and saveConnectionLog only act once it is set.
 */
package com.velsato.openvpn.newStructure.presentation.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.velsato.core.model.AlertData
import com.velsato.core.model.SelectedCountry
import com.velsato.core.provider.PreferenceProvider
import com.velsato.core.provider.StringAware
import com.velsato.core.provider.StringProvider
import com.velsato.core.viewmodel.ErrorViewModel
import com.velsato.core.viewmodel.postErrorAlert
import com.velsato.database.DatabaseManager
import com.velsato.database.model.ConnectionLogItem
import com.velsato.openvpn.R
import com.velsato.openvpn.billing.BillingManager
import com.velsato.openvpn.billing.BillingResult
import com.velsato.openvpn.domain.model.RemoteConfig
import com.velsato.openvpn.domain.model.VPNConfig
import com.velsato.openvpn.domain.model.isPurchaseOutdated
import com.velsato.openvpn.domain.model.needToRestoreSubscription
import com.velsato.openvpn.domain.model.toSelectedCountry
import com.velsato.openvpn.io.mapping.toValidateSubscriptionData
import com.velsato.openvpn.io.mapping.toVpnConfig
import com.velsato.openvpn.io.request.buildConnectionRequestData
import com.velsato.openvpn.io.request.buildValidateSubscriptionRequestData
import com.velsato.openvpn.io.service.ApiService
import com.velsato.openvpn.newStructure.domain.interactor.ApplicationInteractor
import com.velsato.openvpn.newStructure.domain.model.SelectCountryAction
import com.velsato.openvpn.newStructure.presentation.provider.DeviceOSNameProvider
import com.velsato.openvpn.utils.FirebaseLogger
import com.velsato.openvpn.utils.getErrorMessage
import com.velsato.vpn.core.ConnectionStatus
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import ru.gildor.coroutines.retrofit.Result
import ru.gildor.coroutines.retrofit.awaitResult

/**
 * errors is the LiveData that ErrorViewModel requires, and alerts raised here go through
 * postErrorAlert. StringAware lets getString resolve text through stringProvider.
 */
class HomeViewModel(
    override val stringProvider: StringProvider,
    private val apiService: ApiService,
    private val preferenceProvider: PreferenceProvider,
    private val firebaseLogger: FirebaseLogger,
    private val databaseManager: DatabaseManager,
    private val applicationInteractor: ApplicationInteractor,
    private val deviceOSNameProvider: DeviceOSNameProvider,
) : ViewModel(), ErrorViewModel, StringAware {
    override val errors: MutableLiveData<AlertData> = MutableLiveData<AlertData>()

    /**
     * One-shot events, kept in order until the screen receives each once; StartMain comes first.
     */
    private val _navigationEvent = Channel<MainActivityNavigation?>(Channel.UNLIMITED).apply { trySend(StartMain) }
    /**
     * receiveAsFlow hands each event to only one collector, so two collectors would split the
     * events rather than both seeing every one.
     */
    val navigationEvent: Flow<MainActivityNavigation?> = _navigationEvent.receiveAsFlow()

    val premiumPurchasedLiveData: LiveData<out Boolean> = preferenceProvider.observePremiumPurchased()
    val vpnUsedTimeLiveData: LiveData<out Long> = preferenceProvider.observeVPNUsedTime()

    /**
     * With no replay and no buffer, an emit made while nothing is subscribed is lost, so the
     * screen must be collecting before these events are sent.
     */
    private val _vpnConnectionTimeoutEvent: MutableSharedFlow<Unit> = MutableSharedFlow()
    private val _vpnConnectionStatusEvent: MutableSharedFlow<ConnectionStatus> = MutableSharedFlow()
    private val _stealthModeConnectionStatusEvent: MutableSharedFlow<ConnectionStatus> = MutableSharedFlow()

    /**
     * WhileSubscribed(5000) keeps the preference observed for five seconds after the last
     * collector leaves, so a quick configuration change does not restart it. Until the first value
     * arrives, the stored preference is the value.
     */
    val isStealthModeEnabled: StateFlow<Boolean> = preferenceProvider.observeIsStealthModeEnabled()
        // a missing value counts as disabled
        .map { it ?: false }
        .asFlow()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = preferenceProvider.isStealthModeEnabled,
        )

    private val _noInternetEvent: MutableSharedFlow<Unit> = MutableSharedFlow()

    /**
     * The banner shows only when neither flag is true, and a null from either source counts as not
     * true. For example, first-connection null with premium false gives true. combine emits only
     * after both sources have emitted, and until then the initial value read from preferences
     * stands.
     */
    val shouldShowAdBannerStateFlow: StateFlow<Boolean> =
        combine(
            preferenceProvider.observeIsUserFirstConnection().asFlow(),
            preferenceProvider.observePremiumPurchased().asFlow(),
        ) { isUserFirstConnection, isPremiumPurchased ->
            isUserFirstConnection != true && isPremiumPurchased != true
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = !preferenceProvider.isUserFirstConnection && !preferenceProvider.isPremiumPurchased,
        )

    val selectCountryActionStateFlow: StateFlow<SelectCountryAction?> =
        applicationInteractor.selectCountryActionStateFlow

    /**
     * asFlow gives a cold flow, so each collector starts its own observation of the LiveData.
     */
    val connectedCountryFlow: Flow<SelectedCountry?> =
        preferenceProvider
            .observeCountry()
            .asFlow()

    val unableToConnectStealthModeEvent: SharedFlow<Unit> = applicationInteractor.unableToConnectStealthModeEvent

    /**
     * Kept until a collector receives it, so a collector that subscribes after the send still
     * gets it, once.
     */
    private val _startStealthModeEvent = Channel<Unit>(Channel.CONFLATED)
    val startStealthModeEvent: Flow<Unit> = _startStealthModeEvent.receiveAsFlow()

    /**
     * CONFLATED keeps at most one pending event, so several sends before collection collapse into
     * one delivery.
     */
    private val _startStealthModeIfEnabledEvent = Channel<Unit>(Channel.CONFLATED)
    val startStealthModeIfEnabledEvent: Flow<Unit> = _startStealthModeIfEnabledEvent.receiveAsFlow()

    /**
     * Each getter returns a read-only view over the same underlying flow.
     */
    val vpnConnectionTimeoutEvent: SharedFlow<Unit> get() = _vpnConnectionTimeoutEvent.asSharedFlow()
    val vpnConnectionStatusEvent: SharedFlow<ConnectionStatus> get() = _vpnConnectionStatusEvent.asSharedFlow()
    val stealthModeConnectionStatusEvent: SharedFlow<ConnectionStatus>
        get() = _stealthModeConnectionStatusEvent.asSharedFlow()
    val noInternetEvent: SharedFlow<Unit> get() = _noInternetEvent.asSharedFlow()

    /**
     * Set only by connectToVpn when a config arrives, and not reset here, so later callbacks use
     * the most recently fetched config.
     */
    private var connectedVPNConfig: VPNConfig? = null
    /**
     * Epoch millis of the last tunnel start, where 0 means there is no connection to log.
     * saveConnectionLog sets it back to 0, so each connection is logged at most once.
     */
    private var connectionStartDate = 0L
    /**
     * Set by the screen. If it is null, a config is still fetched and stored but no tunnel is
     * started.
     */
    var vpnListener: StartVpnListener? = null

    /**
     * First marks the connection as not using a stealth-mode config, then shows the connecting
     * animation and requests a config. A body that maps to a config starts the VPN. An unmappable
     * body, an HTTP error or an exception each post FailedToGetVpnConfig, followed by a per-case
     * step.
     */
    fun connectToVpn(country: SelectedCountry?) {
        preferenceProvider.saveIsStealthModeConfigConnection(false)
        viewModelScope.launch {
            postNavigation(ShowStartConnectingVpnAnim)
            // A null country also sends a null countryId. A manual country such as isAutoSelect
            // false sends its id, while isAutoSelect true sends null.
            val result = apiService
                .getConfigForConnection(
                    body = buildConnectionRequestData(
                        subscriptionReceipt = preferenceProvider.savedPurchase,
                        // auto-selected countries let the server choose
                        countryId = country.takeIf { it?.isAutoSelect == false }?.id,
                        deviceOS = deviceOSNameProvider.getDeviceOSName(),
                    ),
                ).awaitResult()
            when (result) {
                is Result.Ok -> {
                    result.value.toVpnConfig().onSuccess { vpnConfig ->
                        connectedVPNConfig = vpnConfig.copy(isAutoSelect = country?.isAutoSelect ?: true)
                        vpnListener?.startVpnFromViewModel(vpnConfig)
                        firebaseLogger.logConnectToServerEvent(vpnConfig)
                    }.onFailure { exception ->
                        FirebaseCrashlytics.getInstance().recordException(exception)
                        postErrorAlert()
                        postNavigation(FailedToGetVpnConfig)
                    }
                }

                is Result.Error -> {
                    postNavigation(FailedToGetVpnConfig)
                    // FailedToGetVpnConfig is queued before the follow-up step, so the screen
                    // receives the two in that order.
                    when (result.response.code()) {
                        NOT_FOUND -> {
                            // The alert text comes from the error response, with the generic
                            // unexpected-error string as fallback, and the saved country is then
                            // cleared.
                            postErrorAlert(message = getErrorMessage(result, getString(R.string.unexpected_error)))
                            preferenceProvider.removeCountry()
                        }

                        INVALID_SUBSCRIPTION_RECEIPT -> {
                            // Status 498 drops the saved receipt and asks the screen to show the
                            // outdated-purchase flow.
                            preferenceProvider.clearPurchase()
                            postNavigation(ShowPurchaseOutdated)
                        }

                        else -> {
                            // Any other HTTP status falls back to stealth mode, and so does a
                            // failed call in the exception branch below.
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

    fun startCheckNonAcknowledgedPurchase(billing: BillingManager) {
        // Launched in viewModelScope, so the billing check is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch {
            checkNonAcknowledgedPurchase(billing)
        }
    }

    fun validateSubscription(billing: BillingManager) {
        viewModelScope.launch {
            // Prefers the saved receipt and falls back to the last subscription from billing. With
            // neither, the method ends without posting PurchaseUpdated.
            val purchaseToken = preferenceProvider.savedPurchase
                ?: getLastSubscriptionItem(billing)
                ?: return@launch
            val result = apiService
                .validateSubscription(
                    body = buildValidateSubscriptionRequestData(
                        subscriptionReceipt = purchaseToken,
                        deviceOS = deviceOSNameProvider.getDeviceOSName(),
                    ),
                ).awaitResult()
            // Any non-Ok result, whether an HTTP error or an exception, ends silently with no
            // navigation.
            if (result !is Result.Ok) {
                return@launch
            }
            val responseData = result.value.toValidateSubscriptionData()
            // A body that maps to null skips both checks but still posts PurchaseUpdated.
            if (responseData != null) {
                // The outdated check takes priority over the restore check. Returning here means
                // PurchaseUpdated is not posted after ShowPurchaseOutdated.
                if (isPurchaseOutdated(responseData, preferenceProvider)) {
                    preferenceProvider.clearPurchase()
                    postNavigation(ShowPurchaseOutdated)
                    return@launch
                } else if (needToRestoreSubscription(responseData, preferenceProvider)) {
                    // Persisting a token that came from billing means the next validation reads it
                    // from preferences first.
                    preferenceProvider.savePurchase(purchaseToken)
                    preferenceProvider.savePremiumThemeEnabled(true)
                }
            }
            postNavigation(PurchaseUpdated)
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

    fun onVpnConnected() {
        // Does nothing until connectToVpn has stored a config. The start time read by
        // saveConnectionLog is set here, and the connected country is saved together with its
        // auto-select flag.
        connectedVPNConfig?.let {
            connectionStartDate = System.currentTimeMillis()
            val selectedCountry = it.country.toSelectedCountry(it.isAutoSelect)
            preferenceProvider.saveCountry(selectedCountry)
            // One dialog per connection: of two posts in a row only the second reaches Home.
            if (!handleRateUsShowing()) handleFollowUsShowing()
        }
    }

    fun onVpnDisconnected() {
        val country = preferenceProvider.country
        // A missing or auto-selected country is cleared on disconnect, while a manually chosen one
        // stays saved for the next session.
        if (country == null || country.isAutoSelect) {
            preferenceProvider.removeCountry()
        }
    }

    /**
     * Puts the connection that just ended in the log, while tracking is on.
     */
    fun saveConnectionLog(downloadTraffic: String, uploadTraffic: String) {
        // Logging needs a config from connectToVpn, a start time from onVpnConnected, and
        // statistics tracking turned on.
        val country = connectedVPNConfig?.country ?: return
        if (connectionStartDate == 0L || !preferenceProvider.isStatisticsTrackingEnabled) return
        // Duration uses whole seconds with the remainder truncated. For example, a start at
        // 1,000,000 ms and an end at 1,125,500 ms gives 125. The id is the start time in millis
        // written as text.
        val item = ConnectionLogItem(
            id = connectionStartDate.toString(),
            duration = (System.currentTimeMillis() - connectionStartDate) / 1000,
            startDate = connectionStartDate,
            downloadTraffic = downloadTraffic,
            uploadTraffic = uploadTraffic,
            country = country.name,
            countryUrl = country.flagUrl,
        )
        // Reset before the write starts, so a repeated call for the same connection returns early
        // instead of logging twice.
        connectionStartDate = 0L
        viewModelScope.launch(Dispatchers.IO) { databaseManager.saveConnectionStatistics(item) }
    }

    fun onTimeLimitNotificationClick() {
        val isPremiumPurchased = preferenceProvider.isPremiumPurchased
        firebaseLogger.logTimeLimitNotificationClick(isPremiumPurchased)
    }

    fun onManualCountryChanged(id: String) {
        firebaseLogger.logManualCountrySelect(id)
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
     * Counts app starts per local calendar day, comparing dd/MM/yyyy strings. The third start on
     * one day gives a count of 3 and logs session3, and a fourth start logs nothing. On a new day
     * the stored day is replaced and the count restarts at 1.
     */
    fun startSession() {
        val currentDate = SimpleDateFormat("dd/MM/yyyy").format(Date())
        val sessionDayCount = if (preferenceProvider.sessionDay == currentDate) {
            preferenceProvider.sessionDayCount + 1
        } else {
            preferenceProvider.saveSessionDay(currentDate)
            1
        }
        preferenceProvider.saveSessionDayCount(sessionDayCount)

        if (sessionDayCount == 2) {
            firebaseLogger.logSession2()
        } else if (sessionDayCount == 3) {
            firebaseLogger.logSession3()
        }

        checkAppUse(currentDate)
    }

    private fun checkAppUse(currentDate: String) {
        // Keeps the last seven distinct start days, with the newest in startVpnDay1, shifting each
        // slot down by one only when a new day appears. Repeat starts on the same day change
        // nothing.
        if (preferenceProvider.startVpnDay1 != currentDate) {
            preferenceProvider.saveStartVpnDay7(preferenceProvider.startVpnDay6)
            preferenceProvider.saveStartVpnDay6(preferenceProvider.startVpnDay5)
            preferenceProvider.saveStartVpnDay5(preferenceProvider.startVpnDay4)
            preferenceProvider.saveStartVpnDay4(preferenceProvider.startVpnDay3)
            preferenceProvider.saveStartVpnDay3(preferenceProvider.startVpnDay2)
            preferenceProvider.saveStartVpnDay2(preferenceProvider.startVpnDay1)
            preferenceProvider.saveStartVpnDay1(currentDate)

            val formatter = SimpleDateFormat("dd/MM/yyyy")

            val currentDateTime = Date()
            val calendar = Calendar.getInstance()

            calendar.time = currentDateTime
            // The calendar steps back two days at a time, giving 2, 4 and 6 days ago. Slots hold
            // strictly older distinct days, so slot 3 equal to two days ago means the app was
            // started on each of the last three days. Slots 5 and 7 show the same for five and
            // seven days.
            calendar.add(Calendar.DATE, -2)
            val yesterdayDate3 = formatter.format(calendar.time)

            calendar.add(Calendar.DATE, -2)
            val yesterdayDate5 = formatter.format(calendar.time)

            calendar.add(Calendar.DATE, -2)
            val yesterdayDate7 = formatter.format(calendar.time)

            if (yesterdayDate3 == preferenceProvider.startVpnDay3) {
                firebaseLogger.logAppUse3()
            }
            if (yesterdayDate5 == preferenceProvider.startVpnDay5) {
                firebaseLogger.logAppUse5()
            }
            if (yesterdayDate7 == preferenceProvider.startVpnDay7) {
                firebaseLogger.logAppUse7()
            }
        }
    }

    fun scheduleRateUs() {
        // Truncates now to local midnight and adds three days. The set call leaves milliseconds as
        // they were, so a call in the afternoon schedules the dialog for just after midnight three
        // days ahead.
        val dateSchedule =
            Calendar.getInstance().apply {
                val year = get(Calendar.YEAR)
                val month = get(Calendar.MONTH)
                val dayOfMonth = get(Calendar.DATE)
                set(year, month, dayOfMonth, 0, 0, 0)
            }
        dateSchedule.add(Calendar.DAY_OF_YEAR, RATE_US_SCHEDULE_DAYS)
        preferenceProvider.saveRateUsScheduleDate(dateSchedule.timeInMillis)
        firebaseLogger.logRateUsClick(isRateClicked = false)
    }

    fun disableRateUsShowing() {
        // currentTimeMillis never reaches Long.MAX_VALUE, so handleRateUsShowing never shows the
        // dialog after this.
        preferenceProvider.saveRateUsScheduleDate(Long.MAX_VALUE)
        firebaseLogger.logRateUsClick(isRateClicked = true)
    }

    fun sendVpnConnectionTimeoutEvent() {
        // Emitting inside a launch keeps the caller from suspending. Any event sent while nothing
        // collects is dropped.
        viewModelScope.launch {
            _vpnConnectionTimeoutEvent.emit(Unit)
        }
    }

    fun sendVpnConnectionStatusEvent(connectionStatus: ConnectionStatus) {
        viewModelScope.launch {
            _vpnConnectionStatusEvent.emit(connectionStatus)
        }
    }

    fun sendStealthModeConnectionStatus(connectionStatus: ConnectionStatus) {
        viewModelScope.launch {
            _stealthModeConnectionStatusEvent.emit(connectionStatus)
        }
    }

    fun sendNoInternetEvent() {
        viewModelScope.launch {
            _noInternetEvent.emit(Unit)
        }
    }

    fun clearSelectCountryAction() {
        applicationInteractor.setSelectCountryAction(null)
    }

    fun sendStartStealthModeEvent() {
        // send on a conflated channel does not suspend; a pending unreceived event is replaced by
        // this one.
        viewModelScope.launch {
            _startStealthModeEvent.send(Unit)
        }
    }

    fun sendStartStealthModeIfEnabledEvent() {
        viewModelScope.launch {
            _startStealthModeIfEnabledEvent.send(Unit)
        }
    }

    /**
     * Every billing outcome other than Success yields null, and in validateSubscription that null
     * ends the validation.
     */
    private suspend fun getLastSubscriptionItem(billing: BillingManager): String? {
        val result = billing.getLastSubscriptionItem()
        return when (result) {
            is BillingResult.Failure, BillingResult.FeatureNotSupported, BillingResult.NotConnected -> null
            is BillingResult.Success -> result.data
        }
    }

    private suspend fun checkNonAcknowledgedPurchase(billing: BillingManager): String? {
        val result = billing.checkNonAcknowledgedPurchase()
        return when (result) {
            is BillingResult.Failure, BillingResult.FeatureNotSupported, BillingResult.NotConnected -> null
            is BillingResult.Success -> result.data
        }
    }

    private suspend fun saveRemoteConfig(remoteConfig: RemoteConfig) {
        withContext(Dispatchers.IO) {
            databaseManager.saveStealthModeConfigs(remoteConfig.stealthModeConfigs.asReversed())
        }

        preferenceProvider.saveFreeSessionTimeLimit(remoteConfig.freeSessionTime)
        preferenceProvider.saveVPNConnectionTimeout(remoteConfig.vpnConnectionTimeout)
        preferenceProvider.saveBannerImageUrl(remoteConfig.banner.image)
        preferenceProvider.saveBannerImageClickLink(remoteConfig.banner.link)
        preferenceProvider.saveFaq(remoteConfig.faq)
    }

    /**
     * The counter only advances once the scheduled date has passed. When the returned count
     * reaches 10, for example after going from 9 to 10, the dialog is posted, the count is cleared
     * and true tells onVpnConnected to skip the follow-up check.
     */
    private fun handleRateUsShowing(): Boolean {
        val rateUsScheduleDate = preferenceProvider.rateUsScheduleDate
        val shouldShowRateUs = System.currentTimeMillis() >= rateUsScheduleDate
        if (shouldShowRateUs) {
            val count = preferenceProvider.incrementRateUsConnectionsCount()
            if (count == CONNECTIONS_FOR_RATE_US) {
                postNavigation(ShowRateUsDialog)
                preferenceProvider.clearRateUsConnectionCount()
                return true
            }
        }
        return false
    }

    /**
     * Premium users never advance this counter. For others, the twentieth counted connection posts
     * the dialog and clears the count, so the cycle starts again.
     */
    private fun handleFollowUsShowing() {
        val isPremiumPurchased = preferenceProvider.isPremiumPurchased
        if (!isPremiumPurchased) {
            val count = preferenceProvider.incrementFollowUsConnectionsCount()
            if (count == CONNECTIONS_FOR_FOLLOW_US) {
                postNavigation(ShowFollowUsDialog)
                preferenceProvider.clearFollowUsConnectionCount()
            }
        }
    }

    /**
     * Every post reaches the collector, in order, even two in a row.
     */
    private fun postNavigation(mainActivityNavigation: MainActivityNavigation) {
        // The channel has unlimited capacity and is not closed here, so this trySend does not fail
        // for lack of room.
        _navigationEvent.trySend(mainActivityNavigation)
    }

    companion object {
        /**
         * Both codes are compared with the HTTP status of the config response in connectToVpn.
         */
        private const val NOT_FOUND = 404
        private const val INVALID_SUBSCRIPTION_RECEIPT = 498
        private const val RATE_US_SCHEDULE_DAYS = 3
        private const val CONNECTIONS_FOR_RATE_US = 10
        private const val CONNECTIONS_FOR_FOLLOW_US = 20
    }
}
