/*
 * Shorthands that set or read a View's visibility, for one view or several at once, and set a
 * background from a color resource resolved through the view's context.
 */
package com.velsato.core.extensions

import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * True only for VISIBLE; INVISIBLE and GONE both give false.
 */
fun View.isVisible(): Boolean = visibility == View.VISIBLE

fun visible(vararg views: View) = views.forEach { it.visible() }

fun gone(vararg views: View) = views.forEach { it.gone() }

fun View.setBackgroundColorCompat(@ColorRes color: Int) {
    setBackgroundColor(ContextCompat.getColor(context, color))
}
