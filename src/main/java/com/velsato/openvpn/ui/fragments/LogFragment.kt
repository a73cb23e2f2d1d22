/*
 * Shows the stored log entries in a list and lets the user switch log tracking on or off or clear
 * the logs. The view model's log LiveData feeds the adapter. Each emission also rebuilds the
 * options menu, so onPrepareOptionsMenu can show or hide the remove action from the latest value.
 * The tracking switch and its surrounding row both route changes through a single listener that
 * saves the setting.
 */
package com.velsato.openvpn.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.velsato.openvpn.R
import com.velsato.openvpn.databinding.ActivityLogBinding
import com.velsato.openvpn.ui.logs.LogActivityViewModel
import com.velsato.openvpn.ui.logs.LogAdapter
import com.velsato.openvpn.ui.view.DownDividerDecoration
import com.velsato.openvpn.ui.view.StickyHeaderDecoration
import org.koin.androidx.viewmodel.ext.android.viewModel

class LogFragment : BaseFragment() {
    private lateinit var binding: ActivityLogBinding
    private val logAdapter = LogAdapter()
    private val viewModel by viewModel<LogActivityViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The binding is set here, before onViewCreated reads it.
        binding = ActivityLogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lToolbar.tvToolbarTitle.text = getString(R.string.log)
        binding.rvLogs.run {
            adapter = logAdapter
            addItemDecoration(
                DownDividerDecoration(
                    ContextCompat.getColor(requireContext(), R.color.white_with_alpha),
                    resources.getDimensionPixelSize(R.dimen.menu_divider_height)
                )
            )
            // Gets the same adapter that receives the submitted lists below.
            addItemDecoration(StickyHeaderDecoration(logAdapter))
        }

        viewModel.logLiveData.observe(viewLifecycleOwner) {
            logAdapter.submitList(it)
            // Refresh the menu so the remove action matches the current log list
            requireActivity().invalidateOptionsMenu()
        }

        binding.scLogsTracking.run {
            // The stored value is applied before the listener is attached, so this first sync does
            // not save the setting back.
            isChecked = viewModel.isStatisticsTrackingEnabled()
            setOnCheckedChangeListener { _, isChecked ->
                viewModel.saveStatisticsTrackingEnabled(isChecked)
            }
        }

        binding.itemTrackLogs.setOnClickListener {
            // toggle() fires the checked-change listener above, so a tap on the row saves the
            // setting the same way as a tap on the switch.
            binding.scLogsTracking.toggle()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.menu_remove)?.run {
            // A null value, meaning nothing has been emitted yet, counts as empty and hides the
            // action.
            isVisible = viewModel.logLiveData.value?.isNotEmpty() ?: false
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) =
        requireActivity().menuInflater.inflate(R.menu.remove, menu)

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_remove -> {
                viewModel.removeStatistics()
                // Returning true marks the item as handled.
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }
}
