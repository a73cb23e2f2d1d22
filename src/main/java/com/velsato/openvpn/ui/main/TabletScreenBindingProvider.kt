/*
 * Builds an ActivityTabletScreenBinding over a view tree that is already set, found by its root
 * id. Its function type fits view-binding delegates that take a ComponentActivity.
 */
package com.velsato.openvpn.ui.main

import android.view.View
import androidx.activity.ComponentActivity
import androidx.core.app.ActivityCompat
import androidx.viewbinding.ViewBinding
import com.velsato.openvpn.databinding.ActivityTabletScreenBinding

class TabletScreenBindingProvider(private val viewBindingRootId: Int): (ComponentActivity) -> ViewBinding {

    override fun invoke(thisRef: ComponentActivity): ViewBinding {
        // Throws IllegalArgumentException if no view with this id exists, so binding fails early
        // rather than later.
        val root: View = ActivityCompat.requireViewById(thisRef, viewBindingRootId)
        return ActivityTabletScreenBinding.bind(root)
    }
}
