/*
 * Unwraps a nullable parsed value, or logs and throws JsonMalformedException when it is null.
 */
package com.velsato.openvpn.utils

import android.util.Log
import com.velsato.openvpn.domain.JsonMalformedException

@Throws(JsonMalformedException::class)
fun <T> T?.getValueOrThrow(exceptionMessage: String): T {
    if (this == null) {
        Log.e("Parsing error", exceptionMessage)
        throw JsonMalformedException(exceptionMessage)
    }

    // Past the null check, the receiver is returned as non-null T.
    return this
}
