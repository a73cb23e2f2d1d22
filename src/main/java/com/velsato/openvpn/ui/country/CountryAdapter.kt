/*
 * Binds a list of Country rows where position 0 is drawn as the header row and every later
 * position as a country row. On each bind, premium flags, the saved selection and the connection
 * status are read fresh from PreferenceProvider. Header clicks go to onHeaderClick and row clicks
 * go to onClick. After either click, the whole list is redrawn.
 */
package com.velsato.openvpn.ui.country

import android.view.ViewGroup
import com.velsato.core.model.SelectedCountry
import com.velsato.core.provider.PreferenceProvider
import com.velsato.openvpn.domain.model.Country
import com.velsato.openvpn.utils.BaseRvAdapter

class CountryAdapter(
    private val preferenceProvider: PreferenceProvider,
    private val onClick: (data: Country) -> Unit,
    private val onHeaderClick: (data: Country) -> Unit
) : BaseRvAdapter<Country, CountryViewHolder>(BaseRvAdapter.DefaultIdEntityCallback()) {

    /**
     * These getters have no backing field, so each access reads PreferenceProvider again rather
     * than a cached value.
     */
    private val isPremiumPurchased: Boolean get() = preferenceProvider.isPremiumPurchased
    private val isPremiumTheme: Boolean get() = preferenceProvider.isPremiumThemeEnabled
    private val selectedCountry: SelectedCountry? get() = preferenceProvider.getCountry()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        return CountryViewHolder(parent)
    }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        holder.bind(
            getItem(position),
            isPremiumPurchased,
            isPremiumTheme,
            selectedCountry?.id,
            selectedCountry?.isAutoSelect ?: true,
            preferenceProvider.vpnConnectionStatus
        )
        if (holder.itemViewType == HEADER_TYPE) {
            holder.itemView.setOnClickListener {
                onHeaderClick(getItem(position))
                // This runs after the callback, so every row rebinds with the preferences as they
                // stand once the callback returns.
                notifyDataSetChanged()
            }
        } else {
            holder.itemView.setOnClickListener {
                onClick(getItem(position))
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == POSITION_HEADER) {
            HEADER_TYPE
        } else {
            ITEM_TYPE
        }
    }

    companion object {
        /**
         * POSITION_HEADER is an adapter position, while the other two are view types.
         * CountryViewHolder.bind tests the literal 1, so HEADER_TYPE must stay 1.
         */
        private const val POSITION_HEADER = 0
        private const val ITEM_TYPE = 0
        private const val HEADER_TYPE = 1
    }
}
