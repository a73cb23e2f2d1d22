/*
 * Inflates the date header row and shows its title; the typed binding is a cast of baseBinding.
 */
package com.velsato.openvpn.ui.logs

import android.view.ViewGroup
import com.velsato.database.model.LogHeaderListItem
import com.velsato.openvpn.databinding.ViewLogHeaderBinding
import com.velsato.openvpn.utils.BindViewHolder
import com.velsato.openvpn.utils.ViewBindingHolder

class LogHeaderViewHolder(
    parent: ViewGroup
) : LogViewHolder(parent.inflate(ViewLogHeaderBinding::inflate)), BindViewHolder<LogHeaderListItem> {

    /**
     * The cast holds because the constructor always inflates ViewLogHeaderBinding.
     */
    private val binding = baseBinding as ViewLogHeaderBinding

    override fun bind(data: LogHeaderListItem) {
        binding.tvStatisticsDateHeader.text = data.title
    }

    private companion object : ViewBindingHolder

}
