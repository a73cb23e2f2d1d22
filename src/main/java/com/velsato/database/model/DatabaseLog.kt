/*
 * Room entity for one logged session, keyed by a string id, with column names held in the Columns
 * companion.
 */
package com.velsato.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.velsato.database.dao.LogDao

@Entity(tableName = LogDao.LOG_TABLE_NAME)
data class DatabaseLog(
    @PrimaryKey @ColumnInfo(name = ID) var id: String,
    @ColumnInfo(name = DURATION) var duration: Long,
    @ColumnInfo(name = START_DATE) var startDate: Long,
    @ColumnInfo(name = DOWNLOAD_TRAFFIC) var downloadTraffic: String,
    @ColumnInfo(name = UPLOAD_TRAFFIC) var uploadTraffic: String,
    @ColumnInfo(name = COUNTRY) var country: String,
    @ColumnInfo(name = COUNTRY_URL) var countryUrl: String
) {
    /**
     * No-argument constructor filling every string with empty text and both Long fields with -1.
     */
    constructor() : this("", -1, -1, "", "", "", "")

    /**
     * Column names are snake_case while properties are camelCase, so SQL against this table must
     * use these constants.
     */
    internal companion object Columns {
        const val ID = "id"
        const val DURATION = "duration"
        const val START_DATE = "start_date"
        const val DOWNLOAD_TRAFFIC = "download_traffic"
        const val UPLOAD_TRAFFIC = "upload_traffic"
        const val COUNTRY = "country"
        const val COUNTRY_URL = "country_url"
    }
}
