package com.velsato.core

/**
 * An item that list diffing can tell apart from others by its id.
 */
interface IdEntity<T> {
    val id: T
}
