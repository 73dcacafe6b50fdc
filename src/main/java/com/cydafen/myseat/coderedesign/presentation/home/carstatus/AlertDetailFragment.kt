/*
 * Shows one car-status alert, chosen by an integer code in the fragment arguments, and a bottom
 * sheet with a related offer and the favourite dealer when the view model finds them.
 * initResources shows a progress dialog and asks the view model for the alert. The alert observer
 * builds alertEntityView, and populateAlert then requests the offer and the favourite dealer,
 * whose observers fill the bottom sheet, send the screen event and end loading. Button listeners
 * open booking, customer care, roadside assistance, dealer selection or the manual, and report
 * actions through trackAlertAction. That method reads kpiScreen and offer, which stay empty or
 * null until the offer observer has run.
 */
package com.cydafen.myseat.coderedesign.presentation.home.carstatus

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.alert.AlertEntityView
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.domain.viewentity.offers.Offer
import com.cydafen.myseat.coderedesign.presentation.bookappointment.BookAppointmentActivity
import com.cydafen.myseat.coderedesign.presentation.bookappointment.BookAppointmentEnum
import com.cydafen.myseat.coderedesign.presentation.bookappointment.trackActionEvent
import com.cydafen.myseat.coderedesign.presentation.carmanual.CarManualActivity
import com.cydafen.myseat.coderedesign.presentation.extensions.applyHtmlFormat
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.extensions.observe
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.general.GeneralFragment
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalFlowEnum
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalParentActivity
import com.cydafen.myseat.coderedesign.presentation.navigation.Navigator
import com.cydafen.myseat.coderedesign.presentation.register.dealers.SelectDealerActivity
import com.cydafen.myseat.database.entities.AlertEntity
import com.cydafen.myseat.database.entities.DealerEntity
import com.cydafen.myseat.database.entities.UserVehiclesEntity
import com.cydafen.myseat.oldcode.controller.VehiclesManager
import com.cydafen.myseat.oldcode.ui.activity.CarManualDownloadActivity
import com.cydafen.myseat.oldcode.ui.dialog.CustomProgressDialog
import com.cydafen.myseat.oldcode.ui.view.manual_modul_components.TextFormatter
import com.cydafen.myseat.oldcode.utils.ApplicationUtils
import com.cydafen.myseat.oldcode.utils.FeaturesByCountryUtils
import com.cydafen.myseat.oldcode.utils.ManualUtils

import java.util.HashMap

import kotlinx.android.synthetic.main.fragment_soft_alert_detail.*

import org.koin.android.viewmodel.ext.android.viewModel

/**
 * Overrides the GeneralFragment hooks; alertEntityView is assigned only in the alert observer, so
 * every handler that reads it assumes the alert has already been delivered.
 */
class AlertDetailFragment : GeneralFragment() {

    /**
     * Built from the alert delivered by carStatusViewModel.alertEntity; it is lateinit, so reading
     * it before that observer fires throws UninitializedPropertyAccessException.
     */
    private lateinit var alertEntityView: AlertEntityView

    /**
     * Obtained through Koin's viewModel delegate, so it is created lazily on first access.
     */
    private val carStatusViewModel: CarStatusViewModel by viewModel()

    /**
     * Holds the latest non-null offer from offerMutableLiveData; null means no related offer,
     * which changes booking modes, analytics names and event properties throughout the fragment.
     */
    private var offer: Offer? = null

