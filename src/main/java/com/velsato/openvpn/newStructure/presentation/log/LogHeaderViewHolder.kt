/*
 * Holds one header row of the log list: the constructor inflates ViewLogHeaderBinding, and bind
 * writes the header's title into its date text view.
 */
package com.velsato.openvpn.newStructure.presentation.log

import android.view.ViewGroup
import com.velsato.database.model.LogHeaderListItem
import com.velsato.openvpn.databinding.ViewLogHeaderBinding
import com.velsato.openvpn.utils.BindViewHolder
import com.velsato.openvpn.utils.ViewBindingHolder

class LogHeaderViewHolder(parent: ViewGroup) : LogViewHolder(parent.inflate(ViewLogHeaderBinding::inflate)), BindViewHolder<LogHeaderListItem> {
    /**
     * This cast is valid only while the constructor inflates ViewLogHeaderBinding.
     */
    private val binding = baseBinding as ViewLogHeaderBinding

    override fun bind(data: LogHeaderListItem) {
        binding.tvStatisticsDateHeader.text = data.title
    }

    // Inflates the view and keeps its binding for the constructor to pick up
    private companion object : ViewBindingHolder
}
