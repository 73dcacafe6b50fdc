/*
 * Shows a modal whose texts and button action follow the ForceDeprecateStatus held by
 * ForceDeprecateViewModel. initResources subscribes to the status LiveData. Each emission rewrites
 * the title, description and button label, and replaces the button's click listener, so only the
 * latest status decides what a tap does. A Deprecated status only closes the modal. Any other
 * status marks the first notice as viewed and restarts the app at HomeActivity in a new, cleared
 * task.
 */
package com.cydafen.myseat.coderedesign.presentation.forceDeprecate

import android.content.Intent

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.model.ForceDeprecateStatus
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.presentation.carregistration.ModalFragment
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.extensions.observe
import com.cydafen.myseat.coderedesign.presentation.home.HomeActivity
import com.cydafen.myseat.oldcode.utils.ApplicationUtils

import kotlinx.android.synthetic.main.fragment_force_deprecate.*

import org.koin.android.viewmodel.ext.android.viewModel

class ModalForceDeprecateFragment : ModalFragment() {

    private val forceDeprecateViewModel: ForceDeprecateViewModel by viewModel()

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_force_deprecate
    }

    companion object {

        fun newInstance(): ModalForceDeprecateFragment {
            return ModalForceDeprecateFragment()
        }
    }

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? = null
    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {}

    override fun initResources() {
        observe(forceDeprecateViewModel.status) {
            // Null emissions are ignored. Deprecated is matched with is, so every other status,
            // None included, takes the notice branch below.
            it?.let { forceDeprecateStatus ->
                if (forceDeprecateStatus is ForceDeprecateStatus.Deprecated) {
                    deprecateFragmentTitleTv.text =
                        getResString("myseat_Modal_ForceDeprecate_Deprecated_title")
                    deprecateFragmentDescTv.text =
                        getResString("myseat_Modal_ForceDeprecate_Deprecated_subtitle")
                    deprecateFragmentBtn.text =
                        getResString("myseat_Modal_ForceDeprecate_button_ok")
                    deprecateFragmentBtn.setOnClickListener {
                        closeModal()
                    }
                } else {
                    deprecateFragmentTitleTv.text =
                        getResString("myseat_Modal_ForceDeprecate_Notice_title")
                    deprecateFragmentDescTv.text =
                        getResString("myseat_Modal_ForceDeprecate_Notice_subtitle")
                    deprecateFragmentBtn.text =
                        getResString("myseat_Modal_ForceDeprecate_button_ok")
                    deprecateFragmentBtn.setOnClickListener {
                        // The notice flag is written only on the first tap. Later taps skip the
                        // save.
                        if (!ApplicationUtils.isFirstNoticeViewed()) {
                            ApplicationUtils.saveFirstNoticeShowed()
                        }
                        // context is null once the fragment is detached. A tap then only saves the
                        // flag and starts nothing.
                        context?.run {
                            val countryIntent = HomeActivity.makeIntent(this)
                            // CLEAR_TASK with NEW_TASK removes every activity of the current task,
                            // so back navigation cannot return to this modal.
                            countryIntent.flags =
                                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                            startActivity(countryIntent)
                        }
                    }
                }
            }
        }
    }
}
