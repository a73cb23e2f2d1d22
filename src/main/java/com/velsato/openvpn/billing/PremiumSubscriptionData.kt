package com.velsato.openvpn.billing

import com.velsato.core.IdEntity

/**
 * One plan on sale. duration is an ISO-8601 period such as "P1M", or null when the store gives none.
 */
data class PremiumSubscriptionData(
    val sku: String,
    val price: String,
    val duration: String? = null,
) : IdEntity<String> {
    override val id: String get() = sku
}
