/*
 * Shows a dialog for a seat ID error: a title, three texts and an orange confirmation button, all
 * filled with strings looked up by key through ResourceManager. GeneralDialogFragment gets the
 * layout from getLayoutId. initResources sets the texts. onClickImplementation first runs the base
 * handling, then makes the button finish the activity and remove its task.
 */
package com.cydafen.myseat.coderedesign.presentation.dialogs

import android.widget.TextView

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.presentation.component.SeatButtonOrange
import com.cydafen.myseat.coderedesign.presentation.general.GeneralDialogFragment

import net.norlanex.localresmanager.ResourceManager

class SeatIdErrorDialogFragment: GeneralDialogFragment() {

    companion object {
        const val TAG = "SeatIdErrorDialogFragment"

        fun newInstance(): SeatIdErrorDialogFragment {
            return SeatIdErrorDialogFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_fragment_seat_id_error
    }

    override fun initResources() {
        val rm = ResourceManager.getInstance(context)
        requireView().findViewById<TextView>(R.id.dialogFragmentErrorSeatIdTitleTv)
            .text = rm.getString("myseat_seat_id_error_dialog_title")
        requireView().findViewById<TextView>(R.id.dialogFragmentErrorSeatIdText1Tv)
            .text = rm.getString("myseat_seat_id_error_dialog_text1")
        requireView().findViewById<TextView>(R.id.dialogFragmentErrorSeatIdText2Tv)
            .text = rm.getString("myseat_seat_id_error_dialog_text2")
        requireView().findViewById<TextView>(R.id.dialogFragmentErrorSeatIdText3Tv)
            .text = rm.getString("myseat_seat_id_error_dialog_text3")
        requireView().findViewById<SeatButtonOrange>(R.id.dialogFragmentErrorSeatIdBtn)
            .text = rm.getString("myseat_seat_id_error_confirmation_button")
    }

    /**
     * The base call comes first, so if it put a listener on this button, the one set below
     * replaces it.
     */
    override fun onClickImplementation() {
        super.onClickImplementation()

        // activity is null once the fragment is detached, and then the click does nothing.
        requireView().findViewById<SeatButtonOrange>(R.id.dialogFragmentErrorSeatIdBtn)
            .setOnClickListener {
                // closes the app
                activity?.finishAndRemoveTask()
            }
    }
}
