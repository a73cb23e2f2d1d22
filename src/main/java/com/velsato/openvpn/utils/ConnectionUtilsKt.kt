package com.velsato.openvpn.utils

import android.os.Handler

private const val DISCONNECT_CONNECT_DELAY = 1000L

/**
 * Waits one second between disconnecting and connecting again.
 */
fun switchConnectionsWithDelay(newAction: () -> Unit) {
    runWithDelay(newAction, DISCONNECT_CONNECT_DELAY)
}

fun runWithDelay(newAction: () -> Unit, delay: Long = DISCONNECT_CONNECT_DELAY) {
    // Handler() binds to the calling thread's Looper, so the caller must run on a Looper thread,
    // usually main.
    Handler().postDelayed({ newAction() }, delay)
}
