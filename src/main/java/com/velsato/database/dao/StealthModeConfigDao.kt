package com.velsato.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velsato.database.model.DatabaseStealthModeConfig

@Dao
interface StealthModeConfigDao {
    /**
     * A config with an existing key replaces the stored row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertStealthModeConfig(stealthModeConfig: DatabaseStealthModeConfig)

    @Query("SELECT * FROM $STEALTH_MODE_CONFIG_TABLE_NAME")
    fun getStealthModeConfigsList(): List<DatabaseStealthModeConfig>

    /**
     * Removes every stored config; the table itself remains.
     */
    @Query("DELETE FROM $STEALTH_MODE_CONFIG_TABLE_NAME")
    fun deleteAll()

    companion object {
        const val STEALTH_MODE_CONFIG_TABLE_NAME = "stealth_mode_config_table"
    }
}
