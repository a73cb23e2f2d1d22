/*
 * Turns database connection statistics into a flat list for the log screen and reads and writes
 * the tracking preference. logLiveData passes each emission through setupWithDateHeaders, so the
 * list the screen receives mixes header rows with log items. removeStatistics clears the table in
 * an IO coroutine and returns nothing, so the UI sees the result only in a later emission.
 */
package com.velsato.openvpn.ui.logs

import android.content.Context
import androidx.lifecycle.LiveData
import com.velsato.core.extensions.map
import com.velsato.core.provider.PreferenceProvider
import com.velsato.core.provider.StringAware
import com.velsato.core.provider.StringProvider
import com.velsato.core.viewmodel.CoroutineScopeViewModel
import com.velsato.database.DatabaseManager
import com.velsato.database.model.ConnectionLogItem
import com.velsato.database.model.LogHeaderListItem
import com.velsato.database.model.LogListItem
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LogActivityViewModel(
    override val stringProvider: StringProvider,
    context: Context,
    private val preferenceProvider: PreferenceProvider,
) : CoroutineScopeViewModel(), StringAware {

    private val dataBaseManager = DatabaseManager(context)
    /**
     * The mapping runs again on every emission, so headers are always rebuilt from the full
     * current list.
     */
    val logLiveData: LiveData<List<LogListItem>> = dataBaseManager.observeStatisticsLiveData().map { setupWithDateHeaders(it) }

    fun isStatisticsTrackingEnabled(): Boolean {
        return preferenceProvider.isStatisticsTrackingEnabled()
    }

    // Reverses the items and inserts a date header wherever the start date changes.
    private fun setupWithDateHeaders(items: List<ConnectionLogItem>): List<LogListItem> {
        // Without this guard, first() below would throw on an empty list.
        if (items.isEmpty()) return emptyList()

        val reversedItems = items.reversed()
        // The pattern has day precision, so items that start on the same calendar day share one
        // header.
        val format = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        val result = mutableListOf<LogListItem>()

        // The list starts with the first item's date as a header, so the loop adds no duplicate
        // for it. For example, reversed dates 02.03, 02.03 and 01.03 give [header 02.03, a, b,
        // header 01.03, c].
        var lastDate = format.format(reversedItems.first().startDate)
        result.add(LogHeaderListItem(lastDate))

        reversedItems.forEach { logItem ->
            val currentDate = format.format(logItem.startDate)
            if (currentDate != lastDate) {
                result.add(LogHeaderListItem(currentDate))
                lastDate = currentDate
            }
            result.add(logItem)
        }

        return result
    }

    fun removeStatistics() {
        // The database is cleared off the main thread in the view model's coroutine scope.
        launch(Dispatchers.IO) {
            dataBaseManager.removeAllStatistics()
        }
    }

    fun saveStatisticsTrackingEnabled(isEnabled: Boolean) {
        preferenceProvider.saveStatisticsTrackingEnabled(isEnabled)
    }

}
