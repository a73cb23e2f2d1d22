/*
 * Draws a solid-colour strip dividerHeight pixels tall along the bottom edge of each item view
 * that is currently laid out, painted over the item content.
 */
package com.velsato.openvpn.ui.view

import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

class DownDividerDecoration(
    @ColorInt
    color: Int,
    private val dividerHeight: Int
) : RecyclerView.ItemDecoration() {

    private val drawable: Drawable = ColorDrawable(color)

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childs = parent.adapter?.itemCount ?: 0

        // Walks every adapter position, but only positions that the layout manager currently has a
        // view for get a strip. With no adapter, the loop runs zero times.
        for (index in 0 until childs) {
            val view = parent.layoutManager?.findViewByPosition(index) ?: continue

            drawable.run {
                // The strip lies inside the item. For example, with a bottom of 200 and a height
                // of 2, it covers 198 to 200.
                setBounds(view.left, view.bottom - dividerHeight, view.right, view.bottom)

                draw(c)
            }
        }
    }
}
