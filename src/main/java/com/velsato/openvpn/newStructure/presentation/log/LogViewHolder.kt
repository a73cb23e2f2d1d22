/*
 * Declares a sealed base type for RecyclerView view holders.
 */
package com.velsato.openvpn.newStructure.presentation.log

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Being sealed lets `when` expressions over its subclasses be exhaustive.
 */
sealed class LogViewHolder(view: View) : RecyclerView.ViewHolder(view)
