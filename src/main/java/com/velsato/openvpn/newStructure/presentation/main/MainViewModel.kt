/*
 * Drives the app's start-up decision and the stealth-mode connection retries, and reports both to
 * the screen as actions. checkApiVersion starts the chain: an outdated API stops there; otherwise
 * the remote config is fetched, stored in the database and preferences, and the main screen is
 * requested. If the version request fails, stealth mode is switched on and the main screen is
 * requested without fetching the remote config. startStealthMode builds an ordered list of OpenVPN
 * config texts and sends one per call, tracking its position in stealthModeConnectionConfigIndex;
 * onStealthModeConnected resets that position and fetches the remote config; a give-up resets it
 * too.
 */
package com.velsato.openvpn.newStructure.presentation.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.velsato.core.provider.PreferenceProvider
import com.velsato.database.DatabaseManager
import com.velsato.openvpn.domain.model.RemoteConfig
import com.velsato.openvpn.io.mapping.toRemoteConfig
import com.velsato.openvpn.io.mapping.toApiVersion
import com.velsato.openvpn.io.service.ApiService
import com.velsato.openvpn.newStructure.domain.interactor.ApplicationInteractor
import com.velsato.openvpn.newStructure.presentation.provider.AssetsProvider
import com.velsato.openvpn.utils.FirebaseLogger
import com.velsato.openvpn.utils.isApiOutdated
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.UpdateAvailability
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import ru.gildor.coroutines.retrofit.Result
import ru.gildor.coroutines.retrofit.awaitResult

