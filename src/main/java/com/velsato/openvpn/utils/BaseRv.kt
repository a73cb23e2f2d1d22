/*
 * Lets a ViewHolder read its itemView's Context directly.
 */
package com.velsato.openvpn.utils

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

val RecyclerView.ViewHolder.context: Context
    get() = itemView.context
