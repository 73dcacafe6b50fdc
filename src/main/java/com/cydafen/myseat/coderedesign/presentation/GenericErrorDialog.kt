/*
 * Shows an error dialog with a try-again button and, when a second label is given, a cancel button
 * that closes it. newInstance stores the texts and cancel flag in the arguments Bundle.
 * onCreateView reads them, using fallback strings looked up by key for the title and the main
 * button, fills the layout and sets cancelability. Try-again taps go to the listener registered
 * via setOnTryAgainListener, while cancel taps dismiss the dialog directly.
 */
package com.cydafen.myseat.coderedesign.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.cydafen.myseat.R
import com.cydafen.myseat.oldcode.ui.components.SeatButton
import net.norlanex.localresmanager.ResourceManager

class GenericErrorDialog : DialogFragment(), View.OnClickListener {


    private val res = ResourceManager.getInstance(activity)

    private var titleText: TextView? = null
    private var descriptionText: TextView? = null
    private var tryAgainButton: SeatButton? = null

    private var dialogTitle: String? = null
    private var dialogDescription: String? = null
    private var tryAgainButtotnText: String? = null
    private var cancelButtonText: String? = null
    private var dialogCancelable = false

    private var cancelButton: SeatButton? = null
    private var separator: View? = null

    private var onTryAgainListener: OnTryAgainListener? = null

    companion object {
        private const val EXTRA_DIALOG_TITLE_TEXT = "EXTRA_DIALOG_TITLE_TEXT"
        private const val EXTRA_DIALOG_DESCRIPTION_TEXT = "EXTRA_DIALOG_DESCRIPTION_TEXT"
        private const val EXTRA_DIALOG_BUTTON_TEXT = "EXTRA_DIALOG_BUTTON_TEXT"
        private const val EXTRA_DIALOG_BUTTON_CANCELABLE_TEXT = "EXTRA_DIALOG_BUTTON_CANCELABLE_TEXT"
        private const val EXTRA_CANCELABLE = "EXTRA_CANCELABLE"

        const val GENERIC_ERROR_DIALOG_TAG = "generic_error_dialog"

        /**
         * secondButtonText decides whether the cancel button appears. For example, null leaves the
         * button and the separator as the layout has them, while "Cancel" shows both, with that
         * label on the button.
         */
        fun newInstance(
                titleText: String,
                descriptionText: String? = null,
                buttonText: String,
                secondButtonText: String? = null,
                cancelable: Boolean? = true
        ) =
                GenericErrorDialog().apply {
                    arguments = Bundle().also {
                        it.putString(EXTRA_DIALOG_TITLE_TEXT, titleText)
                        it.putString(EXTRA_DIALOG_DESCRIPTION_TEXT, descriptionText)
                        it.putString(EXTRA_DIALOG_BUTTON_TEXT, buttonText)
                        it.putString(EXTRA_DIALOG_BUTTON_CANCELABLE_TEXT, secondButtonText)
                        // A null cancelable leaves the key out, and onCreateView then reads true.
                        cancelable?.let { value -> it.putBoolean(EXTRA_CANCELABLE, value) }
                    }
                }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        arguments?.let {
            // getString returns the fallback when the key is absent or maps to null, so a missing
            // description or second label stays null.
            dialogTitle = it.getString(EXTRA_DIALOG_TITLE_TEXT, res.getString("myseat_otherseatapps_server_error_seatapps_401"))
            dialogDescription = it.getString(EXTRA_DIALOG_DESCRIPTION_TEXT, null)
            tryAgainButtotnText = it.getString(EXTRA_DIALOG_BUTTON_TEXT, res.getString("myseat_generic_alert_offline_button_connect"))
            cancelButtonText = it.getString(EXTRA_DIALOG_BUTTON_CANCELABLE_TEXT, null)
            dialogCancelable = it.getBoolean(EXTRA_CANCELABLE, true)
        }

        val view = inflater.inflate(R.layout.dialog_general_error, container)
        titleText = view.findViewById(R.id.dialogGeneralErrorTitle)
        titleText!!.text = dialogTitle
        descriptionText = view.findViewById(R.id.dialogGeneralErrorDescription)
        if (dialogDescription != null) {
            descriptionText!!.visibility = View.VISIBLE
            descriptionText!!.text = dialogDescription
        }

        tryAgainButton = view.findViewById(R.id.dialogGeneralErrorTryAgainBtn)
        tryAgainButton!!.text = tryAgainButtotnText
        tryAgainButton!!.setOnClickListener(this)

        cancelButton = view.findViewById(R.id.dialogGeneralErrorCancelBtn)
        separator = view.findViewById(R.id.dialogGeneralErrorSeparator)
        // The separator is shown only together with the cancel button, and the button is hooked to
        // onClick only in this case.
        if (cancelButtonText != null) {
            cancelButton!!.visibility = View.VISIBLE
            cancelButton!!.text = cancelButtonText
            cancelButton!!.setOnClickListener(this)

            separator!!.visibility = View.VISIBLE
        }

        // This runs even without arguments. In that case dialogCancelable keeps its initial false,
        // and the dialog cannot be canceled by back press or outside touch.
        isCancelable = dialogCancelable
        return view
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Cancel closes the dialog here, but try-again only notifies the listener and leaves
            // dismissing to it.
            R.id.dialogGeneralErrorCancelBtn -> dismiss()
            R.id.dialogGeneralErrorTryAgainBtn -> onTryAgainListener?.onTryAgainListener()
        }
    }

    /**
     * The listener lives only in this field, not in the arguments. It must be set on the instance
     * that is shown, or try-again taps do nothing.
     */
    fun setOnTryAgainListener(listener: OnTryAgainListener) {
        onTryAgainListener = listener
    }

    interface OnTryAgainListener {
        fun onTryAgainListener()
    }
}
