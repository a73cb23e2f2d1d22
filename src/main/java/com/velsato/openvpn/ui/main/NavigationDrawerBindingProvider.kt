/*
 * Builds an ActivityNavigationDrawerBinding over a view tree that is already set, found by its
 * root id. Its function type fits view-binding delegates that take a ComponentActivity.
 */
package com.velsato.openvpn.ui.main

import android.view.View
import androidx.activity.ComponentActivity
import androidx.core.app.ActivityCompat
import androidx.viewbinding.ViewBinding
import com.velsato.openvpn.databinding.ActivityNavigationDrawerBinding

class NavigationDrawerBindingProvider(private val viewBindingRootId: Int): (ComponentActivity) -> ViewBinding {

    override fun invoke(thisRef: ComponentActivity): ViewBinding {
        // Throws IllegalArgumentException if no view with this id exists, so the binding never
        // wraps a missing root.
        val root: View = ActivityCompat.requireViewById(thisRef, viewBindingRootId)
        return ActivityNavigationDrawerBinding.bind(root)
    }
}
