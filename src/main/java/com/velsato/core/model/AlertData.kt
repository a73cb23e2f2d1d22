/*
 * Title and message pair that postErrorAlert builds and showOkAlert takes.
 */
package com.velsato.core.model

data class AlertData(val title: String, val message: String)
