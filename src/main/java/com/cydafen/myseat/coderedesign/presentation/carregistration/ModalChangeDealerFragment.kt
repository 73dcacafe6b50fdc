/*
 * Confirmation modal for changing the favourite dealer, built on the shared generic modal layout.
 * initResources picks one of two text variants from the boolean argument that newInstance stores.
 * onClickImplementation wires the orange button to callChangeDealer and the ghost button to
 * closeModal. callChangeDealer checks connectivity and then hands control back through the hosting
 * ModalParentActivity, or shows a no-connection dialog whose retry runs it again. observeData also
 * listens to DeleteCarViewModel: a true response closes the modal, and an error offers a retry
 * that goes through callChangeDealer.
 */
package com.cydafen.myseat.coderedesign.presentation.carregistration

import android.content.Context
import android.os.Bundle
import android.view.View
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.presentation.carregistration.viewmodel.DeleteCarViewModel
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.extensions.observe
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalParentActivity
import com.cydafen.myseat.oldcode.utils.ApplicationUtils
import kotlinx.android.synthetic.main.fragment_generic_modal.view.*
import net.norlanex.localresmanager.ResourceManager
import org.koin.android.viewmodel.ext.android.viewModelByClass

class ModalChangeDealerFragment : ModalFragment() {

    /**
     * Used only for the cancel button label in initResources.
     */
    private val res: ResourceManager = ResourceManager.getInstance(activity as Context?)

    private val deleteCarViewModel: DeleteCarViewModel by viewModelByClass(DeleteCarViewModel::class)

    override fun getFragmentLayout() : Int = R.layout.fragment_generic_modal

    /**
     * Empty override, so this hook sends no tracking event from this modal.
     */
    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {
    }

    override fun observeData() {
        super.observeData()

        // A null response is ignored and false leaves the modal open; only true closes it.
        observe(deleteCarViewModel.deleteVehicleResponse) { response ->
            response?.let{ deleted ->
                if(deleted){
                    closeModal()
                }
            }
        }

        observe(deleteCarViewModel.errorMutable) {
            // The retry goes back through callChangeDealer, so the network check runs again before
            // anything is handed to the activity.
            showBackendErrorDialog(object: GeneralActivity.GenericErrorDialogListener {
                override fun onClickRetry(isCancelProcess: Boolean) {
                    callChangeDealer()
                }
            })
        }
    }

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen =
        SeatAnalyticsScreen("Modal_DeleteCar", "Garage")


    override fun initResources() {
        // Reads the flag written by newInstance, so the fragment must be created there. Example:
        // newInstance() defaults to false, which gives the else branch, where the title shows the
        // changefavourtie_text string and the description is hidden.
        if(arguments?.getSerializable(EXTRA_IS_FROM_DETAIL) as Boolean) {
            requireView().fragmentGenericModalTitleTv.text =
                getResString("myseat_newci_dealers_modal_changefavourtie_title")
            requireView().fragmentGenericModalDescriptionTv.text =
                getResString("myseat_newci_dealers_modal_changefavourtie_text")
            requireView().fragmentGenericModalOrangeBt.text =
                getResString("myseat_newci_dealers_modal_button_goahead")
        } else {
            requireView().fragmentGenericModalTitleTv.text =
                getResString("myseat_newci_dealers_modal_changefavourtie_text")

                requireView().fragmentGenericModalOrangeBt.text =
                getResString("myseat_newci_dealers_modal_button_goahead")
            // INVISIBLE rather than GONE keeps the space the description occupies in the layout.
            requireView().fragmentGenericModalDescriptionTv.visibility = View.INVISIBLE
        }
        // The ghost button acts as cancel in both variants, so it is shown and labelled after the
        // branch.
        requireView().fragmentGenericModalGhostBt.visibility = View.VISIBLE
        // Unlike the other texts, this label is read through res rather than getResString.
        requireView().fragmentGenericModalGhostBt.text = res.getText("myseat_mycar_delete_button_cancel")
        requireView().fragmentGenericModalIv.setImageResource(R.drawable.ic_privacy)


    }

    override fun onClickImplementation() {
        super.onClickImplementation()

        // callChangeDealer is the same entry point that both error dialog retries use.
        requireView().fragmentGenericModalOrangeBt.setOnClickListener {
            callChangeDealer()
        }

        requireView().fragmentGenericModalGhostBt.setOnClickListener {
            closeModal()
        }
    }

    /**
     * It only does work when a network is available and the host is a ModalParentActivity; with
     * any other host, nothing happens. When offline, each retry calls this method again, so the
     * network check is repeated.
     */
    fun callChangeDealer(){
        if(ApplicationUtils.isNetworkAvailable(activity as Context?)) {
            if (activity is ModalParentActivity) {
                (activity as ModalParentActivity).passExtraToActivityResult()
            }
        } else {
            showNoInternetErrorDialog(object: GeneralActivity.NoConnectionDialogListener{
                override fun onClickRetry() {
                    callChangeDealer()
                }
            })
        }
    }

    companion object{
        private val TAG = ModalChangeDealerFragment::class.java.canonicalName

        /**
         * Bundle key that newInstance writes and initResources reads.
         */
        private var EXTRA_IS_FROM_DETAIL = "EXTRA_IS_FROM_DETAIL"
        fun getTAG(): String?{
            return TAG
        }

        /**
         * Stores isFromDetail as a Serializable in the arguments; initResources casts it back to
         * Boolean.
         */
        fun newInstance(isFromDetail: Boolean = false): ModalChangeDealerFragment {
            val fragment = ModalChangeDealerFragment()
            val args = Bundle()
            args.putSerializable(EXTRA_IS_FROM_DETAIL, isFromDetail)
            fragment.arguments = args
            return fragment
        }
    }

}
