/*
 * Builds the validate request body: a BaseRequest whose data has type "Validate", with the receipt
 * and device OS as attributes.
 */
package com.velsato.openvpn.io.request

internal fun buildValidateSubscriptionRequestData(
    subscriptionReceipt: String?,
    deviceOS: String,
) = BaseRequest(
    data = BaseRequestData(
        type = "Validate",
        attributes = ValidateSubscriptionAttributes(
            subscriptionReceipt = subscriptionReceipt,
            deviceOS = deviceOS
        ),
    ),
)
