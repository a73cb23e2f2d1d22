/*
 * WebView subclass whose three constructors each pass the context through getFixedContext. As
 * written, that function returns the context unchanged.
 */
package com.velsato.openvpn.ui.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class LollipopFixedWebView : WebView {

    constructor(context: Context) : super(getFixedContext(context))

    constructor(context: Context, attrs: AttributeSet?) : super(getFixedContext(context), attrs)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(getFixedContext(context), attrs, defStyleAttr)

    companion object {

        private fun getFixedContext(context: Context): Context {
            return context
        }
    }
}
