package com.velsato.openvpn.utils

import com.velsato.openvpn.BuildConfig
import com.velsato.openvpn.io.response.ErrorResponse
import com.google.gson.Gson
import java.security.InvalidKeyException
import org.json.JSONObject
import ru.gildor.coroutines.retrofit.ErrorResult
import ru.gildor.coroutines.retrofit.Result

/**
 * A failure other than Result.Error, or any error while reading the body, returns fallback.
 */
fun ErrorResult.getErrorMessage(fallback: String): String {
    var errorMessage = fallback
    if (this is Result.Error) {
        try {
            // string() reads the body stream, which can be consumed only once.
            val errorBody = this.exception.response()?.errorBody()?.string()
            errorMessage = getErrorDetails(errorBody, errorMessage)
        } catch (e: Exception) {
            //does nothing just return fallback message
        }
    }
    return errorMessage
}

/**
 * Returns true on null, blank, or a different major or minor. A string that does not split into at
 * least three integers throws instead.
 */
fun isApiOutdated(realApiVersionInfo: String?): Boolean {
    if (realApiVersionInfo == null || realApiVersionInfo.isBlank()) {
        // Something strange has happened. Block the app.
        return true
    }
    val (expectedMajorApiVersion, expectedMinorApiVersion, expectedPatchApiVersion) = "2.0.0".split(
        "."
    ).map { it.toInt() }

    // Parts after the third are ignored. With a threshold of 3, "2.0.3" returns true and "2.0.2"
    // false.
    val (realMajorVersion, realMinorVersion, realPatchVersion) = realApiVersionInfo.split(".")
        .map { it.toInt() }

    // Block the app with other MAJOR or MINOR api version
    return realMajorVersion != expectedMajorApiVersion
            || realMinorVersion != expectedMinorApiVersion
            || realPatchVersion - expectedPatchApiVersion >= BuildConfig.UPDATE_APP_API_THRESHOLD
    // -> block the app, the api patch version is ahead by the threshold or more
}


private fun getErrorDetails(errorBody: String?, fallback: String): String {
    try {
        // InvalidKeyException only jumps to the catch, so a null body yields fallback.
        errorBody ?: throw InvalidKeyException()
        val errorJson = JSONObject(errorBody)
        // A top-level "message" wins. Otherwise every error's detail is joined with ", "; an empty
        // errors list gives "", not fallback.
        return if (errorJson.has("message")) {
            errorJson.getString("message")
        } else {
            val resp = Gson().fromJson(errorBody, ErrorResponse::class.java)
            resp?.errors?.map { it.detail }?.joinToString(", ") ?: throw InvalidKeyException()
        }
    } catch (exception: Exception) {
        // Do nothing. Return fallback
    }
    return fallback
}
