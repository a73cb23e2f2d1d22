/*
 * Connect request attributes, serialized under the capitalized keys Subscription, Country and
 * DeviceOS; only deviceOS is required.
 */
package com.velsato.openvpn.io.request

import com.google.gson.annotations.SerializedName

data class ConnectAttributes(
    @SerializedName("Subscription")
    val subscriptionReceipt: String? = null,
    @SerializedName("Country")
    val country: String? = null,
    @SerializedName("DeviceOS")
    val deviceOS: String,
)
