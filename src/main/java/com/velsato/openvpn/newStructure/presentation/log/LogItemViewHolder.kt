/*
 * Holds one connection log row: the constructor inflates ItemStatisticsBinding, and bind fills it
 * from a ConnectionLogItem with the country flag and name, start time, traffic and duration.
 */
package com.velsato.openvpn.newStructure.presentation.log

import android.view.ViewGroup
import com.velsato.core.getFormattedTimeString
import com.velsato.database.model.ConnectionLogItem
import com.velsato.openvpn.R
import com.velsato.openvpn.databinding.ItemStatisticsBinding
import com.velsato.openvpn.extensions.loadImage
import com.velsato.openvpn.utils.BindViewHolder
import com.velsato.openvpn.utils.ViewBindingHolder
import com.velsato.openvpn.utils.context
import java.text.SimpleDateFormat
import java.util.Locale

class LogItemViewHolder(parent: ViewGroup) : LogViewHolder(parent.inflate(ItemStatisticsBinding::inflate)), BindViewHolder<ConnectionLogItem> {
    /**
     * This cast is valid only while the constructor inflates ItemStatisticsBinding.
     */
    private val binding = baseBinding as ItemStatisticsBinding

    override fun bind(data: ConnectionLogItem) {
        binding.ivCountryFlag.loadImage(data.countryUrl)
        binding.tvCountry.text = data.country

        // A new formatter is built on every bind with the device locale. It gives day, month and
        // year, then 24-hour time with seconds.
        binding.tvDate.text = SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault()).format(data.startDate)
        // Download traffic is passed as the first format argument and upload as the second.
        binding.tvTraffic.text = context.getString(R.string.traffic_format, data.downloadTraffic, data.uploadTraffic)
        binding.tvDuration.text = data.duration.getFormattedTimeString()
    }

    // Inflates the view and keeps its binding for the constructor to pick up
    private companion object : ViewBindingHolder
}
