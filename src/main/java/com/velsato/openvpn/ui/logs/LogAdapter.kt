/*
 * Shows a mixed list of date headers and log entries and answers the sticky header decoration's
 * queries. The view type is the ordinal of LogViewType, which onCreateViewHolder turns back into
 * an enum value. For the pinned header, the decoration gets its position from
 * getHeaderPositionForItem and then calls getHeaderLayout and bindHeaderData.
 */
package com.velsato.openvpn.ui.logs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velsato.database.model.ConnectionLogItem
import com.velsato.database.model.LogHeaderListItem
import com.velsato.database.model.LogListItem
import com.velsato.openvpn.R
import com.velsato.openvpn.ui.view.StickyHeaderInterface
import com.velsato.openvpn.utils.BaseRvAdapter

class LogAdapter : BaseRvAdapter<LogListItem, LogViewHolder>(BaseRvAdapter.DefaultIdEntityCallback()), StickyHeaderInterface {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LogViewHolder {
        // This lookup works only because getItemViewType returns these same ordinals.
        return when (LogViewType.values()[viewType]) {
            LogViewType.Item -> LogItemViewHolder(parent)
            LogViewType.Header -> LogHeaderViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: LogViewHolder, position: Int) {
        // The casts are valid because the holder type was chosen from the item's class for this
        // position.
        when (holder) {
            is LogItemViewHolder -> holder.bind(getItem(position) as ConnectionLogItem)
            is LogHeaderViewHolder -> holder.bind(getItem(position) as LogHeaderListItem)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // With no else branch, these two classes must cover every LogListItem.
        return when (getItem(position)) {
            is ConnectionLogItem -> LogViewType.Item.ordinal
            is LogHeaderListItem -> LogViewType.Header.ordinal
        }
    }

    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        // The scan starts at itemPosition itself, so a header returns its own position. In [H, a,
        // b, H, c], item 2 gives 0 and item 4 gives 3.
        return itemPosition.downTo(0).firstOrNull { isHeader(it) }
            ?: RecyclerView.NO_POSITION
    }

    override fun bindHeaderData(header: View, headerPosition: Int) {
        // Positions that are not headers are ignored, which leaves the view as it is.
        if (!isHeader(headerPosition)) return

        val tvHeaderTitle = header.findViewById<TextView>(R.id.tvStatisticsDateHeader)
        with(getItem(headerPosition) as LogHeaderListItem) {
            tvHeaderTitle.text = title
        }
    }

    override fun isHeader(itemPosition: Int): Boolean {
        return getItem(itemPosition) is LogHeaderListItem
    }

    override fun getHeaderLayout(headerPosition: Int): Int {
        return R.layout.view_log_header
    }

}
