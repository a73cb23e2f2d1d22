package com.velsato.openvpn.extensions

import android.widget.ImageView
import com.squareup.picasso.Picasso

/** With clearWhileLoading false the current image stays until the new one replaces it. */
fun ImageView.loadImage(url: String, clearWhileLoading: Boolean = true) {
    val request = Picasso.get().load(url)
    if (!clearWhileLoading) request.noPlaceholder()
    request.into(this)
}
