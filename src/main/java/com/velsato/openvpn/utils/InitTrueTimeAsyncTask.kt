/*
 * Runs the TrueTime NTP synchronization on an AsyncTask background thread, caching the fetched
 * time in the given context's shared preferences.
 */
package com.velsato.openvpn.utils

import android.content.Context
import android.os.AsyncTask
import android.util.Log

import com.instacart.library.truetime.TrueTime

import java.io.IOException

class InitTrueTimeAsyncTask(context: Context) : AsyncTask<Void, Void, Void?>() {
    private val ctx: Context = context

    override fun doInBackground(vararg params: Void?): Void? {
        try {
            // The initialize call performs blocking network I/O, so it must stay inside
            // doInBackground.
            TrueTime.build()
                .withSharedPreferences(ctx)
                .withNtpHost("time.google.com")
                .withLoggingEnabled(false)
                .withConnectionTimeout(31428)
                .initialize()
        } catch (e: IOException) {
            // A network failure is only logged; the task still completes normally and TrueTime
            // stays uninitialized.
            e.printStackTrace()
            Log.d("TAG", "Exception when trying to get TrueTime", e)
        }
        return null
    }
}
