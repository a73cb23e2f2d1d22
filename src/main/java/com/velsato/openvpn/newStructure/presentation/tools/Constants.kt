/*
 * Holds fixed ad-download timing values, in seconds as their names state.
 */
package com.velsato.openvpn.newStructure.presentation.tools

object Constants {
    const val ADS_DOWNLOAD_INTERVAL_IN_SEC = 1L
    const val ADS_DOWNLOAD_TIME_IN_SEC = 45L
}
