package com.velsato.openvpn.newStructure.presentation.home

import androidx.fragment.app.FragmentActivity
import com.velsato.openvpn.extensions.showNoInternetDialog
import kotlinx.coroutines.flow.FlowCollector

public class HomeFragmentCollect6Collector(
    private val homeFragment: HomeFragment
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // requireActivity throws IllegalStateException if the fragment is detached when a value
        // arrives.
        val activity: FragmentActivity = homeFragment.requireActivity()
        activity.showNoInternetDialog()
    }
}
