/*
 * Shows a one-button message dialog whose title, optional description, button label and cancel
 * flag travel in the fragment arguments. newInstance packs them into a Bundle, and onCreateView
 * reads them back, falling back to strings looked up by key, and fills the inflated layout. A tap
 * on OK goes to the listener set through setOnOkListener, which must be set on the instance that
 * is shown.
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

class GenericDialog : DialogFragment(), View.OnClickListener {

    private val res = ResourceManager.getInstance(activity)

    private var titleText: TextView? = null
    private var descriptionText: TextView? = null
    private var okButton: SeatButton? = null

    /**
     * Filled from the arguments in onCreateView; without arguments they stay null and the views
     * get null text.
     */
    private var dialogTitle: String? = null
    private var dialogDescription: String? = null
    private var okButtotnText: String? = null
    private var cancelButtonText: String? = null
    private var dialogCancelable = false

    private var onOkListener: OnOkListener? = null

    companion object {
        private const val EXTRA_DIALOG_TITLE_TEXT = "EXTRA_DIALOG_TITLE_TEXT"
        private const val EXTRA_DIALOG_DESCRIPTION_TEXT = "EXTRA_DIALOG_DESCRIPTION_TEXT"
        private const val EXTRA_DIALOG_BUTTON_TEXT = "EXTRA_DIALOG_BUTTON_TEXT"
        private const val EXTRA_DIALOG_BUTTON_CANCELABLE_TEXT = "EXTRA_DIALOG_BUTTON_CANCELABLE_TEXT"
        private const val EXTRA_CANCELABLE = "EXTRA_CANCELABLE"

        /**
         * The argument Bundle is kept by the fragment framework, so these values are still there
         * when the view is rebuilt.
         */
        fun newInstance(
                titleText: String,
                descriptionText: String? = null,
                buttonText: String,
                cancelable: Boolean? = true
        ): GenericDialog =
                GenericDialog().apply {
                    arguments = Bundle().also {
                        it.putString(EXTRA_DIALOG_TITLE_TEXT, titleText)
                        it.putString(EXTRA_DIALOG_DESCRIPTION_TEXT, descriptionText)
                        it.putString(EXTRA_DIALOG_BUTTON_TEXT, buttonText)
                        // A null cancelable leaves the key out, so onCreateView reads true; false
                        // is stored and makes the dialog non-cancelable.
                        cancelable?.let { value -> it.putBoolean(EXTRA_CANCELABLE, value) }
                    }
                }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, so it goes in onCreate; it drops the
        // window title and applies the theme.
        setStyle(STYLE_NO_TITLE, R.style.AlphaBackgroundDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        arguments?.let {
            // Bundle.getString returns the fallback both when the key is absent and when it maps
            // to null.
            dialogTitle = it.getString(EXTRA_DIALOG_TITLE_TEXT, res.getString("myseat_otherseatapps_server_error_seatapps_401"))
            dialogDescription = it.getString(EXTRA_DIALOG_DESCRIPTION_TEXT, null)
            okButtotnText = it.getString(EXTRA_DIALOG_BUTTON_TEXT, res.getString("myseat_generic_alert_offline_button_connect"))
            cancelButtonText = it.getString(EXTRA_DIALOG_BUTTON_CANCELABLE_TEXT, null)
            dialogCancelable = it.getBoolean(EXTRA_CANCELABLE, true)
            // This runs only when arguments exist; otherwise the fragment's default cancelability
            // is left as it is.
            isCancelable = dialogCancelable

        }

        val view = inflater.inflate(R.layout.dialog_general, container)
        titleText = view.findViewById(R.id.dialogGeneralTitle)
        titleText!!.text = dialogTitle
        descriptionText = view.findViewById(R.id.dialogGeneralDescription)
        // The description view is changed only when text was given; otherwise it keeps the
        // visibility from the layout.
        if (dialogDescription != null) {
            descriptionText!!.visibility = View.VISIBLE
            descriptionText!!.text = dialogDescription
        }

        okButton = view.findViewById(R.id.dialogGeneralOkBtn)
        okButton!!.text = okButtotnText
        okButton!!.setOnClickListener(this)

        return view
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The dialog does not dismiss itself here, so closing it on OK is up to the listener.
            R.id.dialogGeneralOkBtn -> onOkListener?.onOkListener()
        }
    }

    fun setOnOkListener(listener: OnOkListener) {
        onOkListener = listener
    }

    interface OnOkListener {
        fun onOkListener()
    }
}
