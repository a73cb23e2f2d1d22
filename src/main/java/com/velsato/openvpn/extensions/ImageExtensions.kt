package com.velsato.openvpn.extensions

import android.widget.ImageView
import com.squareup.picasso.Picasso
import com.velsato.openvpn.io.apiAddress

/**
 * With clearWhileLoading false the current image stays until the new one replaces it. The address
 * goes through apiAddress, so the setting that points the API elsewhere points the images too.
 */
fun ImageView.loadImage(url: String, clearWhileLoading: Boolean = true) {
    val request = Picasso.get().load(apiAddress(url))
    if (!clearWhileLoading) request.noPlaceholder()
    request.into(this)
}
