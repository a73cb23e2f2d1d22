package com.velsato.openvpn.billing

/**
 * A store's billing, as suspend calls.
 */
interface BillingManager {
    suspend fun getPremiumDetails(): BillingResult<List<PremiumSubscriptionData>>

    /** The receipt or token of the current subscription. */
    suspend fun getLastSubscriptionItem(): BillingResult<String>

    suspend fun checkNonAcknowledgedPurchase(): BillingResult<String>

    /** Success carries the receipt or token to save, or "" when there is none. */
    suspend fun makePurchasePremium(skuToSell: String): BillingResult<String>
}
