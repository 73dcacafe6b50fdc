/*
 * Builds an alert dialog from button models, with a required positive button and an optional
 * negative one; each button runs its model's listener and then dismisses the dialog.
 */
package com.cydafen.myseat.oldcode.ui.dialog

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.cydafen.myseat.R

class AlertDialogHelper {

    companion object {
        fun showDialog(
            context: Context,
            title: String,
            message: String,
            positiveAlertButton: AlertButtonModel,
            negativeAlertButton: AlertButtonModel? = null
        ): AlertDialog {
            // The dialog is non-cancelable, so back presses and outside taps cannot close it; only
            // the buttons do.
            val builder = AlertDialog.Builder(context, R.style.ThemeDialogAlert_Default)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveAlertButton.text) { dialog, _ ->
                    positiveAlertButton.listener.invoke()
                    dialog.dismiss()
                }.setCancelable(false)

            negativeAlertButton?.let {
                builder.setNegativeButton(it.text) { dialog, _ ->
                    it.listener.invoke()
                    dialog.dismiss()
                }
            }

            // Returns the dialog without showing it; the caller must call show().
            return builder.create()
        }
    }

}
