package com.velsato.openvpn.utils

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/**
 * Gives the holder's context without keeping a separate reference to it.
 */
val RecyclerView.ViewHolder.context: Context get() = itemView.context
