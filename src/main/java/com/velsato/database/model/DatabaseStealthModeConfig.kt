/*
 * Room entity storing one stealth mode config file as a string, keyed by its file name.
 */
package com.velsato.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.velsato.database.dao.StealthModeConfigDao

@Entity(tableName = StealthModeConfigDao.STEALTH_MODE_CONFIG_TABLE_NAME)
data class DatabaseStealthModeConfig(
    @PrimaryKey @ColumnInfo(name = FILENAME) var fileName: String,
    @ColumnInfo(name = FILE) var file: String
) {
    constructor() : this("", "")

    internal companion object Columns {
        const val FILENAME = "stealth_mode_file_name"
        const val FILE = "stealth_mode_file"
    }
}
