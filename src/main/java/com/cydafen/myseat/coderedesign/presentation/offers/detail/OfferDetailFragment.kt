/*
 * Renders one offer and the favourite dealer it can be booked with. The offer comes from the
 * fragment arguments, and the dealer comes from the favDealer LiveData in OffersViewModel.
 * favDealer is the shared state: getFavDealer fills it, the observer paints it and hides the
 * loading dialog, the book and call buttons read its current value, and a dealer picked in
 * SelectDealerActivity replaces it. initResources must assign the lateinit offer before any click
 * handler or paint step reads it.
 */
package com.cydafen.myseat.coderedesign.presentation.offers.detail

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.dealer.DealerEntityView
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.domain.viewentity.offers.Offer
import com.cydafen.myseat.coderedesign.presentation.bookappointment.BookAppointmentActivity
import com.cydafen.myseat.coderedesign.presentation.bookappointment.BookAppointmentEnum
import com.cydafen.myseat.coderedesign.presentation.bookappointment.trackAction
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.extensions.observe
import com.cydafen.myseat.coderedesign.presentation.extensions.setHtmlTextOrEmpty
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.general.GeneralFragment
import com.cydafen.myseat.coderedesign.presentation.offers.OffersViewModel
import com.cydafen.myseat.coderedesign.presentation.register.dealers.SelectDealerActivity
import com.cydafen.myseat.coderedesign.presentation.register.dealers.SelectDealerEnum
import com.cydafen.myseat.database.entities.DealerEntity
import com.cydafen.myseat.oldcode.utils.ApplicationUtils
import java.io.Serializable
import kotlin.jvm.JvmStatic
import kotlinx.android.synthetic.main.fragment_offer_detail_redesign.*
import org.koin.android.viewmodel.ext.android.viewModel

class OfferDetailFragment : GeneralFragment() {

    /**
     * Assigned in initResources; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var offer: Offer
    private val offersViewModel: OffersViewModel by viewModel<OffersViewModel>()

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? = null

    override fun getFragmentLayout(): Int =
        R.layout.fragment_offer_detail_redesign

    override fun onClickImplementation() {
        super.onClickImplementation()

        offerDetailBookAppointmentBtn.setOnClickListener {

            trackAction(
                "offerBooKAppointmentInit",
                "<Offers_Info>",
                offer.title
            )

            // The current favDealer value is passed as is, so it can be null if the dealer has not
            // loaded yet.
            val intent = BookAppointmentActivity.newInstance(
                context = activity as GeneralActivity,
                bookAppointmentEnum = BookAppointmentEnum.FROM_OFFER,
                dealerEntity = offersViewModel.favDealer.value,
                offer = offer
            )
            startActivity(intent)
        }

        offerDetailCallBt.setOnClickListener {
            trackAction(
                "callDealer",
                "<Offers_Info>",
                offer.title
            )
            // If no dealer has been loaded, tapping call does nothing apart from the tracking
            // above.
            offersViewModel.favDealer.value?.apply {
                ApplicationUtils.openPhoneActivity(
                    activity,
                    phone
                )
            }
        }

        editFavoriteDealerIV.setOnClickListener {
            // The chosen dealer comes back through onActivityResult, which puts it into favDealer.
            startActivityForResult(
                SelectDealerActivity.makeIntent(
                    context = activity!!,
                    selectDealerEnum = SelectDealerEnum.RETURN_DEALER_AND_NO_CHANGE_FAV
                ),
                SelectDealerActivity.CODE_RESULT
            )
        }
    }

    override fun initResources() {
        // This reads the value that newInstance stored under the same key.
        offer = (arguments?.getSerializable(EXTRA_OFFER_ENTITY) as Offer)
        paintOffer()
        offersViewModel.getFavDealer()
        offerDetailBookAppointmentBtn.text = getResString(
            "myseat_newci_generic_button_bookappointment"
        )
    }

    override fun doAfterSyncSucceed() {
        super.doAfterSyncSucceed()
        // The only place that hides this dialog is the favDealer observer, so it stays up until
        // getFavDealer emits.
        showLoadingDialog()
        offersViewModel.getFavDealer()
    }

    override fun observeData() {
        super.observeData()

        observe(offersViewModel.favDealer) {
            // The !! means any null emission from favDealer throws here.
            paintDealer(it!!)
            hideLoadingDialog()
        }
    }

    @Suppress("DEPRECATION")
    private fun paintOffer() {
        offerDetailHeader.populateOffer(
            offer = this.offer,
            showRelated = false
        )
        offerDetailDescriptionTV.setHtmlTextOrEmpty(offer.description)
        offerDetailSmallDetailTV.setHtmlTextOrEmpty(offer.extraDescription)
        // The dealer type cell is always hidden on this screen.
        cellDealerTypeTV.visibility = View.GONE
    }

    private fun paintDealer(dealer: DealerEntity) {
        cellDealerNameTv.text = dealer.name
        cellDealerAddressTv.text = dealer.fullAddress
        // The call button becomes visible only once a dealer has been painted, and its label is
        // the phone number that the click handler dials.
        offerDetailCallBt.visibility = View.VISIBLE
        offerDetailCallBt.text = dealer.phone
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val dealerEntityView: DealerEntityView? =
            SelectDealerActivity.passDealerFromExtra(
                requestCode,
                resultCode,
                data
            )

        // Only a non-null dealer replaces favDealer; otherwise the shown dealer stays as it is.
        if (dealerEntityView != null)
            // postValue delivers the value to the observer on the main thread, which repaints the
            // dealer card. Here it changes only the LiveData.
            offersViewModel.favDealer.postValue(dealerEntityView.dealerEntity)
    }

    companion object {
        private val EXTRA_OFFER_ENTITY: String = "EXTRA_OFFER_ENTITY"

        @JvmStatic
        fun newInstance(offer: Offer) = OfferDetailFragment().apply {
            arguments = Bundle().apply {
                putSerializable(EXTRA_OFFER_ENTITY, offer as Serializable)
            }
        }
    }

    /**
     * The body is empty, so this fragment ignores every track event passed to it.
     */
    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {
    }
}
