/*
 * Turns stored connection statistics into a display list with date header rows, rebuilding it on
 * every database emission. It also clears the statistics on the IO dispatcher and reads and writes
 * the tracking flag through the preference provider.
 */
package com.velsato.openvpn.newStructure.presentation.log

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.velsato.core.provider.PreferenceProvider
import com.velsato.core.provider.StringAware
import com.velsato.core.provider.StringProvider
import com.velsato.database.DatabaseManager
import com.velsato.database.model.ConnectionLogItem
import com.velsato.database.model.LogHeaderListItem
import com.velsato.database.model.LogListItem
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LogViewModel(
    override val stringProvider: StringProvider,
    private val preferenceProvider: PreferenceProvider,
    private val databaseManager: DatabaseManager
) : ViewModel(), StringAware {

    val logLiveData: LiveData<List<LogListItem>> =
        databaseManager.observeStatisticsLiveData().map(::setupWithDateHeaders)

    fun removeStatistics() {
        viewModelScope.launch(Dispatchers.IO) {
            databaseManager.removeAllStatistics()
        }
    }

    fun saveStatisticsTrackingEnabled(isEnabled: Boolean) {
        preferenceProvider.saveStatisticsTrackingEnabled(isEnabled)
    }

    fun isStatisticsTrackingEnabled() = preferenceProvider.isStatisticsTrackingEnabled()

    /**
     * Reverses the incoming order, then walks it once, adding a header before the first item of
     * each new day. For example, items dated 01.02, 01.02, 02.02 become: header 02.02, item,
     * header 01.02, item, item. Headers are placed only by comparing each item with the previous
     * one, so one day split across non-adjacent items gets two headers.
     */
    private fun setupWithDateHeaders(items: List<ConnectionLogItem>): List<LogListItem> {
        if (items.isEmpty()) {
            return emptyList()
        }

        val sortedItems = items.reversed()
        // Only day, month and year are kept, so every item from the same calendar day, as the
        // default time zone sees it, shares one header.
        val sdf = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        val setupResult = mutableListOf<LogListItem>()

        // We have at least one element since we caught an empty list above.
        var lastAddedDate = sdf.format(sortedItems.first().startDate)
        setupResult.add(LogHeaderListItem(lastAddedDate))

        for (item in sortedItems) {
            val itemDate = sdf.format(item.startDate)

            if (itemDate != lastAddedDate) {
                lastAddedDate = itemDate
                setupResult.add(LogHeaderListItem(lastAddedDate))
            }

            setupResult.add(item)
        }

        return setupResult
    }
}
