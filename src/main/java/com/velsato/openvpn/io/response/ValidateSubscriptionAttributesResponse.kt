/*
 * Subscription check attributes read from snake_case JSON keys, unlike the config models; both
 * fields may be null.
 */
package com.velsato.openvpn.io.response

import com.google.gson.annotations.SerializedName

data class ValidateSubscriptionAttributesResponse(
    @SerializedName("subscription_type") val subscriptionType: String? = null,
    @SerializedName("is_user_premium") val isPremium: Boolean? = null
)
