/*
 * Base RecyclerView view holder whose item view serves as the synthetic-view container and the
 * source of its context.
 */
package com.velsato.openvpn.utils

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer

/**
 * Extend this class instead of [RecyclerView.ViewHolder]
 */
abstract class BaseRvViewHolder(view: View) : RecyclerView.ViewHolder(view), LayoutContainer, HasContext {

    /**
     * Row-scoped synthetic view lookups resolve against itemView.
     */
    override val containerView: View get() = itemView

    override val context: Context
        get() = itemView.context
}
