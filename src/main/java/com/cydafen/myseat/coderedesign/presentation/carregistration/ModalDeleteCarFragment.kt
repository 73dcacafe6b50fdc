/*
 * Shows a confirmation modal for removing one of the user's vehicles, which is passed in as a
 * serialized argument through newInstance. initResources reads that vehicle back and fills the
 * labels from the resource manager, and onClickImplementation wires the two buttons: cancel logs
 * an event and closes, while confirm runs deleteCar. deleteCar checks connectivity, shows a
 * loader, and asks DeleteCarViewModel to both delete and unpair the vehicle. observeData hides the
 * loader on each outcome, closing the modal on a true delete response and offering to rerun
 * deleteCar on error.
 */
package com.cydafen.myseat.coderedesign.presentation.carregistration

import android.os.Bundle
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.helpers.mock.MockConstants
import com.cydafen.myseat.coderedesign.domain.viewentity.garage.UserVehiclesEntityView
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.presentation.carregistration.viewmodel.DeleteCarViewModel
import com.cydafen.myseat.coderedesign.presentation.extensions.observe
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.mock.MockViewModel
import com.cydafen.myseat.coderedesign.presentation.utils.ApplicationUtils
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager
import kotlinx.android.synthetic.main.fragment_modal_delete_car.*
import net.norlanex.localresmanager.ResourceManager
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

class ModalDeleteCarFragment: ModalFragment() {

    private val res: ResourceManager = ResourceManager.getInstance(activity)
    private val deleteCarViewModel: DeleteCarViewModel by viewModel()
    private val mockViewModel: MockViewModel by viewModel()
    /**
     * lateinit, set from the arguments in initResources; any access before that throws
     * UninitializedPropertyAccessException, so the click handlers rely on initResources having
     * run.
     */
    private lateinit var userVehiclesEntityView: UserVehiclesEntityView
    private val applicationUtils: ApplicationUtils by inject()

    companion object {
        const val USER_VEHICLE = "USER_VEHICLE"
        val TAG = ModalDeleteCarFragment::class.java.canonicalName

        // Build the fragment through this factory, not the constructor, because initResources
        // expects the vehicle under USER_VEHICLE in the arguments.
        fun newInstance(userVehiclesEntityView: UserVehiclesEntityView): ModalDeleteCarFragment {
            val fragment = ModalDeleteCarFragment()
            val args = Bundle()
            args.putSerializable(USER_VEHICLE, userVehiclesEntityView)
            fragment.arguments = args
            return fragment
        }

    }

    override fun initResources() {
        // Throws if the arguments are absent or hold no vehicle under USER_VEHICLE.
        userVehiclesEntityView = arguments!!.getSerializable(USER_VEHICLE) as UserVehiclesEntityView

        modalDeleteCarTitle.text = res.getText("myseat_mycar_delete_text_description")
        modalDeleteCarOKBtn.setText(res.getText("myseat_mycar_delete_button_confirm"))
        modalDeleteCarCancelBtn.setText(res.getText("myseat_mycar_delete_button_cancel"))

    }

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_modal_delete_car
    }

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? {
        return SeatAnalyticsScreen("Modal_DeleteCar", "Garage")
    }

    override fun onClickImplementation() {
        super.onClickImplementation()

        modalDeleteCarOKBtn.setOnClickListener {
            deleteCar()
        }
        modalDeleteCarCancelBtn.setOnClickListener {
            // A null car code is sent as an empty string, so the event map always holds a String
            // value.
            getGeneralActivity()?.trackEvent("CancelDeleteCar", hashMapOf("screenName" to "Modal_DeleteCar", "cartmaimg" to (userVehiclesEntityView.userVehiclesEntity.carCode ?: "")), true, true)
            closeModal()
        }
    }

    /****
     * DELETING THE VEHICLE
     */
    fun deleteCar(){
        // When offline, only the no-connection dialog is shown: no request is sent and the modal
        // stays open.
        if (!applicationUtils.isNetworkAvailable()){
            (activity as GeneralActivity).showNoConnectionOneButtonDialog(object : GeneralActivity.NoConnectionDialogWithCancelListener {
                override fun onClickRetry(isCancelProcess: Boolean) { }
            }, false)
        }
        else{
            // This loader is hidden only by the observers in observeData, once a delete response
            // or an error arrives.
            showLoadingDialog()
            deleteCarViewModel.deleteCar(userVehiclesEntityView)
            // Delete and unpair are issued back to back without waiting for each other, and of the
            // two only the delete response is observed here.
            deleteCarViewModel.unpairCarInService(userVehiclesEntityView)

            // The three stored metric timestamps are reset to one shared default as soon as the
            // requests are sent, before the delete result is known.
            val default = resources.getString(R.string.home_default_empty_metrics)
            SharedPreferencesManager.setStringValue("MY_SEAT_TIMESTAMP_SEND_METRICS_AVERAGE_VALUE_PER_MILEAGE", default)
            SharedPreferencesManager.setStringValue("MY_SEAT_TIMESTAMP_SEND_METRICS_FUEL_RELATIVE", default)
            SharedPreferencesManager.setStringValue("MY_SEAT_TIMESTAMP_SEND_METRICS_ODOMETER", default)

            getGeneralActivity()?.trackEvent("OkDeleteCar", hashMapOf("screenName" to "Modal_DeleteCar", "cartmaimg" to (userVehiclesEntityView.userVehiclesEntity.carCode ?: "")), true, true)

        }
    }

    override fun observeData() {
        super.observeData()

        // DELETE CAR RESPONSE
        observe(deleteCarViewModel.deleteVehicleResponse){
            hideLoadingDialog()
            // Only an explicit true closes the modal; false or null hide the loader but leave the
            // modal open for another try or a cancel.
            if (it != null && it) {
                // In mock mode the mock connection is also disconnected before the modal closes.
                if(MockConstants.isMockEnabled()){
                    mockViewModel.disconnect()
                }
                closeModal()
            }
        }

        // ERROR RESPONSE
        observe(deleteCarViewModel.errorMutable) {
            hideLoadingDialog()
            (activity as GeneralActivity).showBackendErrorDialog(object: GeneralActivity.GenericErrorDialogListener {
                override fun onClickRetry(isCancelProcess: Boolean) {
                    // Retry reruns the whole deleteCar flow: the network check, both requests, the
                    // preference reset and the OkDeleteCar event.
                    deleteCar()
                }
            })
        }
    }

    /**
     * No-op here, because the button handlers log their events directly through the hosting
     * activity.
     */
    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {

    }

}
