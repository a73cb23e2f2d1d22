/*
 * Lets a view holder type name its layout and inflate it into a row view for a given parent.
 */
package com.velsato.openvpn.utils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

interface ViewHolderViewCreator {

    @LayoutRes
    fun getLayoutRes(): Int

    /**
     * The parent only supplies layout params, and RecyclerView attaches the view itself.
     */
    fun inflate(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(getLayoutRes(), parent, false)
}
