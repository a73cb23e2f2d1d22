/*
 * Shows stored connection logs under sticky date headers, with a switch that turns statistics
 * tracking on or off. Each list from the view model's logLiveData goes to the adapter and also
 * invalidates the options menu, so onPrepareOptionsMenu can recompute whether the remove item is
 * visible. Choosing remove asks the view model to clear the statistics, and the screen changes
 * only when logLiveData emits again.
 */
package com.velsato.openvpn.ui.logs

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import com.velsato.openvpn.BaseActivity
import com.velsato.openvpn.R
import com.velsato.openvpn.databinding.ActivityLogBinding
import com.velsato.openvpn.ui.view.DownDividerDecoration
import com.velsato.openvpn.ui.view.StickyHeaderDecoration
import org.koin.androidx.viewmodel.ext.android.viewModel

class LogActivity : BaseActivity(R.layout.activity_log) {

    private val binding by viewBinding(ActivityLogBinding::bind, R.id.lRoot)
    private val viewModel by viewModel<LogActivityViewModel>()
    private val logAdapter = LogAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.lToolbar.tvToolbarTitle.setText(R.string.log)
        setupToolbar(binding.lToolbar.toolbar)

        binding.rvLogs.run {
            adapter = logAdapter
            addItemDecoration(DownDividerDecoration(ContextCompat.getColor(this@LogActivity, R.color.white_with_alpha), resources.getDimensionPixelSize(R.dimen.menu_divider_height)))
            // The decoration takes the adapter as its header source, so the adapter's header
            // methods decide what stays pinned at the top.
            addItemDecoration(StickyHeaderDecoration(logAdapter))
        }

        observe(viewModel.logLiveData) { logData ->
            logAdapter.submitList(logData)
            // The remove item's visibility depends on whether the list is empty, so the menu is
            // rebuilt each time data arrives.
            invalidateOptionsMenu()
        }

        // The stored value is applied before the listener is attached, so this initial check does
        // not save the preference again.
        binding.scLogsTracking.isChecked = viewModel.isStatisticsTrackingEnabled()
        binding.scLogsTracking.setOnCheckedChangeListener { _, isChecked ->
            viewModel.saveStatisticsTrackingEnabled(isChecked)
        }

        binding.itemTrackLogs.setOnClickListener {
            // Tapping anywhere on the row flips the switch, and that fires the listener above,
            // which saves the new value.
            binding.scLogsTracking.toggle()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val removeMenuItem = menu?.findItem(R.id.menu_remove)
        if (removeMenuItem != null) {
            // The item is hidden both before the first value arrives (null) and for an empty list,
            // because == true turns null into false.
            removeMenuItem.isVisible = viewModel.logLiveData.value?.isNotEmpty() == true
        }
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.remove, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.menu_remove) {
            viewModel.removeStatistics()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

}
