/*
 * Declares the Room database that holds the log and stealth mode config entity tables. It exposes
 * abstract DAO getters, and Room generates their implementations.
 */
package com.velsato.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.velsato.database.dao.LogDao
import com.velsato.database.dao.StealthModeConfigDao
import com.velsato.database.model.DatabaseLog
import com.velsato.database.model.DatabaseStealthModeConfig

@Database(
    entities = [
        DatabaseLog::class,
        DatabaseStealthModeConfig::class,
    ],
    version = VelsatoDatabase.VERSION
)
abstract class VelsatoDatabase : RoomDatabase() {
    companion object {
        /**
         * DatabaseManager passes this name to Room as the database file name.
         */
        const val NAME = "velsato_db"
        //need to change database version when DatabaseModels models are changed!!!
        const val VERSION = 5
    }
    /**
     * The returned DAO comes from the generated subclass that Room builds.
     */
    abstract fun getLogDao(): LogDao
    abstract fun getStealthModeConfigDao(): StealthModeConfigDao

}
