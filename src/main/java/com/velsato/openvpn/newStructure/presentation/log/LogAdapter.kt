/*
 * Shows a flat list that mixes connection log entries and header rows in a RecyclerView, and also
 * serves the sticky-header decoration. View types are enum ordinals: getItemViewType maps each
 * item's class to an ordinal, onCreateViewHolder maps it back through LogViewType.entries, and
 * onBindViewHolder casts the item to match the holder. The sticky-header methods find the nearest
 * header at or above a position and fill a separate header view with its title.
 */
package com.velsato.openvpn.newStructure.presentation.log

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

class LogAdapter :
    BaseRvAdapter<LogListItem, LogViewHolder>(BaseRvAdapter.DefaultIdEntityCallback()),
    StickyHeaderInterface {

    override fun isHeader(itemPosition: Int) = getItem(itemPosition) is LogHeaderListItem

    /**
     * viewType must be an ordinal returned by getItemViewType, because any other value makes
     * entries[viewType] throw.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LogViewHolder = when (LogViewType.entries[viewType]) {
        LogViewType.Item -> LogItemViewHolder(parent)
        LogViewType.Header -> LogHeaderViewHolder(parent)
    }

    /**
     * These casts hold only because the holder type was chosen from the class of the same item.
     */
    override fun onBindViewHolder(holder: LogViewHolder, position: Int) = when (holder) {
        is LogItemViewHolder -> holder.bind(getItem(position) as ConnectionLogItem)
        is LogHeaderViewHolder -> holder.bind(getItem(position) as LogHeaderListItem)
    }

    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is ConnectionLogItem -> LogViewType.Item.ordinal
        is LogHeaderListItem -> LogViewType.Header.ordinal
    }

    /**
     * The scan starts at the item itself, so a header returns its own position. For example, with
     * headers at 0 and 5, position 7 gives 5, and NO_POSITION is returned when no header comes
     * before it.
     */
    override fun getHeaderPositionForItem(itemPosition: Int) = (itemPosition downTo 0)
        .firstOrNull { isHeader(it) } ?: RecyclerView.NO_POSITION

    override fun getHeaderLayout(headerPosition: Int) = R.layout.view_log_header

    override fun bindHeaderData(header: View, headerPosition: Int) {
        // Returning early for non-header positions keeps the cast below from failing.
        if (!isHeader(headerPosition)) return

        val tvDateHeader = header.findViewById<TextView>(R.id.tvStatisticsDateHeader)
        val headerListItem = getItem(headerPosition) as LogHeaderListItem
        tvDateHeader.text = headerListItem.title
    }
}
