/*
 * Bridges the Amazon Appstore purchasing SDK, which reports results through callbacks, to the
 * suspend-based BillingManager interface. Each public operation first makes sure user data has
 * been fetched and cached in userData. It then issues one PurchasingService request, registers a
 * listener under the returned request id on the shared AmazonPurchaseListener, and suspends until
 * that listener resumes it with a BillingResult. SDK statuses map to success, FeatureNotSupported,
 * or Failure with code 6 for failed or null statuses. Receipts are checked against a fixed SKU set
 * and reported back through notifyFulfillment.
 */
package com.velsato.openvpn.billing.amazon

import androidx.fragment.app.FragmentActivity
import com.amazon.device.iap.PurchasingService
import com.amazon.device.iap.model.FulfillmentResult
import com.amazon.device.iap.model.ProductDataResponse
import com.amazon.device.iap.model.PurchaseResponse
import com.amazon.device.iap.model.PurchaseUpdatesResponse
import com.amazon.device.iap.model.UserData
import com.amazon.device.iap.model.UserDataResponse
import com.velsato.openvpn.billing.BillingManager
import com.velsato.openvpn.billing.BillingResult
import com.velsato.openvpn.billing.PremiumSubscriptionData
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Needs an activity because the shared purchase listener is registered against it at construction,
 * and every request below depends on that listener to deliver its response.
 */
class AmazonBillingManager(activity: FragmentActivity) : BillingManager {

    companion object {
        /**
         * Requested in product queries but dropped from the returned price list; purchase and
         * history checks still accept it because it is also in subscriptionsSet.
         */
        const val PARENT_SUBSCRIPTION_SKU = "premium_candy_amazon"
    }

    private val purchaseListener = AmazonPurchaseListener()
    /**
     * Null until the first successful getUserData; nothing in this class clears it, so later calls
     * reuse it and skip the lookup.
     */
    private var userData: UserData? = null
    /**
     * Used both as the product query and as the filter deciding which receipts count as premium.
     */
    private val subscriptionsSet: Set<String> = setOf(
        "premium_candy_amazon",
        "premium_candy_amazon_month",
        "premium_candy_amazon_half_year",
        "premium_candy_amazon_annual",
    )

    init {
        PurchasingService.registerListener(activity, purchaseListener)
    }

    /**
     * Fetches user data only on the first call; afterwards it goes straight to the product query.
     */
    override suspend fun getPremiumDetails(): BillingResult<List<PremiumSubscriptionData>> {
        return if (userData == null)
            getUserDataAndDo { queryPremium() }
        else
            queryPremium()
    }

    private suspend fun queryPremium(): BillingResult<List<PremiumSubscriptionData>> {
        return suspendCancellableCoroutine { continuation ->
            val requestId = PurchasingService.getProductData(subscriptionsSet)
            // Resumed once, from the shared listener, when the response carrying this requestId
            // arrives.
            val responseListener = object : AmazonProductDataResponseListener {
                override fun onProductDataResponse(productDataResponse: ProductDataResponse) {
                    // A response arriving after the caller's coroutine was cancelled is dropped
                    // instead of resuming a cancelled continuation.
                    if (continuation.isCancelled) {
                        return
                    }
                    val result = when (productDataResponse.requestStatus) {
                        ProductDataResponse.RequestStatus.SUCCESSFUL -> {
                            // Keeps known SKUs except the parent. For a response holding the
                            // parent, month and annual SKUs, the list gets two items with their
                            // store prices.
                            val skuPrices = productDataResponse.productData
                                ?.filter { subscriptionsSet.contains(it.value.sku) && it.value.sku != PARENT_SUBSCRIPTION_SKU }
                                ?.map { PremiumSubscriptionData(
                                    sku = it.value.sku,
                                    price = it.value.price,
                                ) }

                            // A null productData, or a list left empty by the filter (for example
                            // when only the parent SKU came back), gives the same code 6 as a
                            // failed request.
                            if (skuPrices.isNullOrEmpty()) {
                                BillingResult.Failure(code = 6)
                            } else {
                                BillingResult.Success(data = skuPrices)
                            }
                        }
                        ProductDataResponse.RequestStatus.NOT_SUPPORTED -> {
                            BillingResult.FeatureNotSupported
                        }
                        ProductDataResponse.RequestStatus.FAILED,
                        null -> {
                            BillingResult.Failure(code = 6)
                        }
                    }
                    continuation.resume(result)
                }
            }
            // The callback is keyed by requestId, so concurrent queries each receive only their
            // own response.
            purchaseListener.addProductDataResponseCallback(
                requestId,
                responseListener,
            )
        }
    }

    override suspend fun getLastSubscriptionItem(): BillingResult<String> {
        return if (userData == null) {
            getUserDataAndDo { querySubscriptionHistory() }
        } else {
            querySubscriptionHistory()
        }
    }

