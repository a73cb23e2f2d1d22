package com.velsato.core

import android.app.AlertDialog
import android.content.Context

import com.velsato.core.model.AlertData

object AlertManager {

    /**
     * The negative button is shown only when negativeHandler is given. Dismissing the dialog
     * without a button calls cancelHandler.
     */
    fun showOkAlert(
        context: Context,
        data: AlertData,
        positiveButtonText: String,
        negativeButtonText: String,
        okHandler: () -> Unit,
        cancelHandler: () -> Unit,
        negativeHandler: (() -> Unit)?
    ) {
        val builder = AlertDialog.Builder(context)
            .setTitle(data.title)
            .setMessage(data.message)
            .setPositiveButton(positiveButtonText) { _, _ -> okHandler() }
            .setOnCancelListener { cancelHandler() }
        negativeHandler?.let { handler -> builder.setNegativeButton(negativeButtonText) { _, _ -> handler() } }
        builder.show()
    }
}
