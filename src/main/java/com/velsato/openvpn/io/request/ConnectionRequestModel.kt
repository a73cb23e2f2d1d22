/*
 * Builds the connect request body: a BaseRequest whose data has type "Connect" and
 * ConnectAttributes, with countryId sent as the Country attribute.
 */
package com.velsato.openvpn.io.request

internal fun buildConnectionRequestData(
    subscriptionReceipt: String?,
    countryId: String?,
    deviceOS: String,
) = BaseRequest(
    data = BaseRequestData(
        type = "Connect",
        attributes = ConnectAttributes(
            subscriptionReceipt = subscriptionReceipt,
            country = countryId,
            deviceOS = deviceOS
        ),
    ),
)
