/*
 * A config pair; fileName is the key once stored in the database.
 */
package com.velsato.database.model

data class StealthModeConfigItem(val fileName: String, val file: String)
