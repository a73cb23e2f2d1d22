/*
 * Callback for one purchase updates response, matched by request id.
 */
package com.velsato.openvpn.billing.amazon

import com.amazon.device.iap.model.PurchaseUpdatesResponse

interface AmazonPurchaseUpdateListener {
    fun onPurchaseUpdatesResponse(purchaseUpdatesResponse: PurchaseUpdatesResponse)
}
