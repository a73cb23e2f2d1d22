/*
 * Picks a BillingManager by installing store: AmazonBillingManager when isInstalledFromAmazon is
 * true, otherwise Google Play. Fragments delegate to their hosting activity, and requireActivity
 * throws if the fragment is detached.
 */
package com.velsato.openvpn.extensions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velsato.openvpn.billing.BillingManager
import com.velsato.openvpn.billing.GooglePlayBillingManager
import com.velsato.openvpn.billing.amazon.AmazonBillingManager

/**
 * The billing of the store the app was installed from.
 */
fun FragmentActivity.createBillingManager(): BillingManager =
    if (isInstalledFromAmazon()) AmazonBillingManager(this) else GooglePlayBillingManager(this)

fun Fragment.createBillingManager(): BillingManager = requireActivity().createBillingManager()
