/*
 * Callback for one purchase response, matched by request id.
 */
package com.velsato.openvpn.billing.amazon

import com.amazon.device.iap.model.PurchaseResponse

interface AmazonPurchaseResponseListener {
    fun onPurchaseResponse(purchaseResponse: PurchaseResponse)
}
