/*
 * Menu row view that inflates its own layout into itself and exposes an icon and a title as
 * properties that write straight into the inflated children. The constructor fills both from the
 * MenuItemView XML attributes, so they can be set in layout XML or changed later from code.
 */
package com.velsato.openvpn.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.velsato.core.bindToImageResource
import com.velsato.core.bindToText
import com.velsato.openvpn.R
import com.velsato.openvpn.databinding.ViewMenuItemBinding

class MenuItemView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    // Declared before the delegated properties and the init block, so the binding exists when they
    // first use it.
    private val binding: ViewMenuItemBinding =
        ViewMenuItemBinding.inflate(LayoutInflater.from(context), this)

    var icon by bindToImageResource { binding.ivSimpleItemOptions }
    var title by bindToText { binding.tvSimpleItemOptions }

    init {
        @SuppressLint("Recycle")
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.MenuItemView, defStyleAttr, 0)
        try {
            title = array.getString(R.styleable.MenuItemView_title) ?: ""
            // A resource id of 0 means no icon attribute was given, and the layout's own image
            // stays.
            array.getResourceId(R.styleable.MenuItemView_icon, 0).takeIf { it != 0 }?.also {
                icon = it
            }
        } finally {
            // Recycling in finally returns the attribute array even if reading an attribute
            // throws.
            array.recycle()
        }
    }
}
