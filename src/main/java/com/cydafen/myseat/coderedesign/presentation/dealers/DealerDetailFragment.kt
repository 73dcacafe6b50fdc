/*
 * Shows one dealer's details and offers actions on it: mark as favourite, book an appointment,
 * call, email and open a map. The dealer comes either from the arguments set by newInstance or,
 * when none was passed, from the view model's favourite dealer, and both paths end in
 * paintDealerInfo filling the views. Click handlers lock the screen before launching another
 * activity, and onResume unlocks it when the user returns. Marking as favourite shows the host's
 * loading dialog; the success and error observers hide it, then either report a result to the host
 * or offer a retry through markDealerFavourite. The host activity is cast to DealerDetailActivity
 * throughout.
 */
package com.cydafen.myseat.coderedesign.presentation.dealers

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.presentation.bookappointment.BookAppointmentActivity
import com.cydafen.myseat.coderedesign.presentation.bookappointment.BookAppointmentEnum
import com.cydafen.myseat.coderedesign.presentation.bookappointment.trackActionEvent
import com.cydafen.myseat.coderedesign.presentation.component.SeatButtonGhost
import com.cydafen.myseat.coderedesign.presentation.component.SeatButtonOrange
import com.cydafen.myseat.coderedesign.presentation.component.SeatCustomerCareButton
import com.cydafen.myseat.coderedesign.presentation.component.SeatMoreButton
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.extensions.observe
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.general.GeneralFragment
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalFlowEnum
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalParentActivity
import com.cydafen.myseat.database.entities.DealerEntity
import com.cydafen.myseat.oldcode.utils.ApplicationUtils
import org.koin.android.viewmodel.ext.android.viewModel

class DealerDetailFragment : GeneralFragment() {

    /**
     * Null until initResources reads the arguments or the favourite dealer arrives; it is replaced
     * on each non-null favouriteDealer emission.
     */
    private var dealer: DealerEntity? = null

    override fun onResume() {
        super.onResume()
        // Undoes the lockScreen calls made by the click handlers once the user comes back from the
        // launched screen.
        unlockScreen()
    }

    val dealerDetailViewModel by viewModel<DealerDetailViewModel>()

    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {
    }

    override fun initResources() {
        // A missing argument or missing bundle yields null, which sends control to the
        // loadFavoriteDealer branch below.
        dealer = arguments?.getSerializable(EXTRA_DEALER_ENTITY) as DealerEntity?
        dealer?.apply {
            // isFavorite must be set before painting, because paintDealerInfo reads it to hide the
            // favourite button and pick SCREEN_NAME.
            this.isFavorite = dealerDetailViewModel.isFavoriteThisDealer(dealer)
            paintDealerInfo()
        } ?: kotlin.run {
            // No dealer was passed, so the favourite dealer is requested and painting waits for
            // the favoriteDealer observer.
            dealerDetailViewModel.loadFavoriteDealer()
        }
    }

    override fun observeData() {
        super.observeData()
        // Null emissions are ignored, so the dealer already on screen stays shown.
        observe(dealerDetailViewModel.favoriteDealer) {
            it?.let {
                dealer = it
                paintDealerInfo()
            }
        }
        // Both dialogs retry through markDealerFavourite; if generalActivity is null, no dialog
        // appears and only the loading dialog is hidden.
        observe(dealerDetailViewModel.errorMutable) { error ->
            (activity as DealerDetailActivity).hideLoadingDialog()
            when {
                generalActivity?.isBackendError(error) == true -> showBackendErrorDialog(object : GeneralActivity.GenericErrorDialogListener {
                    override fun onClickRetry(isCancelProcess: Boolean) {
                        markDealerFavourite()
                    }
                })
                generalActivity != null -> showNoInternetErrorDialog(object : GeneralActivity.NoConnectionDialogListener {
                    override fun onClickRetry() {
                        markDealerFavourite()
                    }
                })
            }
        }
        // A false value only hides the loading dialog; true also hands the result to the host
        // activity and tracks the action under the current SCREEN_NAME.
        observe(dealerDetailViewModel.favoriteDealerSuccess) {
            (activity as DealerDetailActivity).hideLoadingDialog()
            if (it!!) {
                (activity as DealerDetailActivity).passExtraToActivityResult()
                trackAction("dealerFavorite", SCREEN_NAME)

            }
        }
    }

