/*
 * Adds JSON Accept and Content-Type headers to each outgoing request, replacing any existing
 * values, then passes the request down the chain.
 */
package com.velsato.openvpn.io

import okhttp3.Interceptor
import okhttp3.Response

/**
 * The API speaks JSON.
 */
class HeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
        chain.request().newBuilder()
            .header("Accept", "application/json")
            .header("Content-Type", "application/json")
            .build()
    )
}
