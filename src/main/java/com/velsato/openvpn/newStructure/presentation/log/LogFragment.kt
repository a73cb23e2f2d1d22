/*
 * Screen that lists connection logs grouped under sticky headers, with a switch for log tracking
 * and a delete button in the toolbar. onCreateView inflates the binding, and onViewCreated then
 * sets up the toolbar and gives the RecyclerView the adapter and two decorations. It also observes
 * the view model's log list to feed the adapter and syncs the switch with the view model's stored
 * setting.
 */
package com.velsato.openvpn.newStructure.presentation.log

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.velsato.core.extensions.visible
import com.velsato.openvpn.R
import com.velsato.openvpn.databinding.FragmentLogBinding
import com.velsato.openvpn.newStructure.presentation.tools.applyTopInset
import com.velsato.openvpn.ui.fragments.BaseFragment
import com.velsato.openvpn.ui.view.DownDividerDecoration
import com.velsato.openvpn.ui.view.StickyHeaderDecoration
import org.koin.androidx.viewmodel.ext.android.viewModel

class LogFragment : BaseFragment() {

    private val viewModel by viewModel<LogViewModel>()
    private lateinit var binding: FragmentLogBinding
    /**
     * Lazy creation makes the RecyclerView and the sticky header decoration share one adapter
     * instance, so the pinned header matches the shown list.
     */
    private val logAdapter by lazy { LogAdapter() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyTopInset(view = view)

        binding.lToolbar.tvToolbarTitle.text = getString(R.string.log)
        // The back arrow is shown and wired only on non-tablet layouts.
        if (!resources.getBoolean(R.bool.is_tablet)) {
            val ivNavigationBack = binding.lToolbar.ivNavigationBack
            ivNavigationBack.visible()
            ivNavigationBack.setOnClickListener { findNavController().navigateUp() }
        }

        binding.rvLogs.run {
            adapter = logAdapter
            addItemDecoration(
                DownDividerDecoration(
                    ContextCompat.getColor(requireContext(), R.color.white_with_alpha),
                    resources.getDimensionPixelSize(R.dimen.menu_divider_height)
                )
            )
            // The decoration asks the adapter which positions are headers and how to bind them.
            addItemDecoration(StickyHeaderDecoration(logAdapter))
        }

        // Each emission replaces the adapter's list and rewires the delete button. The button is
        // hidden when the list is null or empty, and INVISIBLE keeps its space in the toolbar.
        observe(viewModel.logLiveData) { items ->
            logAdapter.submitList(items)
            binding.lToolbar.ivOption.run {
                setImageResource(R.drawable.ic_delete)
                setOnClickListener { viewModel.removeStatistics() }
                visibility = if (items.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            }
        }

        // The stored state is set before the listener is attached, so restoring it is not saved
        // back as a change.
        binding.scLogsTracking.isChecked = viewModel.isStatisticsTrackingEnabled()
        binding.scLogsTracking.setOnCheckedChangeListener { _, isChecked ->
            viewModel.saveStatisticsTrackingEnabled(isChecked)
        }
        // Tapping the whole row toggles the switch, which fires the listener above and saves the
        // new value.
        binding.itemTrackLogs.setOnClickListener { binding.scLogsTracking.toggle() }
    }
}
