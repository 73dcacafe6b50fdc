/*
 * Blocking loader modal that updates the data plug setting and reports the outcome to its host
 * activity. onViewCreated starts the update on DataPlugSettingsViewModel, while initResources
 * tracks the screen and loads the spinner drawable. The observer registered in observeData sets
 * RESULT_OK on the activity and closes the modal when the update returns true. On false or null,
 * it shows a one-button backend error dialog that closes the modal without setting a result.
 */
package com.cydafen.myseat.coderedesign.presentation.carregistration

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.presentation.extensions.observe
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.settings.DataPlugSettingsViewModel
import com.cydafen.myseat.coderedesign.presentation.settings.trackScreen
import kotlinx.android.synthetic.main.fragment_circular_progress_bar.view.*
import org.koin.android.viewmodel.ext.android.viewModelByClass

class ModalCircularProgressFragment : ModalFragment() {


    private val dataPlugSettingsViewModel: DataPlugSettingsViewModel by viewModelByClass(DataPlugSettingsViewModel::class)

    override fun getFragmentLayout() : Int = R.layout.fragment_circular_progress_bar

    override fun initResources() {
        trackScreen()
        requireView().circularProgressBarGif.loadDrawableImage(R.drawable.loader_spinner)
    }

    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {
    }

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? {
        return null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The update starts once per view creation, so recreating the view starts another update.
        dataPlugSettingsViewModel.updateDataPlug()
    }



    override fun observeData() {
        super.observeData()
        observe(dataPlugSettingsViewModel.updateDataPlug){ resultOk ->
            if(resultOk == true){
                activity?.let { activityNotNull ->
                    activityNotNull.setResult(Activity.RESULT_OK)
                    closeModal()
                }?: run {
                    // With no attached activity, there is nowhere to set the result, and a
                    // NullPointerException is thrown.
                    throw NullPointerException()
                }

            }else {
                // The single button closes the modal without calling setResult, so the host gets
                // whatever result was set before, by default RESULT_CANCELED.
                showBackendErrorDialogOneButton(object: GeneralActivity.GenericErrorDialogListener{
                    override fun onClickRetry(isCancelProcess: Boolean) {
                        closeModal()
                    }
                })
            }
        }

    }

    companion object {

        fun newInstance(): ModalCircularProgressFragment {
            return ModalCircularProgressFragment()
        }
    }

}
