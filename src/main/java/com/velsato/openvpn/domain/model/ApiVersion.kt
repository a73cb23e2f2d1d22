/*
 * Holds a version as a full label plus separate number and prefix strings.
 */
package com.velsato.openvpn.domain.model

data class ApiVersion(val fullVersionLabel: String, val versionNumber: String, val versionPrefix: String)
