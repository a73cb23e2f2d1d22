/*
 * Wraps a fragment as a producer function that returns that same fragment on each call.
 */
package com.velsato.openvpn.newStructure.presentation.home

import androidx.fragment.app.Fragment

class FragmentSelfProvider(private val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }
}
