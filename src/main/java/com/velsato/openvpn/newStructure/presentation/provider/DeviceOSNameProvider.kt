/*
 * Wraps a Context so callers can get the device OS name from its extension function.
 */
package com.velsato.openvpn.newStructure.presentation.provider

import android.content.Context
import com.velsato.openvpn.extensions.getDeviceOSName

class DeviceOSNameProvider(private val context: Context) {

    fun getDeviceOSName(): String = context.getDeviceOSName()

}