    /**
     * Set in initResources from selectDealerBottomSheetContainer and null before that, hence the
     * safe calls in the header toggle listener.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    override fun onClickImplementation() {
        super.onClickImplementation()

        // Passes dealerEntity?.phone, which stays null until populateDealer has received a dealer.
        softAlertBottomSheetCustomerCareBtn.setOnClickListener {
            ApplicationUtils.openPhoneActivity(
                context,
                dealerEntity?.phone)
            trackAlertAction(it.id)
        }

        softAlertDetailCustomerCareBtn.setOnClickListener {
            // Opens the customer-care modal flow, then sends two events: the generic action from
            // trackAlertAction and a callCustomerCare event that carries the offer title only when
            // an offer is present.
            startActivity(
                ModalParentActivity.makeIntent(
                    activity!!,
                    ModalFlowEnum.FLOW_CUSTOMER_CARE
                )
            )
            trackAlertAction(it.id)
            offer?.let { offer ->
                trackActionEvent(
                    "callCustomerCare",
                    alertEntityView.alertEntity.criticalityForAnalytics,
                    alertEntityView.alertEntity.id,
                    offer.title
                )
            } ?: run {
                trackActionEvent(
                    "callCustomerCare",
                    alertEntityView.alertEntity.criticalityForAnalytics,
                    alertEntityView.alertEntity.id
                )
            }
        }

        softAlertDetailRoadsideBtn.setOnClickListener {
            // The roadside flow receives the alert's criticality and its code as a string, the
            // same two values trackAlertAction sends as emergencyLevel and emergencyType.
            startActivity(
                ModalParentActivity.makeIntent(
                    activity!!,
                    ModalFlowEnum.FLOW_CUSTOMER_CARE_SEND_LOCATION,
                    alertEntityView.alertEntity.criticalityForAnalytics,
                    alertEntityView.alertEntity.code.toString()
                )
            )
            trackAlertAction(it.id)
        }

        editFavoriteDealerIV.setOnClickListener {
            // Picks a different favourite dealer; onResume reloads the favourite dealer when this
            // fragment returns to the foreground.
            Navigator.openActivity(activity as Activity, SelectDealerActivity::class.java)
        }


        softAlertDetailBookBtn.setOnClickListener {
            // With an offer, booking starts in FROM_ALERT_WITH_OFFER mode and the init event
            // carries the offer title; without one it uses FROM_ALERT and leaves the title out.
            offer?.let { offer ->
                trackActionEvent(
                    "alertBooKAppointmentInit",
                    alertEntityView.alertEntity.criticalityForAnalytics,
                    alertEntityView.alertEntity.id,
                    offer.title
                )
                startActivity(
                    BookAppointmentActivity.newInstance(
                    activity as GeneralActivity,
                    BookAppointmentEnum.FROM_ALERT_WITH_OFFER,
                    null,
                    alertEntityView.alertEntity,
                    offer,
                    null))
            } ?: kotlin.run {
                trackActionEvent(
                    "alertBooKAppointmentInit",
                    alertEntityView.alertEntity.criticalityForAnalytics,
                    alertEntityView.alertEntity.id
                )
                startActivity(
                    BookAppointmentActivity.newInstance(
                        activity as GeneralActivity,
                        BookAppointmentEnum.FROM_ALERT,
                        null,
                        alertEntityView.alertEntity,
                        offer,
                        null))
            }
            trackAlertAction(it.id)
        }

        softAlertBottomSheetBookBtn.setOnClickListener {
            // Always books in FROM_ALERT_WITH_OFFER mode and sends no init event, unlike the
            // detail booking button.
            startActivity(
                BookAppointmentActivity.newInstance(
                activity as GeneralActivity,
                BookAppointmentEnum.FROM_ALERT_WITH_OFFER,
                null,
                alertEntityView.alertEntity,
                offer,
                null))
            trackAlertAction(it.id)
        }

        // BottomSheet callbacks:
        selectDealerBottomSheetStateContainer.setOnClickListener {
            // Tapping the sheet header toggles it: an expanded sheet collapses, and any other
            // state expands it.
            if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
                if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            } else {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        softAlertDetailMoreBtn.setOnClickListener {
            openManual()
        }

        // Runs on every scroll change. While the offer header is visible on screen, the view-offer
        // event is sent again on each call.
        nestedScrollAlertDetail.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v, _, _, _, _ ->
                val scrollBounds = Rect()
                v?.getDrawingRect(scrollBounds)

                val heightToCheck = Rect()
                // getLocalVisibleRect fills heightToCheck with the header's visible part and reports
                // whether any of it is visible.
                if (offerDetailHeader.getLocalVisibleRect(heightToCheck)) {
                    // trackAlertAction maps offerDetailHeader.id to viewOfferFromAlert, so each
                    // call sends that event with the current kpiScreen and offer properties.
                    trackAlertAction(offerDetailHeader.id)
                }
            })
    }

    /**
     * Chooses one of three destinations from the favourite vehicle: the interactive manual at the
     * alert's tagManual when it has been downloaded, the download screen when an interactive
     * version exists but is not downloaded, and otherwise the generic car manual activity, which
     * is also reached with a null vehicle.
     */
    private fun openManual() {
        val favouriteVehicle = VehiclesManager.getUserFavouriteVehicle()
        // Comparing with true treats a null vehicle or a null manual the same as false, which
        // sends that case to the generic manual branch.
        if (favouriteVehicle?.manual?.isHasInteractiveVersion == true) {
            if (hasManualInteractiveBeenDownloaded(favouriteVehicle)) {
                // The car has an own manual and it has been downloaded
                val idCar = ApplicationUtils.getFavouriteVin()
                // Identifies the car by the VIN from ApplicationUtils rather than by
                // favouriteVehicle, and opens the section named by the alert's tagManual.
                ManualUtils.gotoIdActivity(
                    context,
                    idCar,
                    alertEntityView.alertEntity.tagManual,
                    "alert",
                    0
                )
            } else {
                // The car has an own manual but the user hasn't downloaded the own manual yet
                startActivity(CarManualDownloadActivity.makeIntent(context))
            }
        } else {
            // The car does not have an own manual
            startActivity(CarManualActivity.newInstance(activity as FragmentActivity, favouriteVehicle))
        }
    }

