/*
 * Validate request attributes, serialized as Subscription and DeviceOS; the receipt may be null.
 */
package com.velsato.openvpn.io.request

import com.google.gson.annotations.SerializedName

data class ValidateSubscriptionAttributes(
    @SerializedName("Subscription")
    val subscriptionReceipt: String? = null,
    @SerializedName("DeviceOS")
    val deviceOS: String,
)
