/*
 * Callback for one user data response, matched by request id.
 */
package com.velsato.openvpn.billing.amazon

import com.amazon.device.iap.model.UserDataResponse

interface AmazonUserDataListener {
    fun onUserDataResponse(userDataResponse: UserDataResponse)
}
