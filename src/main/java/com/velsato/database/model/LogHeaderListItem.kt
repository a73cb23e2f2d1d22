/*
 * A log header row; two headers with one title share an id.
 */
package com.velsato.database.model

data class LogHeaderListItem(val title: String) : LogListItem() {
    override val id: String get() = title
}
