/*
 * Delegates stealth mode config reads, inserts and bulk deletion directly to StealthModeConfigDao,
 * adding no caching or checks of its own.
 */
package com.velsato.database.datasource

import com.velsato.database.dao.StealthModeConfigDao
import com.velsato.database.model.DatabaseStealthModeConfig

class StealthModeConfigDataSource(
    private val stealthModeConfigDao: StealthModeConfigDao
) {
    /**
     * Not a suspend function, so the DAO query runs on whichever thread calls it.
     */
    fun getStealthModeConfigsList(): List<DatabaseStealthModeConfig> {
        return stealthModeConfigDao.getStealthModeConfigsList()
    }

    fun saveStealthModeConfig(stealthModeConfig: DatabaseStealthModeConfig) {
        stealthModeConfigDao.insertStealthModeConfig(stealthModeConfig)
    }

    fun removeAllStealthModeConfigs() {
        stealthModeConfigDao.deleteAll()
    }
}
