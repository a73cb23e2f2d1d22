package com.velsato.openvpn.ui.fragments

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import com.velsato.core.extensions.showOkAlert
import com.velsato.core.model.AlertData
import com.velsato.core.model.SelectedCountry
import com.velsato.core.provider.PreferenceProvider
import com.velsato.openvpn.extensions.runFadeOutAnimation
import com.velsato.openvpn.extensions.showNoInternetDialog
import com.velsato.openvpn.provider.ConnectionProvider
import com.velsato.openvpn.utils.AppodealUtils
import org.koin.android.ext.android.inject

/**
 * The app's screens: settings, ads and LiveData observation bound to the view's lifecycle.
 */
open class BaseFragment : Fragment() {

    val preferenceProvider: PreferenceProvider by inject()
    private val connectionProvider: ConnectionProvider by inject()

    val appodeal: AppodealUtils by lazy { AppodealUtils(requireActivity()) }

    /** Seconds a connection may take before it counts as timed out. */
    val vpnConnectionTimeout: Long get() = preferenceProvider.vpnConnectionTimeout

    /** The country to connect to; null when auto select is on. */
    val selectedCountry: SelectedCountry?
        get() = if (preferenceProvider.isAutoConnect) null else preferenceProvider.country

    fun isPremiumPurchased(): Boolean = preferenceProvider.isPremiumPurchased

    fun isPremiumThemeEnabled(): Boolean = preferenceProvider.isPremiumThemeEnabled

    fun isAppAnimationEnabled(): Boolean = preferenceProvider.isAnimationEnabled

    fun isAnimation(): Boolean = isAppAnimationEnabled()

    fun isStealthModeEnabled(): Boolean = preferenceProvider.isStealthModeEnabled

    fun isStealthModeConfigConnection(): Boolean = preferenceProvider.isStealthModeConfigConnection

    fun isInternetConnected(): Boolean = connectionProvider.isInternetConnected()

    fun getFaqText(): String? = preferenceProvider.faq

    /** Drops the purchase and the premium look that came with it. */
    fun clearSubscriptionReceipt() {
        preferenceProvider.clearPurchase()
        preferenceProvider.savePremiumThemeEnabled(false)
    }

    open fun handelNoNetwork() {
        requireContext().showNoInternetDialog()
    }

    fun runFadeOutAnimationFor(views: List<View>) = views.forEach { it.runFadeOutAnimation() }

    fun <T> observe(liveData: LiveData<out T>, action: (T?) -> Unit) {
        liveData.observe(viewLifecycleOwner) { action(it) }
    }

    fun <T> observeNotNull(liveData: LiveData<out T>, action: (T) -> Unit) {
        liveData.observe(viewLifecycleOwner) { it?.let(action) }
    }

    /** Errors are posted and nulled at once: only the non-null value is shown. */
    fun observeAsOkAlert(liveData: LiveData<AlertData>) = observeNotNull(liveData) { requireContext().showOkAlert(it) }

    @JvmName("observeThisAsOkAlert")
    fun LiveData<AlertData>.observeAsOkAlert() = observeAsOkAlert(this)
}
