/*
 * A confirmation modal for unpairing one vehicle. The vehicle arrives serialized in the fragment
 * arguments and is read back in initResources. The OK button shows a loading dialog, asks
 * DeleteCarViewModel and GarageViewModel to unpair the vehicle in the service and the database,
 * and logs an analytics event. Any value from garageViewModel.unPairCar hides the loader, but only
 * true closes the modal. Cancel logs its own event and closes at once.
 */
package com.cydafen.myseat.coderedesign.presentation.carregistration

import android.os.Bundle
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.garage.UserVehiclesEntityView
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.presentation.carregistration.viewmodel.DeleteCarViewModel
import com.cydafen.myseat.coderedesign.presentation.extensions.observe
import com.cydafen.myseat.coderedesign.presentation.garage.GarageViewModel
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import kotlinx.android.synthetic.main.fragment_modal_delete_car.*
import net.norlanex.localresmanager.ResourceManager
import org.koin.android.viewmodel.ext.android.viewModel

/**
 * Modal asking the user to confirm unpairing a vehicle
 */
class ModalUnpairCarFragment: ModalFragment(){

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_modal_delete_car
    }

    /**
     * Set in initResources and read by both click handlers; reading it before initResources has
     * run throws UninitializedPropertyAccessException.
     */
    private lateinit var userVehiclesEntityView: UserVehiclesEntityView

    /**
     * Looks up the modal's title and button labels by key in initResources.
     */
    private val res = ResourceManager.getInstance(activity)

    private val deleteCarViewModel: DeleteCarViewModel by viewModel()
    private val garageViewModel: GarageViewModel by viewModel()

    companion object {
        val TAG = ModalUnpairCarFragment::class.java.canonicalName
        const val USER_VEHICLE = "USER_VEHICLE"

        /**
         * Method used to create a new instance of the fragment
         * @return ModalUnpairCarFragment fragment
         */
        fun newInstance(userVehiclesEntityView: UserVehiclesEntityView): ModalUnpairCarFragment {
            val fragment = ModalUnpairCarFragment()
            val args = Bundle()
            // Stored as Serializable under USER_VEHICLE so initResources can read it back with the
            // same key after the fragment is recreated.
            args.putSerializable(USER_VEHICLE, userVehiclesEntityView)
            fragment.arguments = args
            return fragment
        }
    }

    override fun initResources() {
        // The `!!` throws if the fragment was created without newInstance, and the cast fails if
        // the stored value is of another type.
        userVehiclesEntityView = arguments!!.getSerializable(
            USER_VEHICLE
        ) as UserVehiclesEntityView

        modalDeleteCarTitle.text = res.getText("myseat_newci_garage_modal_unpair_title")
        modalDeleteCarOKBtn.text = res.getText("myseat_mycar_delete_button_confirm")
        modalDeleteCarCancelBtn.text = res.getText("myseat_mycar_delete_button_cancel")
    }

    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {
        //Analytics are managed manually below
    }

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen {
        return SeatAnalyticsScreen("Modal_UnpairCar", "Garage")
    }

    override fun onClickImplementation() {
        super.onClickImplementation()

        modalDeleteCarOKBtn.setOnClickListener {
            // The loader stays visible until observeData receives a value from
            // garageViewModel.unPairCar.
            showLoadingDialog()
            // In this fragment, observeData reacts only to garageViewModel.unPairCar, so the
            // outcome of this call does not decide whether the modal closes.
            deleteCarViewModel.unPairCar(userVehiclesEntityView)
            garageViewModel.unpairCarInService(userVehiclesEntityView)
            garageViewModel.unpairCarInDatabase(userVehiclesEntityView)

            // Logged as successful as soon as the requests are issued, not when they finish; a
            // null carCode is sent as "".
            generalActivity?.trackEvent(
                eventCode = "OkUnpairCar",
                screenParams = hashMapOf(Pair("screenName", "Modal_UnpairCar"),
                    Pair("cartmaimg", userVehiclesEntityView.userVehiclesEntity.carCode ?: "")),
                isAutomatic = true,
                isSuccess = true
            )
        }
        // Cancel logs the event and closes without issuing any unpair request.
        modalDeleteCarCancelBtn.setOnClickListener {
            generalActivity?.trackEvent(
                eventCode = "CancelUnpairCar",
                screenParams = hashMapOf(Pair("screenName", "Modal_UnpairCar"),
                    Pair("cartmaimg", userVehiclesEntityView.userVehiclesEntity.carCode ?: "")),
                isAutomatic = true,
                isSuccess = true
            )

            closeModal()
        }
    }

    override fun observeData() {
        super.observeData()
        // A false or null result hides the loader but leaves the modal open, so the user can tap
        // OK again or cancel.
        observe(this, garageViewModel.unPairCar){user ->
            hideLoadingDialog()
            if(user == true) closeModal()
        }
    }
}
