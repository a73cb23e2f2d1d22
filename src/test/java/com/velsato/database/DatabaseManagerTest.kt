/*
 * Runs DatabaseManager calls on one background thread and waits for the LiveData results on the
 * main looper. Room refuses main-thread queries by default, so the calls cannot run on the test
 * thread.
 */
package com.velsato.database

import com.velsato.AppTest
import androidx.test.core.app.ApplicationProvider
import com.velsato.database.model.ConnectionLogItem
import com.velsato.database.model.StealthModeConfigItem
import com.velsato.idleUntil
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Test

class DatabaseManagerTest : AppTest() {

    private val manager = DatabaseManager(ApplicationProvider.getApplicationContext())
    /**
     * A single thread keeps writes and reads in submission order.
     */
    private val io = Executors.newSingleThreadExecutor()

    /**
     * get() blocks until the block ends and rethrows any failure wrapped in ExecutionException.
     */
    private fun <T> onIo(block: () -> T): T = io.submit(block).get()

    @Test
    fun logItemsAreSavedObservedAndDeleted() {
        var items: List<ConnectionLogItem>? = null
        manager.observeStatisticsLiveData().observeForever { items = it }
        val item = ConnectionLogItem("1", 60, 1_000L, "1 kB", "2 kB", "Germany", "http://flags/de.png")
        onIo { manager.saveConnectionStatistics(item) }
        // The observer may see an empty list first, so the test waits until the saved item
        // arrives.
        idleUntil { items == listOf(item) }

        onIo { manager.removeAllStatistics() }
        idleUntil { items == emptyList<ConnectionLogItem>() }
    }

    @Test
    fun stealthConfigsAreKeyedByFileNameAndCleared() {
        onIo {
            // Both items share one file name, and the read below expects only the second one, so a
            // later save replaces an earlier one with the same name.
            manager.saveStealthModeConfigs(
                listOf(StealthModeConfigItem("a.ovpn", "QQ=="), StealthModeConfigItem("a.ovpn", "Qg=="))
            )
        }
        assertEquals(listOf(StealthModeConfigItem("a.ovpn", "Qg==")), onIo { manager.getStealthModeConfigsList() })

        onIo { manager.removeAllStealthModeConfigs() }
        assertEquals(emptyList<StealthModeConfigItem>(), onIo { manager.getStealthModeConfigsList() })
    }
}
