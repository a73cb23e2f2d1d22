package com.velsato.openvpn

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import com.velsato.core.extensions.showOkAlert
import com.velsato.core.extensions.visible
import com.velsato.core.model.AlertData
import com.velsato.core.model.SelectedCountry
import com.velsato.core.provider.PreferenceProvider
import com.velsato.openvpn.extensions.runFadeOutAnimation
import com.velsato.openvpn.extensions.showNoInternetDialog
import com.velsato.openvpn.provider.ConnectionProvider
import com.velsato.openvpn.utils.AppodealUtils
import org.koin.android.ext.android.inject

/**
 * The app's activities: the theme the settings name, the content layout, and the same settings
 * and observation helpers as BaseFragment.
 */
abstract class BaseActivity(@LayoutRes private val layoutId: Int) : AppCompatActivity() {

    val preferenceProvider: PreferenceProvider by inject()
    private val connectionProvider: ConnectionProvider by inject()

    val appodeal: AppodealUtils by lazy { AppodealUtils(this) }

    /** Screens with a fixed look turn this off. */
    open var themeChangingEnabled: Boolean = true

    /** The layout inflated in onCreate; a subclass may choose another one first. */
    protected open val contentLayoutId: Int get() = layoutId

    override fun onCreate(savedInstanceState: Bundle?) {
        if (themeChangingEnabled) {
            setTheme(if (isPremiumThemeEnabled()) R.style.AppTheme_Premium else R.style.AppTheme)
        }
        super.onCreate(savedInstanceState)
        setContentView(contentLayoutId)
    }

    fun isPremiumPurchased(): Boolean = preferenceProvider.isPremiumPurchased

    fun isPremiumThemeEnabled(): Boolean = preferenceProvider.isPremiumThemeEnabled

    fun isStealthModeEnabled(): Boolean = preferenceProvider.isStealthModeEnabled

    fun isStealthModeConfigConnection(): Boolean = preferenceProvider.isStealthModeConfigConnection

    fun isAnimation(): Boolean = preferenceProvider.isAnimationEnabled

    fun isInternetConnected(): Boolean = connectionProvider.isInternetConnected()

    /** The country to connect to; null when auto select is on. */
    fun getSelectedCountry(): SelectedCountry? =
        if (preferenceProvider.isAutoConnect) null else preferenceProvider.country

    /** Seconds a connection may take before it counts as timed out. */
    fun getVpnConnectionTimeout(): Long = preferenceProvider.vpnConnectionTimeout

    fun getFaqText(): String? = preferenceProvider.faq

    /** Drops the purchase and the premium look that came with it. */
    fun clearSubscriptionReceipt() {
        preferenceProvider.clearPurchase()
        preferenceProvider.savePremiumThemeEnabled(false)
    }

    open fun handelNoNetwork() {
        showNoInternetDialog()
    }

    fun runFadeOutAnimationFor(views: List<View>) = views.forEach { it.runFadeOutAnimation() }

    /** The screen's own toolbar layout: its back arrow closes the screen. */
    fun setupToolbar(toolbar: View) {
        toolbar.findViewById<View>(R.id.ivNavigationBack).apply {
            visible()
            setOnClickListener { finish() }
        }
    }

    fun <T> observe(liveData: LiveData<out T>, action: (T?) -> Unit) {
        liveData.observe(this) { action(it) }
    }

    fun <T> observeNotNull(liveData: LiveData<out T>, action: (T) -> Unit) {
        liveData.observe(this) { it?.let(action) }
    }

    /** Errors are posted and nulled at once: only the non-null value is shown. */
    fun observeAsOkAlert(liveData: LiveData<AlertData>) = observeNotNull(liveData) { showOkAlert(it) }
}
