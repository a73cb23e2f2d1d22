/*
 * Draws one country-list row, styled by its view type. The header row only shows whether auto
 * select is on. A country row shows its name, flag and access icon. It is highlighted only when it
 * is the saved country and auto select is off.
 */
package com.velsato.openvpn.ui.country

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velsato.core.extensions.setBackgroundColorCompat
import com.velsato.openvpn.R
import com.velsato.openvpn.databinding.ItemCountryBinding
import com.velsato.openvpn.domain.model.Country
import com.velsato.openvpn.extensions.loadImage
import com.velsato.openvpn.extensions.setTextColorCompat
import com.velsato.openvpn.utils.ViewBindingHolder

class CountryViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(parent.inflate(ItemCountryBinding::inflate)) {

    private val binding = baseBinding as ItemCountryBinding

    private val flagBaseUrl = "https://flags.example/Country/Flag-round/"

    fun bind(
        data: Country,
        isPremiumPurchased: Boolean,
        isPremiumTheme: Boolean,
        selectedCountryId: String?,
        isAutoSelect: Boolean,
        isVpnConnected: Boolean
    ) {
        // The case 1 here must match CountryAdapter.HEADER_TYPE.
        when (itemViewType) {
            // header row ("auto select")
            1 -> {
                // Both branches set the icon, background and text colour, so a recycled holder
                // keeps no styling from its previous bind.
                if (isAutoSelect) {
                    binding.ivLock.setImageResource(R.drawable.checked)
                    binding.flBackground.setBackgroundColorCompat(R.color.ripple_default)
                    binding.tvCountryName.setTextColorCompat(R.color.white)
                } else {
                    binding.ivLock.setImageResource(R.drawable.uncheck_white)
                    binding.flBackground.setBackgroundColorCompat(R.color.transparent)
                    binding.tvCountryName.setTextColorCompat(R.color.white_with_alpha)
                }
            }
            else -> {
                binding.tvCountryName.text = data.name
                // Only the last path segment of the country's flag path is kept, so "flags/fr.png"
                // becomes flagBaseUrl + "fr.png".
                binding.ivCountryFlag.loadImage(flagBaseUrl + data.flagUrl.split("/").last())
                // The first match wins. A free country gets the plain mark even when premium is
                // bought. A paid country gets the star after purchase and the lock otherwise.
                binding.ivLock.setImageResource(
                    when {
                        data.availableForFree -> R.drawable.uncheck_white
                        isPremiumPurchased -> R.drawable.ic_star
                        else -> R.drawable.ic_lock
                    }
                )
                // When auto select is on, no country row is highlighted, even the one whose id
                // matches.
                if(data.id == selectedCountryId && !isAutoSelect) {
                    val itemColor: Int
                    if (isPremiumTheme)
                        itemColor = R.color.selected_item_color
                    else itemColor = R.color.stealth_mode_activated

                    // The check icon replaces the access icon only while connected; otherwise the
                    // icon set above stays.
                    if (isVpnConnected)
                        binding.ivLock.setImageResource(R.drawable.checked)
                    binding.flBackground.setBackgroundColorCompat(itemColor)
                    binding.tvCountryName.setTextColorCompat(R.color.white)
                } else {
                    // Holders are reused, so this resets both backgrounds to clear any highlight
                    // left from an earlier bind.
                    binding.flBackground.setBackgroundColorCompat(R.color.transparent)
                    binding.itemRoot.setBackgroundColorCompat(R.color.transparent)
                    binding.tvCountryName.setTextColorCompat(R.color.white)
                }
            }
        }
    }

    private companion object : ViewBindingHolder
}
