/*
 * Nests a BaseActivity's screen layout inside a shared toolbar layout, installs that toolbar as
 * the action bar, and reads or writes the toolbar's title text. screenTitle looks the title view
 * up on every access, so the content view must be set first.
 */
package com.velsato.openvpn.utils

import android.widget.FrameLayout
import android.widget.TextView
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.velsato.openvpn.BaseActivity
import com.velsato.openvpn.R

interface HasToolbar {
    private fun BaseActivity.inflateToolbar(): ViewGroup =
            layoutInflater.inflate(R.layout.layout_toolbar, null) as ViewGroup

    fun BaseActivity.setContentViewWithToolbar(@LayoutRes layout: Int) =
            inflateToolbar()
                    .run {
                        // findViewById runs on the toolbar root before it is attached, so the
                        // screen layout goes into its container before setContentView.
                        layoutInflater.inflate(layout, findViewById<FrameLayout>(R.id.container), true)
                        setContentView(this)
                    }
                    .also {
                        // This follows setContentView so the activity can find the toolbar.
                        setSupportActionBar(findViewById(R.id.toolbar))
                        supportActionBar?.run {
                            // Hides the default title so tvToolbarTitle shows instead.
                            setDisplayShowTitleEnabled(false)
                            setDisplayShowCustomEnabled(true)
                            setDisplayHomeAsUpEnabled(true)
                        }
                    }

    var AppCompatActivity.screenTitle
        get() =
            findViewById<Toolbar>(R.id.toolbar)
                    .findViewById<TextView>(R.id.tvToolbarTitle)
                    .text
                    .toString()
        set(value) {
            findViewById<Toolbar>(R.id.toolbar)
                    .findViewById<TextView>(R.id.tvToolbarTitle)
                    .run { text = value }
        }
}
