package com.velsato.openvpn.io

import com.velsato.core.provider.StringProvider
import com.velsato.openvpn.R
import com.velsato.openvpn.provider.ConnectionProvider
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Fails a request at once when the device is offline. The failure is an IOException, so it
 * reaches awaitResult as Result.Exception instead of crashing OkHttp's thread.
 */
class InternetConnectionInterceptor(
    private val connectionProvider: ConnectionProvider,
    private val stringProvider: StringProvider
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        if (!connectionProvider.isInternetConnected()) {
            throw NoInternetException(stringProvider.getString(R.string.no_internet_connection))
        }
        return chain.proceed(chain.request())
    }
}

class NoInternetException(message: String) : IOException(message)
