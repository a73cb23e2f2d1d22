/*
 * Helpers for TextView colors and HTML text, for checking a CompoundButton without callbacks, and
 * for position-based clicks on a ViewHolder.
 */
package com.velsato.openvpn.extensions

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

fun TextView.setTextColorCompat(@ColorRes color: Int) {
    setTextColor(ContextCompat.getColor(context, color))
}

fun TextView.fromHtml(html: String) {
    // Legacy mode separates block-level elements such as paragraphs with blank lines.
    text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
}

fun TextView.fromHtml(@StringRes id: Int) = fromHtml(context.getString(id))

/** Sets the state without calling any listener, then attaches listener for later changes. */
fun CompoundButton.changeCheckWithoutListenerTrigger(checked: Boolean, listener: (Boolean) -> Unit) {
    // Any listener set earlier is dropped here and never restored; only the new one remains.
    setOnCheckedChangeListener(null)
    isChecked = checked
    setOnCheckedChangeListener { _, isChecked -> listener(isChecked) }
}

/** Clicks on view report the holder's adapter position. */
fun RecyclerView.ViewHolder.onClick(view: View, action: (Int) -> Unit) {
    view.setOnClickListener {
        // Clicks are ignored while the holder has no adapter position, that is, while
        // bindingAdapterPosition is NO_POSITION.
        if (bindingAdapterPosition != RecyclerView.NO_POSITION) action(bindingAdapterPosition)
    }
}
