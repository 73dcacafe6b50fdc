/*
 * Shows a cancelable error dialog whose title and button text are looked up by key through
 * ResourceManager, and passes taps on the button to an OnTryAgainListener. The listener can be set
 * through the public property or through setOnTryAgainListener, which write the same field, and it
 * must be set before the tap or the tap does nothing.
 */
package com.cydafen.myseat.coderedesign.presentation.component.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.cydafen.myseat.R
import com.cydafen.myseat.oldcode.ui.components.SeatButton
import com.cydafen.myseat.oldcode.ui.components.SeatTextView
import com.cydafen.myseat.oldcode.ui.dialog.BaseDialogFragment

import net.norlanex.localresmanager.ResourceManager

class GeneralErrorDialog: BaseDialogFragment(), View.OnClickListener {
    var tryAgainListener: OnTryAgainListener? = null

    interface OnTryAgainListener{
        fun onTryAgainListener()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val root = inflater.inflate(R.layout.dialog_general_error, container)

        root.findViewById<SeatTextView>(R.id.dialogGeneralErrorTitle).text =
            ResourceManager.getInstance(activity as Context)
                .getText("myseat_otherseatapps_server_error_seatapps_default")

        root.findViewById<SeatButton>(R.id.dialogGeneralErrorTryAgainBtn).setOnClickListener(this)

        root.findViewById<SeatButton>(R.id.dialogGeneralErrorTryAgainBtn).text =
            ResourceManager.getInstance(activity as Context)
                .getText("myseat_generic_alert_offline_button_connect")

        // Back presses or outside touches close the dialog without calling the listener.
        isCancelable = true
        return root
    }

    /**
     * Only notifies the listener and leaves the dialog open.
     */
    override fun onClick(v: View?) {
        tryAgainListener?.onTryAgainListener()
    }

    fun setOnTryAgainListener(listener: OnTryAgainListener){
        tryAgainListener = listener
    }
}