    override fun onClickImplementation() {
        super.onClickImplementation()
        // Opens the change-dealer modal for a result, so the outcome is handled by
        // DealerDetailActivity under ACTIVITY_RESULT rather than here.
        requireView().findViewById<SeatButtonGhost>(R.id.fragmentDetailAddFavBt).setOnClickListener {
            if (dealer != null) {
                lockScreen()
                generalActivity?.startActivityForResult(ModalParentActivity.makeIntent(activity!!, ModalFlowEnum.FLOW_CHANGE_DEALER, true), DealerDetailActivity.ACTIVITY_RESULT)

            }
        }
        requireView().findViewById<SeatButtonOrange>(R.id.fragmentDetailBookAppointmentBt).setOnClickListener {
            lockScreen()
            trackActionEvent("dealerBooKAppointmentInit", dealer)
            // Unlike the favourite and call buttons, this handler does not check dealer, so it can
            // be null when passed to the booking screen.
            startActivity(BookAppointmentActivity.newInstance(activity as GeneralActivity, BookAppointmentEnum.FROM_DEALER, dealer))
        }
        requireView().findViewById<SeatCustomerCareButton>(R.id.fragmentDetailCallBt).setOnClickListener {
            if (dealer != null) {
                lockScreen()
                trackActionEvent("callDealer", dealer)
                ApplicationUtils.openPhoneActivity(activity, dealer?.phone)
            }
        }
        requireView().findViewById<SeatMoreButton>(R.id.fragmentDetailEmailBt).setOnClickListener {
            lockScreen()
            trackAction("dealerEmail", SCREEN_NAME)
            ApplicationUtils.openEmailActivity(activity!!, dealer!!.email)
        }
        requireView().findViewById<SeatMoreButton>(R.id.fragmentDetailMapBt).setOnClickListener {
            lockScreen()
            trackAction("dealerOpenMap", SCREEN_NAME)
            val latitude = dealer!!.latitude
            val longitude = dealer!!.longitude
            ApplicationUtils.openMapActivity(activity, latitude, longitude, dealer!!.name)

        }

    }


    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? {
        return null
    }

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_fav_dealer
    }

    fun refreshData() {
        dealerDetailViewModel.loadFavoriteDealer()
    }

    /**
     * Sets fixed button labels from string keys, then fills each dealer field that is non-null; a
     * null field leaves its view's earlier text in place.
     */
    private fun paintDealerInfo() {
        requireView().findViewById<SeatButtonGhost>(R.id.fragmentDetailAddFavBt).setText(getResString("myseat_newci_dealers_dealerinfo_button_myfavourite"))
        requireView().findViewById<SeatButtonOrange>(R.id.fragmentDetailBookAppointmentBt).setText(getResString("myseat_newci_generic_button_bookappointment"))
        requireView().findViewById<SeatMoreButton>(R.id.fragmentDetailMapBt).setText(getResString("myseat_newci_dealers_dealerinfo_link_openmap"))
        dealer?.let { dealer ->
            if (dealer.timetable == null) {
                requireView().findViewById<TextView>(R.id.fragmentDetailScheduleTv).setText(getResString("myseat_accidentreportpdf_text_email"))
                if (dealer.email == null) {
                    requireView().findViewById<TextView>(R.id.fragmentDetailScheduleTv).visibility = View.GONE
                    requireView().findViewById<SeatMoreButton>(R.id.fragmentDetailEmailBt).visibility = View.GONE
                }
            } else {
                requireView().findViewById<TextView>(R.id.fragmentDetailScheduleTv).setText(dealer.timetable)
            }
            if (dealer.phone != null) {
                requireView().findViewById<SeatCustomerCareButton>(R.id.fragmentDetailCallBt).setText(dealer.phone)
            }
            if (dealer.name != null) {
                requireView().findViewById<TextView>(R.id.fragmentDetailNameTv).setText(dealer.name)
            }
            if (dealer.fullAddress != null) {
                requireView().findViewById<TextView>(R.id.fragmentDetailStreetTv).setText(dealer.fullAddress)
            }


            if (dealer.email != null) {
                requireView().findViewById<SeatMoreButton>(R.id.fragmentDetailEmailBt).setText(dealer.email)
            }
            // Nothing in this method makes the button visible again, so after a favourite dealer
            // is painted it stays hidden.
            if (dealer.isFavorite!!) {
                requireView().findViewById<SeatButtonGhost>(R.id.fragmentDetailAddFavBt).visibility = View.GONE
            }

            // true gives "MyFavouriteDealer"; false or null gives "DealerInfo". The trackAction
            // calls in the click handlers and the success observer use this value.
            SCREEN_NAME = if (dealer.isFavorite != null && dealer.isFavorite!!) {
                "MyFavouriteDealer"
            } else {
                "DealerInfo"
            }

        }
    }

    /**
     * The response arrives through the favoriteDealerSuccess or errorMutable observers, and each
     * of them hides the loading dialog.
     */
    fun markDealerFavourite() {
        (activity as DealerDetailActivity).showLoadingDialog()
        dealerDetailViewModel.markAsFavourite(dealer!!)
    }

    companion object {

        private const val EXTRA_DEALER_ENTITY = "EXTRA_DEALER_ENTITY"
        /**
         * Lives in the companion, so it is shared by all instances. It must be assigned by
         * paintDealerInfo before any trackAction call reads it.
         */
        private lateinit var SCREEN_NAME :String

        @JvmStatic
        fun newInstance(dealerEntity: DealerEntity): DealerDetailFragment {
            val fragment = DealerDetailFragment()
            val bundle = Bundle()
            bundle.putSerializable(EXTRA_DEALER_ENTITY, dealerEntity)
            fragment.arguments = bundle
            return fragment
        }
    }
}
