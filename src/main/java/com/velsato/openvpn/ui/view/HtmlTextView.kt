/*
 * TextView whose content is given as HTML and converted by the fromHtml extension. The HTML comes
 * from the html XML attribute at construction, or later from setHtml with either a string resource
 * or a raw string.
 */
package com.velsato.openvpn.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.StringRes
import com.velsato.openvpn.R
import com.velsato.openvpn.extensions.fromHtml

class HtmlTextView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    TextView(context, attrs, defStyleAttr) {
    // The 3 added to the existing top padding is in raw pixels, not dp, so its visible size
    // depends on screen density.
    init {
        // Adds a little extra space at the top of the text.
        setPadding(
            paddingLeft,
            paddingTop + 3,
            paddingRight,
            paddingBottom,
        )

        @SuppressLint("Recycle")
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.HtmlTextView, defStyleAttr, 0)
        try {
            // A missing attribute gives an empty string, so fromHtml always receives a non-null
            // value.
            fromHtml(array.getString(R.styleable.HtmlTextView_html) ?: "")
        } finally {
            array.recycle()
        }
    }

    // Passes the resource id on to the fromHtml overload that takes a string resource.
    fun setHtml(@StringRes stringId: Int) {
        fromHtml(stringId)
    }

    fun setHtml(html: String) {
        fromHtml(html)
    }
}
