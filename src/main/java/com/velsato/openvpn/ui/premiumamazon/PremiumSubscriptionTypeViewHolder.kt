/*
 * Shows one subscription plan as a list row: a formatted price and, when the plan has an ISO
 * duration, a period text built from it. The click listener is attached once in init, and bind
 * never adds another.
 */
package com.velsato.openvpn.ui.premiumamazon

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velsato.openvpn.R
import com.velsato.openvpn.billing.PremiumSubscriptionData
import com.velsato.openvpn.databinding.ItemSubscriptionPlanBinding
import com.velsato.openvpn.extensions.onClick
import com.velsato.openvpn.utils.ViewBindingHolder
import com.velsato.openvpn.utils.context
import com.velsato.openvpn.utils.formatIsoPeriod

class PremiumSubscriptionTypeViewHolder(
    parent: ViewGroup,
    onClick: (Int) -> Unit
) : RecyclerView.ViewHolder(parent.inflate(ItemSubscriptionPlanBinding::inflate)) {

    private val binding = baseBinding as ItemSubscriptionPlanBinding

    init {
        this.onClick(itemView, onClick)
    }

    fun bind(data: PremiumSubscriptionData) {
        binding.tvPrice.text = context.getString(R.string.purchase_price_format, data.price)
        // With a null duration, tvPeriod keeps whatever text it already had.
        data.duration?.let {
            binding.tvPeriod.text = formatPremiumPeriod(it)
        }
    }

    private fun formatPremiumPeriod(isoDuration: String): CharSequence =
        context.getString(R.string.per_format, isoDuration.formatIsoPeriod(itemView.context))

    private companion object : ViewBindingHolder
}
