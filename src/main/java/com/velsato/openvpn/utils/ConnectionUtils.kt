/*
 * Posts an action to run later on the calling thread's Looper, after 1000 ms by default and for
 * connection switches. Callers must be on a thread with a Looper.
 */
package com.velsato.openvpn.utils

import android.os.Handler

private const val DISCONNECT_CONNECT_DELAY: Long = 1000

fun runWithDelay(newAction: () -> Unit, delay: Long = 1000) {
    Handler().postDelayed(
        {
            newAction.invoke()
        },
        delay
    )
}

fun switchConnectionsWithDelay(newAction: () -> Unit) {
    runWithDelay(newAction, DISCONNECT_CONNECT_DELAY)
}
