package com.velsato.openvpn.ui.view

import android.view.View
import androidx.annotation.LayoutRes

/**
 * The position returned by getHeaderPositionForItem is meant for getHeaderLayout and
 * bindHeaderData.
 */
interface StickyHeaderInterface {
    /**
     * @param headerPosition The header position to get layout resource.
     * @return A layout resource id.
     */
    @LayoutRes
    fun getHeaderLayout(headerPosition: Int): Int

    /**
     * @param itemPosition Find for the nearest header position item for it.
     * @return The header position.
     */
    fun getHeaderPositionForItem(itemPosition: Int): Int

    /**
     * @param itemPosition Position to check
     * @return Is this item position is header.
     */
    fun isHeader(itemPosition: Int): Boolean

    /**
     * Bind header data for the header.
     *
     * @param header View to bind data to.
     * @param headerPosition Position of the header to bind data.
     */
    fun bindHeaderData(header: View, headerPosition: Int)
}