    /**
     * Treats the interactive manual as downloaded only when its teils collection is non-null and
     * non-empty; a null or empty collection both return false.
     */
    private fun hasManualInteractiveBeenDownloaded(car: UserVehiclesEntity): Boolean {
        val manual = car.manual
        return if (manual.teils != null) {
            manual.teils != null && !manual.teils.isEmpty()
        } else {
            false
        }
    }

    /**
     * Shows the progress dialog before requesting the alert whose code newInstance stored;
     * arguments!! throws if the fragment was created without arguments.
     */
    override fun initResources() {
        progressDialog = CustomProgressDialog()
        // The dialog is shown only when an activity is attached; populateAlert dismisses it once
        // the alert has been drawn.
        activity?.supportFragmentManager?.let { progressDialog.show(it, "general_dialog") }
        carStatusViewModel.getAlertByCode(
            arguments!!.getInt(
                ALERT_ENTITY
        ))

        // The behaviour can only be attached once the layout exists, and the header toggle
        // listener drives it through this field.
        bottomSheetBehavior =
            BottomSheetBehavior.from(selectDealerBottomSheetContainer)

        softAlertBottomSheetBookBtn.setText(getResString("myseat_maintenance_button_bookappointment"))

        softAlertDetailCustomerCareBtn.setText(getResString("myseat_newci_addcar_button_customercare"))
        softAlertDetailRoadsideBtn.setText(getResString("myseat_help_button_roadsideassistancephone"))
    }

    /**
     * Reloading on every resume picks up a dealer chosen in SelectDealerActivity.
     */
    override fun onResume() {
        super.onResume()
        carStatusViewModel.getFavoriteDealer()
    }

    override fun observeData() {
        super.observeData()
        // Null alerts are ignored and leave alertEntityView unset; a non-null alert rebuilds the
        // view and chains the offer and dealer loads through populateAlert.
        observe(carStatusViewModel.alertEntity) { alertEntity ->
            alertEntity?.let {
                alertEntityView = AlertEntityView(alertEntity)
                populateAlert()
            }
        }

        // The screen event is sent here because its name depends on whether an offer was found,
        // and a null offer still records the plain alert screen. trackScreenAnalytics reads
        // alertEntityView, which is set before populateAlert requests the offer.
        observe(carStatusViewModel.offerMutableLiveData) { offer ->
            offer?.let {
                this.offer = it
                populateOffer(offer)
                trackScreenAnalytics(true)
            }?: kotlin.run {
                trackScreenAnalytics()
            }
        }

        // Loading is hidden whether or not a dealer arrived, so a null dealer still ends the wait
        // started in doAfterSyncSucceed.
        observe(carStatusViewModel.dealerEntity) { dealer ->
            dealer?.let {
                populateDealer(dealer)
            }
            hideLoadingDialog()
        }
    }