class MainViewModel(
    private val applicationInteractor: ApplicationInteractor,
    private val firebaseLogger: FirebaseLogger,
    private val apiService: ApiService,
    private val databaseManager: DatabaseManager,
    private val preferenceProvider: PreferenceProvider,
    private val appUpdateManager: AppUpdateManager,
    private val assetsProvider: AssetsProvider,
) : ViewModel() {
    /**
     * Holds the running stealth-mode attempt so that a new call to startStealthMode cancels it and
     * at most one runs at a time.
     */
    private var connectStealthModeJob: Job? = null

    /**
     * One-shot actions, kept in order until the screen receives each of them once, so a later
     * action cannot replace one the screen has not handled yet.
     */
    private val _mainActivityActionEvent = Channel<MainActivityAction?>(Channel.UNLIMITED)
    val mainActivityActionEvent: Flow<MainActivityAction?> = _mainActivityActionEvent.receiveAsFlow()

    /**
     * Position of the next config to send; a resumed start steps it back by one, so the config
     * that was being tried is sent again.
     */
    private var stealthModeConnectionConfigIndex: Int = 0

    /**
     * Has no replay or buffer, so an event emitted while nothing collects is dropped.
     */
    private val _vpnConnectionTimeoutEvent: MutableSharedFlow<Unit> = MutableSharedFlow()
    val vpnConnectionTimeoutEvent: SharedFlow<Unit> get() = _vpnConnectionTimeoutEvent.asSharedFlow()

    val isSplashShowedBeforeStateFlow = applicationInteractor.isSplashShowedBeforeStateFlow

    /**
     * A null preference counts as false; the first value is read directly, and
     * WhileSubscribed(5000) keeps the source active for five seconds after the last collector
     * leaves.
     */
    val isStealthModeEnabled: StateFlow<Boolean> = preferenceProvider.observeIsStealthModeEnabled().map {
        it ?: false
    }.asFlow().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), preferenceProvider.isStealthModeEnabled())

    fun checkApiVersion() {
        viewModelScope.launch {
            val result = apiService.getCurrentApiVersion().awaitResult()
            if (result is Result.Ok) {
                val apiVersion = result.value.toApiVersion()
                if (apiVersion?.versionNumber.isApiOutdated()) {
                    _mainActivityActionEvent.trySend(MainActivityAction.ShowApiOutdated)
                } else {
                    fetchRemoteConfig()
                }
            } else {
                // A failed version request forces stealth mode on and skips the remote config, so
                // the configs already stored stay in use.
                preferenceProvider.saveStealthModeEnabled(true)
                checkForUpdateAndStartMain()
            }
        }
    }

    fun logGet24hLimit() {
        firebaseLogger.logGet24hLimit()
    }

    fun setIsSplashShowed() {
        applicationInteractor.setIsSplashShowed()
    }

    fun startStealthMode(isResume: Boolean = false) {
        // On a resume, step back so the config started before it is tried again
        if (isResume && stealthModeConnectionConfigIndex != 0) {
            stealthModeConnectionConfigIndex--
        }
        connectStealthModeJob?.cancel()
        connectStealthModeJob = viewModelScope.launch {
            val stealthModeConfigs = getSortedStealthModeConfigs()
            // With an empty list, index 0 equals size 0, so this branch reports that stealth mode
            // cannot connect. Giving up turns the setting off wherever the user is, and the next
            // start begins with the first config.
            if (stealthModeConnectionConfigIndex == stealthModeConfigs.size) {
                stealthModeConnectionConfigIndex = 0
                preferenceProvider.saveStealthModeEnabled(false)
                firebaseLogger.logStealthModeUnavailable()
                applicationInteractor.sendUnableToConnectStealthModeEvent()
                return@launch
            }
            // The flag is saved before the config is emitted, so it is already set when the screen
            // acts on StartStealthMode.
            preferenceProvider.saveIsStealthModeConfigConnection(true)
            stealthModeConfigs.getOrNull(stealthModeConnectionConfigIndex)
                ?.let { config ->
                    _mainActivityActionEvent.send(MainActivityAction.StartStealthMode(config))
                    stealthModeConnectionConfigIndex++
                }
        }
    }

    fun onStealthModeConnected() {
        firebaseLogger.logConnectToStealthModeEvent()
        stealthModeConnectionConfigIndex = 0
        fetchRemoteConfig()
    }

    fun sendVpnConnectionTimeoutEvent() {
        viewModelScope.launch {
            _vpnConnectionTimeoutEvent.emit(Unit)
        }
    }

    private fun fetchRemoteConfig() {
        viewModelScope.launch {
            val result = apiService.getRemoteConfig().awaitResult()
            if (result !is Result.Ok) {
                checkForUpdateAndStartMain()
                return@launch
            }
            // Stored configs are removed once the request succeeds, even if the result does not
            // map to a RemoteConfig; the list is then empty and getSortedStealthModeConfigs falls
            // back to bundled assets.
            clearRemoteConfig()
            result.value.toRemoteConfig()?.let { remoteConfig ->
                saveRemoteConfig(remoteConfig)
            }
            checkForUpdateAndStartMain()
        }
    }

    private suspend fun clearRemoteConfig() {
        withContext(Dispatchers.IO) {
            databaseManager.removeAllStealthModeConfigs()
        }
    }

    private suspend fun saveRemoteConfig(remoteConfig: RemoteConfig) {
        withContext(Dispatchers.IO) {
            // The database write runs on the IO dispatcher; the preference writes that follow run
            // on the caller's context.
            databaseManager.saveStealthModeConfigs(remoteConfig.stealthModeConfigs.asReversed())
        }
        preferenceProvider.saveFreeSessionTimeLimit(remoteConfig.freeSessionTime)
        preferenceProvider.saveVPNConnectionTimeout(remoteConfig.vpnConnectionTimeout)
        preferenceProvider.saveBannerImageUrl(remoteConfig.banner.image)
        preferenceProvider.saveBannerImageClickLink(remoteConfig.banner.link)
        preferenceProvider.saveFaq(remoteConfig.faq)
    }

    private fun checkForUpdateAndStartMain() {
        // The listener runs when the update check succeeds, which can be after Main is set below;
        // an available update then replaces the current action with ShowAppUpdateAvailable.
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                _mainActivityActionEvent.trySend(MainActivityAction.ShowAppUpdateAvailable)
            }
        }
        _mainActivityActionEvent.trySend(MainActivityAction.Main)
    }

    // Prioritized configs first, then the remaining stored ones; bundled assets when nothing is stored
    private suspend fun getSortedStealthModeConfigs(): List<String> =
        withContext(Dispatchers.IO) {
            // Example: stored [x, p2, y], where p2 is the second name in configPriority and x and
            // y are not listed, gives [p2, x, y].
            val finalConfigs = mutableListOf<String>()
            val dbConfigs = databaseManager.getStealthModeConfigsList()
            if (dbConfigs.isEmpty()) {
                // With nothing stored, the bundled asset text for each priority name is used in
                // priority order.
                configPriority.forEach { fileName ->
                    finalConfigs.add(
                        assetsProvider.getConfigFileContentFromAssets(
                            fileName = fileName
                        )
                    )
                }
                return@withContext finalConfigs
            }

            // find takes only the first stored entry for each priority name; entries whose names
            // are not in configPriority keep their stored order after them.
            configPriority.forEach { fileName ->
                dbConfigs.find { it.fileName == fileName }?.let { configItem ->
                    finalConfigs.add(configItem.file)
                }
            }
            finalConfigs.addAll(dbConfigs.filterNot { it.fileName in configPriority }.map { it.file })
            finalConfigs
        }

    companion object {
        /**
         * Sets the order in which known config file names are tried, for both stored and bundled
         * configs.
         */
        private val configPriority = listOf(
            "stealth-2024-02-servarica-ca-udp.ovpn",
            "stealth-2024-02-servarica-ca-tcp.ovpn",
            "stealth-2025-torchbyte-ro-tcp.ovpn",
            "stealth-2025-torchbyte-ro-udp.ovpn",
        )
    }
}
