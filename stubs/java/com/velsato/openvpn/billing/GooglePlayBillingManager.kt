// Stands in for Google Play billing, which this build cannot reach: no purchase is on record and none completes.
package com.velsato.openvpn.billing

import android.content.Context
import com.velsato.openvpn.R

class GooglePlayBillingManager(private val context: Context) : BillingManager {

    companion object {
        /** Purchase tokens the store holds. Empty; only tests add to it. */
        val purchasesOnRecord = mutableListOf<String>()

        private const val ERROR = 6
    }

    override suspend fun getPremiumDetails(): BillingResult<List<PremiumSubscriptionData>> =
        BillingResult.Success(
            listOf(
                PremiumSubscriptionData(context.getString(R.string.subscription_weekly), "$0.99", "P1W"),
                PremiumSubscriptionData(context.getString(R.string.subscription_monthly), "$2.99", "P1M"),
                PremiumSubscriptionData(context.getString(R.string.subscription_halfyear), "$14.99", "P6M"),
                PremiumSubscriptionData(context.getString(R.string.subscription_annual), "$24.99", "P1Y"),
            )
        )

    override suspend fun getLastSubscriptionItem(): BillingResult<String> = lastPurchase()

    override suspend fun checkNonAcknowledgedPurchase(): BillingResult<String> = BillingResult.Success("")

    override suspend fun makePurchasePremium(skuToSell: String): BillingResult<String> = lastPurchase()

    private fun lastPurchase(): BillingResult<String> =
        purchasesOnRecord.lastOrNull()?.let { BillingResult.Success(it) } ?: BillingResult.Failure(ERROR)
}
