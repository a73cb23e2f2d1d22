/*
 * Named dialogs built from string resources. Most go through showAlert, which resolves the title
 * and message with alertData and passes them to showOkAlert; its OK handler does nothing by
 * default. The two update dialogs use UpdateAppDialog, whose second argument is true for the
 * outdated-API case and false for an available update.
 */
package com.velsato.openvpn.extensions

import android.app.Activity
import android.content.Context
import androidx.annotation.StringRes
import com.velsato.core.extensions.showOkAlert
import com.velsato.core.model.AlertData
import com.velsato.openvpn.R
import com.velsato.openvpn.ui.dialog.UpdateAppDialog

fun Activity.showApiOutdated() = UpdateAppDialog(this, true).show()

fun Activity.showUpdateAvailable() = UpdateAppDialog(this, false).show()

fun Activity.showNotificationPermissionError() =
    showAlert(R.string.notifications_disabled_title, R.string.notifications_disabled_message)

fun Activity.showPurchaseOutdated(onOk: () -> Unit) =
    showAlert(R.string.subscription_expired_title, R.string.subscription_expired_message, onOk)

/**
 * This is the only dialog here that passes a negativeHandler, and that handler is empty.
 * onUseStealthMode is the OK handler.
 */
fun Context.showVpnConnectionTimeout(onUseStealthMode: () -> Unit) = showOkAlert(
    alertData(R.string.connection_timeout_title, R.string.connection_timeout_message),
    okHandler = onUseStealthMode,
    negativeHandler = {}
)

/**
 * Declared on Context rather than Activity, so any Context can show it.
 */
fun Context.showNoInternetDialog() = showAlert(R.string.error, R.string.no_internet_connection)

fun Activity.showBillingError() = showAlert(R.string.error, R.string.billing_error_message)

fun Activity.showPurchaseNotSupportedDialog() = showAlert(R.string.error, R.string.purchase_not_supported_message)

fun Activity.showServiceNotConnectedDialog() = showAlert(R.string.error, R.string.billing_service_not_connected_message)

private fun Context.showAlert(@StringRes title: Int, @StringRes message: Int, onOk: () -> Unit = {}) =
    showOkAlert(alertData(title, message), okHandler = onOk)

private fun Context.alertData(@StringRes title: Int, @StringRes message: Int) =
    AlertData(getString(title), getString(message))
