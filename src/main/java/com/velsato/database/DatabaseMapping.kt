/*
 * Converts between app models and Room entities by copying fields one to one in both directions.
 * Each pair copies the same fields both ways, so a value that goes through a round trip keeps its
 * field values. A field added to a model or entity must be added to both functions of its pair.
 */
package com.velsato.database

import com.velsato.database.model.ConnectionLogItem
import com.velsato.database.model.DatabaseLog
import com.velsato.database.model.DatabaseStealthModeConfig
import com.velsato.database.model.StealthModeConfigItem

internal fun DatabaseLog.toConnectionStatisticsItem(): ConnectionLogItem {
    return ConnectionLogItem(
        id = this.id,
        duration = this.duration,
        startDate = this.startDate,
        downloadTraffic = this.downloadTraffic,
        uploadTraffic = this.uploadTraffic,
        country = this.country,
        countryUrl = this.countryUrl,
    )
}

/**
 * The id is copied too, so an item read from the database and saved again keeps its row identity.
 */
internal fun ConnectionLogItem.toDatabaseStatistics(): DatabaseLog {
    return DatabaseLog(
        id = this.id,
        duration = this.duration,
        startDate = this.startDate,
        downloadTraffic = this.downloadTraffic,
        uploadTraffic = this.uploadTraffic,
        country = this.country,
        countryUrl = this.countryUrl,
    )
}

/**
 * Only fileName and file are carried, and the entity receives no separate id from this mapping.
 */
internal fun StealthModeConfigItem.toDatabaseStealthModeConfig(): DatabaseStealthModeConfig {
    return DatabaseStealthModeConfig(
        fileName = this.fileName,
        file = this.file,
    )
}

internal fun DatabaseStealthModeConfig.toStealthModeConfigItem(): StealthModeConfigItem {
    return StealthModeConfigItem(
        fileName = this.fileName,
        file = this.file,
    )
}
