/*
 * Base for ListAdapters over items with ids; getItem is made public, and a ready diff callback
 * compares rows by id, then by equality.
 */
package com.velsato.openvpn.utils

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velsato.core.IdEntity

abstract class BaseRvAdapter<T : IdEntity<*>, VH : RecyclerView.ViewHolder>(callback: DiffUtil.ItemCallback<T>) :
    ListAdapter<T, VH>(callback) {

    public override fun getItem(position: Int): T = super.getItem(position)

    /**
     * Rows are the same item when their ids match, and unchanged when they are equal.
     */
    class DefaultIdEntityCallback<T : IdEntity<*>> : DiffUtil.ItemCallback<T>() {
        // A matching id makes DiffUtil treat the row as the same one, changed or moved.
        override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem.id == newItem.id

        // This relies on T's equals; without an override every new instance counts as changed.
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
    }
}