    /**
     * Looks through the purchase updates for a subscription receipt that is still active.
     */
    private suspend fun querySubscriptionHistory(): BillingResult<String> {
        return suspendCancellableCoroutine { continuation ->
            val requestId = PurchasingService.getPurchaseUpdates(false)
            val responseListener = object : AmazonPurchaseUpdateListener {
                override fun onPurchaseUpdatesResponse(purchaseUpdatesResponse: PurchaseUpdatesResponse) {
                    if (continuation.isCancelled) {
                        return
                    }
                    val result = when (purchaseUpdatesResponse.requestStatus) {
                        PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL -> {
                            // map on the list runs eagerly, so every canceled receipt is marked
                            // UNAVAILABLE before firstOrNull runs, including canceled receipts
                            // that come after the first match.
                            val data = purchaseUpdatesResponse.receipts.map {
                                if (it.isCanceled) {
                                    PurchasingService.notifyFulfillment(it.receiptId, FulfillmentResult.UNAVAILABLE)
                                }
                                it
                            }.firstOrNull {
                                subscriptionsSet.contains(it.sku) && !it.isCanceled
                            }
                            if (data != null) {
                                BillingResult.Success(data.includeUserAndToString(userData))
                            } else {
                                BillingResult.Failure(6)
                            }
                        }
                        PurchaseUpdatesResponse.RequestStatus.NOT_SUPPORTED -> {
                            BillingResult.FeatureNotSupported
                        }
                        PurchaseUpdatesResponse.RequestStatus.FAILED,
                        null -> {
                            BillingResult.Failure(6)
                        }
                    }
                    continuation.resume(result)
                }
            }
            purchaseListener.addPurchaseUpdateCallback(requestId, responseListener)
        }
    }

    /**
     * Makes no SDK call and always reports success with an empty string for this store.
     */
    override suspend fun checkNonAcknowledgedPurchase(): BillingResult<String> {
        return BillingResult.Success("")
    }

    override suspend fun makePurchasePremium(skuToSell: String): BillingResult<String> {
        return if (userData == null) {
            getUserDataAndDo {
                purchase(skuToSell)
            }
        } else {
            purchase(skuToSell)
        }
    }

    /**
     * Starts the store purchase flow for sku and suspends until the response with the matching
     * request id arrives.
     */
    private suspend fun purchase(sku: String): BillingResult<String> {
        return suspendCancellableCoroutine { continuation ->
            val requestId = PurchasingService.purchase(sku)
            val responseListener = object : AmazonPurchaseResponseListener {
                override fun onPurchaseResponse(purchaseResponse: PurchaseResponse) {
                    if (continuation.isCancelled) {
                        return
                    }
                    val result = when (purchaseResponse.requestStatus) {
                        PurchaseResponse.RequestStatus.SUCCESSFUL -> {
                            val data = purchaseResponse.receipt
                            // A known, non-canceled SKU is marked FULFILLED and returned; any
                            // other receipt is marked UNAVAILABLE and the caller gets code 6.
                            if (subscriptionsSet.contains(data.sku) && !data.isCanceled) {
                                PurchasingService.notifyFulfillment(data.receiptId, FulfillmentResult.FULFILLED)
                                BillingResult.Success(data.includeUserAndToString(userData))
                            } else {
                                PurchasingService.notifyFulfillment(data.receiptId, FulfillmentResult.UNAVAILABLE)
                                BillingResult.Failure(6)
                            }
                        }
                        // Counted as success with an empty payload, and no fulfillment call is
                        // made.
                        PurchaseResponse.RequestStatus.ALREADY_PURCHASED -> {
                            BillingResult.Success("")
                        }
                        PurchaseResponse.RequestStatus.NOT_SUPPORTED -> {
                            BillingResult.FeatureNotSupported
                        }
                        // An unknown SKU, a failed request and a null status all become the same
                        // code 6.
                        PurchaseResponse.RequestStatus.INVALID_SKU,
                        PurchaseResponse.RequestStatus.FAILED,
                        null -> {
                            BillingResult.Failure(6)
                        }
                    }
                    continuation.resume(result)
                }
            }
            purchaseListener.addPurchaseResponseCallback(requestId, responseListener)
        }
    }

    /**
     * Inline so the non-suspend action lambda can call suspend functions such as queryPremium from
     * the caller's coroutine. Failure, FeatureNotSupported and NotConnected from the lookup pass
     * through unchanged; the action runs only on Success(true), and Success(false) becomes
     * NotConnected.
     */
    private suspend inline fun <T> getUserDataAndDo(action: () -> BillingResult<T>): BillingResult<T> {
        return when (val billingResult = getUserData()) {
            is BillingResult.Failure -> {
                billingResult
            }
            is BillingResult.FeatureNotSupported -> {
                billingResult
            }
            is BillingResult.NotConnected -> {
                billingResult
            }
            is BillingResult.Success -> {
                if (billingResult.data) {
                    action()
                } else {
                    BillingResult.NotConnected
                }
            }
        }
    }

    /**
     * Success carries true whenever it is produced here, and the fetched user data goes into the
     * userData field rather than into the result.
     */
    private suspend fun getUserData(): BillingResult<Boolean> {
        return suspendCancellableCoroutine { continuation ->
            val requestId = PurchasingService.getUserData()
            val userDataListener = object : AmazonUserDataListener {
                override fun onUserDataResponse(userDataResponse: UserDataResponse) {
                    if (continuation.isCancelled) {
                        return
                    }
                    val result = when (userDataResponse.requestStatus) {
                        UserDataResponse.RequestStatus.FAILED,
                        null -> {
                            BillingResult.Failure(6)
                        }
                        UserDataResponse.RequestStatus.NOT_SUPPORTED -> {
                            BillingResult.FeatureNotSupported
                        }
                        UserDataResponse.RequestStatus.SUCCESSFUL -> {
                            // Caching here is what lets later public calls skip this lookup; the
                            // same value is passed to includeUserAndToString for successful
                            // receipts.
                            this@AmazonBillingManager.userData = userDataResponse.userData
                            BillingResult.Success(true)
                        }
                    }
                    continuation.resume(result)
                }
            }
            // Registered under the request id, like the other requests, so the shared listener can
            // route the user data response back here.
            purchaseListener.addUserDataCallback(requestId, userDataListener)
        }
    }
}
