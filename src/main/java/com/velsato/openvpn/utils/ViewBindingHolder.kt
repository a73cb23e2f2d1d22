/*
 * Lets an implementer inflate a view binding through a ViewGroup extension and read it back as
 * baseBinding.
 */
package com.velsato.openvpn.utils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

interface ViewBindingHolder {
    val baseBinding: ViewBinding get() = viewBinding

    fun ViewGroup.inflate(
        inflate: (LayoutInflater, ViewGroup, Boolean) -> ViewBinding,
    ): View {
        val inflater = LayoutInflater.from(context)
        // Writes the one shared field, so baseBinding returns the last binding inflated by any
        // implementer; reading it before any inflate throws.
        viewBinding = inflate(inflater, this, false)
        return viewBinding.root
    }

    companion object {
        // Shared by every implementation of this interface.
        private lateinit var viewBinding: ViewBinding
    }
}
