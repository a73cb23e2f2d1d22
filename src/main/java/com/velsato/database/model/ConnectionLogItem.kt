/*
 * Log list entry holding one connection's duration, start time, traffic figures and country
 * details.
 */
package com.velsato.database.model

data class ConnectionLogItem(
    override val id: String,
    val duration: Long,
    val startDate: Long,
    val downloadTraffic: String,
    val uploadTraffic: String,
    val country: String,
    val countryUrl: String
) : LogListItem()
