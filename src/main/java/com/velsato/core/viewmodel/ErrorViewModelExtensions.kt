/*
 * Builds an AlertData from resource ids or text and emits it once on errors; the receiver must be
 * both ErrorViewModel and StringAware.
 */
package com.velsato.core.viewmodel

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData

import com.velsato.core.R
import com.velsato.core.model.AlertData
import com.velsato.core.provider.StringAware

fun <T> T.postErrorAlert(
    @StringRes title: Int = R.string.error,
    @StringRes message: Int = R.string.unexpected_error
) where T : ErrorViewModel, T : StringAware {

    errors.callAndNullify(AlertData(title = getString(title), message = getString(message)))
}

fun <T> T.postErrorAlert(
    @StringRes title: Int = R.string.error,
    message: String
) where T : ErrorViewModel, T : StringAware {
    errors.callAndNullify(AlertData(title = getString(title), message = message))
}

/**
 * Sets the value and then null at once. Active observers get the message followed by null, while
 * later observers see only null, so the event is never replayed and observers must skip null. Call
 * this on the main thread.
 */
fun <T> MutableLiveData<T>.callAndNullify(message: T) {
    value = message
    value = null
}
