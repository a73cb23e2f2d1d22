package com.velsato.openvpn.utils

import com.velsato.openvpn.BuildConfig
import com.velsato.openvpn.io.response.ErrorResponse
import com.google.gson.Gson
import java.security.InvalidKeyException
import org.json.JSONObject
import ru.gildor.coroutines.retrofit.ErrorResult
import ru.gildor.coroutines.retrofit.Result

/**
 * Returns the fallback unless this is a Result.Error whose body yields a message. Read errors keep
 * the fallback.
 */
fun ErrorResult.getErrorMessage(fallback: String): String {
    var message = fallback

    if (this is Result.Error) {
        try {
            val errorBody = exception.response()?.errorBody()
                ?.string()

            message = getErrorDetails(errorBody, message)
        } catch (e: Exception) {

        }

    }

    return message
}

private fun getErrorDetails(errorBody: String?, fallback: String): String {
    return try {
        // A null body throws so the catch below returns the fallback.
        if (errorBody == null) {
            throw InvalidKeyException()
        }

        val jsonObject = JSONObject(errorBody)

        // A top-level "message" is preferred. Otherwise every error's detail is joined with ", ".
        if (jsonObject.has("message")) {
            jsonObject.getString("message")
        } else {
            val gson = Gson()
            val error = gson.fromJson(errorBody, ErrorResponse::class.java)
            error?.errors?.map { it.detail }?.joinToString(", ")
                ?: throw InvalidKeyException()
        }

    } catch (e: Exception) {
        fallback
    }
}

fun isApiOutdated(realApiVersionInfo: String?): Boolean {
    // A missing or blank version counts as outdated.
    if (realApiVersionInfo.isNullOrBlank()) return true

    val apiVersionInfo = "2.0.0".split(".").map { it.toInt() }
    val (major, minor, update) = apiVersionInfo

    // Both versions must be three numeric parts. Otherwise toInt or the destructuring throws.
    val (realMajor, realMinor, realUpdate) = realApiVersionInfo.split(".").map { it.toInt() }

    // Against 2.0.0 with a threshold of 3, "2.0.3" is outdated and "2.0.2" is not. Any major or
    // minor change is outdated.
    return realMajor != major || realMinor != minor || (realUpdate - update) >= BuildConfig.UPDATE_APP_API_THRESHOLD
}
