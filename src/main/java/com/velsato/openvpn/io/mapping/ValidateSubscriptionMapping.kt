/*
 * Maps a subscription-validation API response into the domain ValidateSubscriptionData, reading
 * the subscription type and premium flag from the nested data attributes.
 */
package com.velsato.openvpn.io.mapping

import com.velsato.openvpn.domain.model.ValidateSubscriptionData
import com.velsato.openvpn.io.response.BaseDataResponse
import com.velsato.openvpn.io.response.BaseResponse
import com.velsato.openvpn.io.response.ValidateSubscriptionAttributesResponse
import com.velsato.openvpn.utils.getValueOrThrow

// Returns null if any required field is missing.
fun BaseResponse<out BaseDataResponse<ValidateSubscriptionAttributesResponse, *>>.toValidateSubscriptionData(): ValidateSubscriptionData? {
    return try {
        ValidateSubscriptionData(
            subscriptionType = data?.attributes?.subscriptionType.getValueOrThrow("null validate subscription type"),
            isPremium = data?.attributes?.isPremium.getValueOrThrow("null validate subscription isPremium")
        )
    } catch (e: Throwable) {
        // Catching Throwable turns any failure while building the object, not only a missing
        // field, into null, so callers cannot tell which field caused it.
        null
    }
}
