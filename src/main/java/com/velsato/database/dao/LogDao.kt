package com.velsato.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velsato.database.model.DatabaseLog

@Dao
interface LogDao {
    /**
     * A log with an existing key overwrites that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSessionLog(sessionLog: DatabaseLog)

    /**
     * Emits a fresh list whenever the logs table changes.
     */
    @Query("SELECT * FROM " + LOG_TABLE_NAME)
    fun observeLogList(): LiveData<List<DatabaseLog>>

    @Query("SELECT * FROM " + LOG_TABLE_NAME)
    fun getLogList(): List<DatabaseLog>

    @Query("DELETE FROM " + LOG_TABLE_NAME)
    fun deleteAll()

    companion object {
        const val LOG_TABLE_NAME = "logs"
    }
}
