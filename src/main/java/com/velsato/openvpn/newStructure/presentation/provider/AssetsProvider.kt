/*
 * Wraps a Context so that files bundled in the app's assets can be read as whole strings.
 */
package com.velsato.openvpn.newStructure.presentation.provider

import android.content.Context

class AssetsProvider(private val context: Context) {

    /**
     * Throws if the asset does not exist; use closes the reader after reading.
     */
    fun getConfigFileContentFromAssets(fileName: String): String =
        context.assets.open(fileName).bufferedReader().use { it.readText() }

}