    /**
     * Returning null leaves the screen event to trackScreenAnalytics, which runs once the offer
     * result is known.
     */
    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? {
        return null
    }

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_soft_alert_detail
    }

    /**
     * Screen name last sent by trackScreenAnalytics and reused as the screenName property of every
     * action event; it stays empty until the offer observer has run.
     */
    var kpiScreen = ""

    private var progressDialog: CustomProgressDialog = CustomProgressDialog()
    private var dealerEntity: DealerEntity? = null

    /**
     * For example, a PRIORITY_MEDIUM alert with an offer yields CarStatus_MediumAlert_Offer, while
     * a PRIORITY_HIGH alert yields CarStatus_HighAlert whether hasOffer is true or not.
     */
    private fun trackScreenAnalytics(hasOffer: Boolean = false) {
        // PRIORITY_HIGH maps to HighAlert and PRIORITY_MEDIUM to MediumAlert. Any other value
        // maps to SoftAlert.
        // hasOffer adds the "_Offer" suffix only to medium and soft alerts.
        kpiScreen = if (alertEntityView.alertEntity.priority == AlertEntity.Priority.PRIORITY_HIGH) {
            "CarStatus_HighAlert"
        } else if (alertEntityView.alertEntity.priority == AlertEntity.Priority.PRIORITY_MEDIUM) {
            if (hasOffer) {
                "CarStatus_MediumAlert_Offer"
            } else {
                "CarStatus_MediumAlert"
            }
        } else {
            if (hasOffer) {
                "CarStatus_SoftAlert_Offer"
            } else {
                "CarStatus_SoftAlert"
            }
        }
        getGeneralActivity()?.trackScreen(SeatAnalyticsScreen(kpiScreen, "Car Status"))
    }

    /**
     * Maps the tapped view's id to an action name, then adds screenName, emergencyLevel and
     * emergencyType, plus dealerOffer and offerType when an offer exists. For example, the detail
     * customer-care button sends customerCareFromAlert without an offer and
     * callDealerFromOfferAlert with one.
     */
    private fun trackAlertAction(id: Int) {
        val properties = HashMap<String, String>()
        val actionName: String = when (id) {
            softAlertDetailBookBtn.id -> "bookAppointmentFromAlert"
            softAlertDetailCustomerCareBtn.id -> {
                if (offer == null) {
                    "customerCareFromAlert"
                } else {
                    "callDealerFromOfferAlert"
                }
            }
            softAlertBottomSheetBookBtn.id -> "bookAppointmentFromOfferAlert"
            softAlertDetailRoadsideBtn.id -> "roadSiteAssistanceFromAlert"
            offerDetailHeader.id -> {
                "viewOfferFromAlert"
            }
            else -> ""
        }

        properties["screenName"] = kpiScreen
        properties["emergencyLevel"] = alertEntityView.alertEntity.criticalityForAnalytics
        properties["emergencyType"] = alertEntityView.alertEntity.code.toString()

        offer?.let { it->
            val offerId = if(it.id != null) it.id.toString() else "NA"
            carStatusViewModel.dealerEntity.value?.name?.let { dealerName ->
                properties["dealerOffer"] = dealerName
            }
            properties["offerType"] = offerId
        }

        // Nothing is sent when getGeneralActivity returns null.
        getGeneralActivity()?.let { activity ->
            activity.trackEvent(
                category = actionName,
                properties = properties,
                isOptions = true
            )
        }
    }

    /**
     * Fills the header from the alert, decides which buttons show, then starts the offer and
     * favourite-dealer requests whose observers fill the bottom sheet.
     */
    private fun populateAlert() {
        val alertEntity = alertEntityView.alertEntity
        alertEntity.typography?.let {
            // Draws the icon from the alert's typography in the colour parsed from
            // colorOrangeDefault; Color.parseColor throws IllegalArgumentException on a string it
            // cannot parse.
            softAlertDetailIconTV.text = TextFormatter.getInstance(activity!!).formatSingleTypo(
                Color.parseColor(alertEntity.colorOrangeDefault), alertEntity.typography
            )
        }

        softAlertDetailTitleTV.text = alertEntity.name
        softAlertDetailEmergencyTV.text = getResString(alertEntity.criticality)

        softAlertDetailDescriptionTV.text = alertEntity.description

        softAlertDetailMoreBtn.visibility = VISIBLE
        softAlertDetailMoreBtn.setText(getResString("myseat_newci_carstatus_modal_alert_button_moreinformation"))

        // The more-information button stays visible only when the func_manual feature is enabled
        // and tagManual is non-null and non-empty, since openManual navigates by that tag.
        if (!FeaturesByCountryUtils.checkFeature("func_manual") || alertEntity.tagManual == null || alertEntity.tagManual!!.contentEquals("")) {
            softAlertDetailMoreBtn.visibility = GONE
        }

        softAlertDetailBookBtn.setText(getResString("myseat_maintenance_button_bookappointment"))

        // These requests return their results through offerMutableLiveData and dealerEntity, which
        // drive the offer and dealer observers.
        carStatusViewModel.getOfferFromTag(alertEntity.tagRelatedOffer)

        carStatusViewModel.getFavoriteDealer()

        // PRIORITY_HIGH alerts show only the roadside button. All others show booking and
        // customer care.
        if (alertEntity.priority != AlertEntity.Priority.PRIORITY_HIGH) {
            softAlertDetailBookBtn.visibility = VISIBLE
            softAlertDetailCustomerCareBtn.visibility = VISIBLE
        } else {
            softAlertDetailRoadsideBtn.visibility = VISIBLE
            softAlertDetailRoadsideBtn.setTextColorWhite()
        }

        // Dismisses the dialog shown in initResources once the alert content is on screen.
        progressDialog.dismiss()

    }

    /**
     * Makes the bottom sheet and its margin visible, then renders the offer header and the
     * HTML-formatted offer description.
     */
    private fun populateOffer(offer: Offer) {
        softAlertDetailBottonSheetMarginV.visibility = VISIBLE
        selectDealerBottomSheetContainer.visibility = VISIBLE
        offerDetailHeader.populateOffer(offer, true)
        softAlertBottonSheetOfferDescriptionTV.text = offer.description.applyHtmlFormat()
    }

    /**
     * Caches the dealer for the bottom-sheet call button and shows its card; the dealer type row
     * is always hidden, and the button's label is the phone number itself.
     */
    private fun populateDealer(dealer: DealerEntity) {
        dealerEntity = dealer

        softAlertBottomSheetDealerDetailCard.visibility = VISIBLE
        cellDealerNameTv.text = dealer.name
        cellDealerTypeTV.visibility = View.GONE
        cellDealerAddressTv.text = dealer.fullAddress
        softAlertBottomSheetCustomerCareBtn.setText(dealer.phone)

    }

    /**
     * After a sync, shows loading and reloads the favourite dealer; the dealer observer hides the
     * loading again.
     */
    override fun doAfterSyncSucceed() {
        super.doAfterSyncSucceed()
        showLoadingDialog()
        carStatusViewModel.getFavoriteDealer()
    }

    /**
     * The empty body means events passed through this hook are not recorded by this fragment.
     */
    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {}

    companion object {
        private const val ALERT_ENTITY = "ALERT_ENTITY"

        val TAG: String = AlertDetailFragment::class.java.canonicalName

        /**
         * Stores the alert code under ALERT_ENTITY; initResources reads it back with getInt to
         * request the alert.
         */
        fun newInstance(alertEntityCode: Int): AlertDetailFragment {
            val fragment = AlertDetailFragment()
            val args = Bundle()
            args.putSerializable(ALERT_ENTITY, alertEntityCode)
            fragment.arguments = args
            return fragment
        }
    }

}
