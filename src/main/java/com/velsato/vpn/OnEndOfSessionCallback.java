/*
 * Called by TimeLimitManager when a session countdown ends, passing the premium state read at that
 * moment.
 */
package com.velsato.vpn;

public interface OnEndOfSessionCallback {
    void onTimerFinished(boolean isPaid);
}
