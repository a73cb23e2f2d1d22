/*
 * Manages one Room database for connection log statistics and stealth mode configs, converting
 * between app models and database entities with the mapping extensions. The database is built when
 * the manager is constructed, while each data source is created from its DAO only on first use.
 * Log statistics are saved one item at a time and can be observed as LiveData of app items.
 * Configs are saved one by one and read back as a plain list.
 */
package com.velsato.database

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.room.Room
import com.velsato.database.datasource.LogDataSource
import com.velsato.database.datasource.StealthModeConfigDataSource
import com.velsato.database.model.ConnectionLogItem
import com.velsato.database.model.StealthModeConfigItem

class DatabaseManager(context: Context) {

    /**
     * If a stored schema version has no migration path, Room drops and recreates the tables, so
     * saved logs and configs are lost.
     */
    private val dataBase: VelsatoDatabase = initDatabase(context)
    /**
     * The lazy delegate creates the data source on its first access and reuses that same instance
     * afterwards.
     */
    private val logDataSource: LogDataSource by lazy { LogDataSource(dataBase.getLogDao()) }
    private val stealthModeConfigDataSource: StealthModeConfigDataSource by lazy { StealthModeConfigDataSource(dataBase.getStealthModeConfigDao()) }

    private fun initDatabase(context: Context): VelsatoDatabase {
        return Room.databaseBuilder(
            context,
            VelsatoDatabase::class.java,
            VelsatoDatabase.NAME
        )
        //this needs to force database to drop existing database file before updating version
        //only if database files changed
            .fallbackToDestructiveMigration()
            .build()
    }

    fun saveConnectionStatistics(item: ConnectionLogItem) {
        logDataSource.saveSessionStatistics(item.toDatabaseStatistics())
    }

    fun removeAllStatistics() {
        logDataSource.removeStatisticsData()
    }

    /**
     * The outer map converts each new list the source LiveData emits, so observers only receive
     * ConnectionLogItem lists.
     */
    fun observeStatisticsLiveData(): LiveData<List<ConnectionLogItem>> {
        return logDataSource.getLogLiveData()
            .map { it.map { it.toConnectionStatisticsItem() } }
    }

    /**
     * Each config is written in its own call, and an empty list writes nothing.
     */
    fun saveStealthModeConfigs(configsList: List<StealthModeConfigItem>) {
        configsList.forEach {
            stealthModeConfigDataSource.saveStealthModeConfig(it.toDatabaseStealthModeConfig())
        }
    }

    fun getStealthModeConfigsList(): List<StealthModeConfigItem> {
        return stealthModeConfigDataSource.getStealthModeConfigsList().map { it.toStealthModeConfigItem() }
    }

    fun removeAllStealthModeConfigs() {
        stealthModeConfigDataSource.removeAllStealthModeConfigs()
    }

}
