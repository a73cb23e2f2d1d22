/*
 * Draws a header over the list after its children are drawn. It asks the listener which header the
 * top child belongs to, then inflates and binds a fresh header view on every draw pass. The view
 * is measured and laid out by hand and is never added to the parent. When the next header touches
 * the header's bottom edge, the canvas is shifted up.
 */
package com.velsato.openvpn.ui.view

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the header of the topmost visible item over the list; the next header pushes it up.
 */
class StickyHeaderDecoration(private val listener: StickyHeaderInterface) : RecyclerView.ItemDecoration() {

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        // An empty list has no child 0, so nothing is drawn.
        val topChild = parent.getChildAt(0) ?: return
        val topPosition = parent.getChildAdapterPosition(topChild)
        // A child being removed or not yet bound has no adapter position.
        if (topPosition == RecyclerView.NO_POSITION) return
        val headerPosition = listener.getHeaderPositionForItem(topPosition)
        if (headerPosition == RecyclerView.NO_POSITION) return

        // The header is never attached, so it has no size until fixLayoutSize measures it.
        val header = LayoutInflater.from(parent.context).inflate(listener.getHeaderLayout(headerPosition), parent, false)
        listener.bindHeaderData(header, headerPosition)
        fixLayoutSize(parent, header)

        val contactChild = childInContact(parent, header.bottom)
        canvas.save()
        if (contactChild != null && listener.isHeader(parent.getChildAdapterPosition(contactChild))) {
            // Example: with a header height of 40 and the next header's top at 25, the translation
            // is -15, so the old header slides up as the new one arrives.
            canvas.translate(0f, (contactChild.top - header.height).toFloat())
        }
        header.draw(canvas)
        canvas.restore()
    }

    /**
     * Top is inclusive and bottom exclusive; gives null if no child spans the point.
     */
    private fun childInContact(parent: RecyclerView, contactPoint: Int): View? =
        (0 until parent.childCount).map { parent.getChildAt(it) }
            .firstOrNull { it.bottom > contactPoint && it.top <= contactPoint }

    private fun fixLayoutSize(parent: ViewGroup, view: View) {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        // The height is unbounded, so the header takes its natural height.
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        view.measure(
            ViewGroup.getChildMeasureSpec(widthSpec, parent.paddingLeft + parent.paddingRight, view.layoutParams.width),
            ViewGroup.getChildMeasureSpec(heightSpec, parent.paddingTop + parent.paddingBottom, view.layoutParams.height)
        )
        // The header is placed at 0,0, so it draws at the parent's top-left before any translate.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }
}
