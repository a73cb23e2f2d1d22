/*
 * Forwards log inserts and deletes to LogDao and exposes one shared log-list observation.
 */
package com.velsato.database.datasource

import com.velsato.database.dao.LogDao
import com.velsato.database.model.DatabaseLog

class LogDataSource(private val logDao: LogDao) {

    /**
     * Fetched once at construction, so every getLogLiveData call returns this instance.
     */
    private val logLiveData = logDao.observeLogList()

    fun saveSessionStatistics(sessionLog: DatabaseLog) {
        logDao.insertSessionLog(sessionLog)
    }

    fun removeStatisticsData() {
        logDao.deleteAll()
    }

    fun getLogLiveData() = logLiveData
}
