/*
 * Checks that InternetConnectionInterceptor stops an OkHttp call when Robolectric's
 * ConnectivityManager reports no networks. The call fails with an IOException whose message is the
 * no-internet text. A real OkHttpClient is built with only this interceptor, so the assertion
 * covers what callers of such a client see.
 */
package com.velsato.openvpn.io

import com.velsato.AppTest
import android.content.Context
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import com.velsato.core.provider.StringProvider
import com.velsato.openvpn.provider.ConnectionProvider
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class InternetConnectionInterceptorTest : AppTest() {

    @Test
    fun offlineRequestsFailWithTheNoInternetText() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Clearing the shadow's networks makes the device look offline to anything that asks
        // ConnectivityManager.
        shadowOf(connectivity).clearAllNetworks()
        val client = OkHttpClient.Builder()
            .addInterceptor(InternetConnectionInterceptor(ConnectionProvider(context), StringProvider(context)))
            .build()

        try {
            // If the interceptor let this call through, execute would either return, which reaches
            // fail, or throw an IOException with another message, which the assertion below
            // rejects.
            client.newCall(Request.Builder().url("http://127.0.0.1:9/").build()).execute()
            fail("an offline request went out")
        } catch (e: IOException) {
            assertEquals("No internet connection", e.message)
        }
    }
}
