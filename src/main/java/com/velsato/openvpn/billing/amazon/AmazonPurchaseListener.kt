/*
 * Pairs asynchronous PurchasingService responses with per-request callbacks through two maps
 * guarded by the listener's own lock, so either side may arrive first. The typed add methods wrap
 * a listener in a lambda that casts the response and forwards it, and all four response kinds
 * share the deliver path. Each request id is matched once: whichever side arrives second removes
 * the other's entry and runs the callback.
 */
package com.velsato.openvpn.billing.amazon

import com.amazon.device.iap.PurchasingListener
import com.amazon.device.iap.model.ProductDataResponse
import com.amazon.device.iap.model.PurchaseResponse
import com.amazon.device.iap.model.PurchaseUpdatesResponse
import com.amazon.device.iap.model.RequestId
import com.amazon.device.iap.model.UserDataResponse

/**
 * Hands each PurchasingService response to the callback added for its requestId. A response that
 * comes before its callback is kept until the callback is added.
 */
class AmazonPurchaseListener : PurchasingListener {

    /**
     * Waiting callbacks by request id; an entry is removed as soon as its response arrives.
     */
    private val callbacks = mutableMapOf<RequestId, (Any) -> Unit>()
    /**
     * Responses with no callback yet; each entry is removed when its callback is added.
     */
    private val unclaimedResponses = mutableMapOf<RequestId, Any>()

    /**
     * The cast assumes this id came from a user data request; a response of another type stored
     * under it would throw ClassCastException.
     */
    fun addUserDataCallback(requestId: RequestId, listener: AmazonUserDataListener) =
        addCallback(requestId) { listener.onUserDataResponse(it as UserDataResponse) }

    fun addProductDataResponseCallback(requestId: RequestId, listener: AmazonProductDataResponseListener) =
        addCallback(requestId) { listener.onProductDataResponse(it as ProductDataResponse) }

    fun addPurchaseUpdateCallback(requestId: RequestId, listener: AmazonPurchaseUpdateListener) =
        addCallback(requestId) { listener.onPurchaseUpdatesResponse(it as PurchaseUpdatesResponse) }

    fun addPurchaseResponseCallback(requestId: RequestId, listener: AmazonPurchaseResponseListener) =
        addCallback(requestId) { listener.onPurchaseResponse(it as PurchaseResponse) }

    override fun onUserDataResponse(userDataResponse: UserDataResponse) =
        deliver(userDataResponse.requestId, userDataResponse)

    override fun onProductDataResponse(productDataResponse: ProductDataResponse) =
        deliver(productDataResponse.requestId, productDataResponse)

    override fun onPurchaseUpdatesResponse(purchaseUpdatesResponse: PurchaseUpdatesResponse) =
        deliver(purchaseUpdatesResponse.requestId, purchaseUpdatesResponse)

    override fun onPurchaseResponse(purchaseResponse: PurchaseResponse) =
        deliver(purchaseResponse.requestId, purchaseResponse)

    /**
     * Under the lock, a stored response is taken out, or else the callback is stored; the callback
     * runs outside the lock, so a slow listener does not hold up deliver on other threads.
     */
    private fun addCallback(requestId: RequestId, callback: (Any) -> Unit) {
        val response = synchronized(this) {
            unclaimedResponses.remove(requestId) ?: run {
                callbacks[requestId] = callback
                // A non-local return out of addCallback itself, so nothing is called now; deliver
                // will run the callback later.
                return
            }
        }
        callback(response)
    }

    /**
     * Mirror of addCallback; a second response for an id with no callback waiting replaces the
     * first in unclaimedResponses.
     */
    private fun deliver(requestId: RequestId, response: Any) {
        val callback = synchronized(this) {
            callbacks.remove(requestId) ?: run {
                unclaimedResponses[requestId] = response
                return
            }
        }
        callback(response)
    }
}
