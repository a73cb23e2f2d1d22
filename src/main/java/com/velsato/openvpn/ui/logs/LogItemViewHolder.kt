/*
 * Fills one connection-log row from a ConnectionLogItem: flag image, country name, start time,
 * traffic and duration. The holder inflates ItemStatisticsBinding against the parent, passes it to
 * the sealed LogViewHolder base, and casts it back to reach the row's views in bind.
 */
package com.velsato.openvpn.ui.logs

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
     * The cast matches the ItemStatisticsBinding inflated in the constructor call.
     */
    private val binding = baseBinding as ItemStatisticsBinding

    override fun bind(data: ConnectionLogItem) {
        binding.ivCountryFlag.loadImage(data.countryUrl)
        binding.tvCountry.text = data.country
        // A new formatter is built on each bind, using the device locale, with day first and
        // 24-hour time.
        binding.tvDate.text = SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault()).format(data.startDate)
        // The traffic_format arguments are download first, then upload.
        binding.tvTraffic.text = context.getString(R.string.traffic_format, data.downloadTraffic, data.uploadTraffic)
        binding.tvDuration.text = getFormattedTimeString(data.duration)
    }

    private companion object : ViewBindingHolder
}
