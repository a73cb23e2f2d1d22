/*
 * Callback for one product data response, matched by request id.
 */
package com.velsato.openvpn.billing.amazon

import com.amazon.device.iap.model.ProductDataResponse

interface AmazonProductDataResponseListener {
    fun onProductDataResponse(productDataResponse: ProductDataResponse)
}
