/*
 * Lists subscription plans and passes the sku of a tapped plan to the caller.
 */
package com.velsato.openvpn.ui.premiumamazon

import android.view.ViewGroup
import com.velsato.openvpn.billing.PremiumSubscriptionData
import com.velsato.openvpn.utils.BaseRvAdapter

class PremiumSubscriptionTypesAdapter(
    private val onClick: (String) -> Unit
) : BaseRvAdapter<PremiumSubscriptionData, PremiumSubscriptionTypeViewHolder>(
    BaseRvAdapter.DefaultIdEntityCallback()
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PremiumSubscriptionTypeViewHolder =
        PremiumSubscriptionTypeViewHolder(parent) {
            // The holder reports a position, and getItem reads the item at that position when the
            // click happens.
            onClick(getItem(it).sku)
        }

    override fun onBindViewHolder(holder: PremiumSubscriptionTypeViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
