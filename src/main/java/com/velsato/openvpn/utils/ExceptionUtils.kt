/*
 * Unwraps a nullable parsed value: null is logged under the tag Parsing error and thrown as
 * JsonMalformedException, and any other value is returned as a non-null T.
 */
package com.velsato.openvpn.utils

import android.util.Log
import com.velsato.openvpn.domain.JsonMalformedException

@Throws(JsonMalformedException::class)
inline fun <T : Any> getValueOrThrow(value: T?, exceptionMessage: String): T {
    if (value == null) {
        Log.e("Parsing error", exceptionMessage)
        throw JsonMalformedException(exceptionMessage)
    }
    return value
}
