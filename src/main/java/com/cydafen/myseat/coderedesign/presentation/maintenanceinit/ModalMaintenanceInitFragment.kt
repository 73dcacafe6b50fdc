/*
 * Shows a maintenance modal and asks the splash view model to re-check the forced-maintenance
 * state each time the fragment resumes. It listens to the view model's maintenance-change LiveData
 * and restarts the app from the splash screen once that reports false.
 */
package com.cydafen.myseat.coderedesign.presentation.maintenanceinit

import android.content.Intent
import android.widget.TextView

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.presentation.carregistration.ModalFragment
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.extensions.observe
import com.cydafen.myseat.coderedesign.presentation.splash.SplashActivity
import com.cydafen.myseat.coderedesign.presentation.splash.SplashViewModel

import org.koin.android.viewmodel.ext.android.viewModelByClass

class ModalMaintenanceInitFragment : ModalFragment() {

    private val splashViewModel: SplashViewModel by viewModelByClass(SplashViewModel::class)

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to the modal triggers a fresh check. The answer
        // arrives through the observer registered in observeData.
        splashViewModel.getForceMaintenance()
    }

    companion object {
        fun newInstance(): ModalMaintenanceInitFragment = ModalMaintenanceInitFragment()
    }

    /**
     * Left empty, so this modal reports no track events.
     */
    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {
    }

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen {
        return SeatAnalyticsScreen("Modal_Maintenance", "level1")
    }

    override fun getFragmentLayout(): Int = R.layout.fragment_modal_maintenance_init

    /**
     * requireView throws if no view exists yet, so this must only run after the layout has been
     * inflated.
     */
    override fun initResources() {
        requireView().findViewById<TextView>(R.id.fragmentModalTitleTv)
            .text = getResString("myseat_newci_modal_maintenance_title")

        requireView().findViewById<TextView>(R.id.fragmentModalDescTv)
            .text = getResString("myseat_newci_modal_maintenance_text")
    }

    override fun observeData() {
        super.observeData()
        observe(splashViewModel.changeInDataMaintenance) {
            // Only an explicit false leads away from the modal; null and true both leave it
            // showing.
            if (it != null && !it) {
                // If the fragment is no longer attached, activity is null and nothing happens.
                activity?.let { activity ->
                    val goToMain = SplashActivity.makeIntent(activity)
                    // NEW_TASK together with CLEAR_TASK discards the current task, so the back
                    // button cannot return to this modal.
                    goToMain.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(goToMain)
                }
            }
        }
    }
}
