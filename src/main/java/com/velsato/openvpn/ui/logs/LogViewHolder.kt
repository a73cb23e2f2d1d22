/*
 * Sealed base for the log list's row holders, so every subclass must live in this package and
 * module.
 */
package com.velsato.openvpn.ui.logs

import android.view.View
import androidx.recyclerview.widget.RecyclerView

sealed class LogViewHolder(view: View) : RecyclerView.ViewHolder(view)
