package com.velsato.database.model

import com.velsato.core.IdEntity

/**
 * A row of the connection log list: a connection or the date header above a day's connections.
 */
sealed class LogListItem : IdEntity<String>
