/*
 * Shows one reusable modal for three data plug situations (new data available, update done, update
 * pending), chosen by a ModalType passed in arguments. newInstance stores the ModalType and
 * vehicle in the argument bundle, and onCreate reads them back into paintInfo and
 * userVehiclesEntity. initResources fills the shared layout for that type and asks
 * DataPlugSettingsViewModel for the vehicle's dongle info. The button listeners branch on the same
 * paintInfo to send an analytics event and close or navigate. trackEvent later reads the view
 * model's dongleInfo, so the software version it reports is empty until that request has delivered
 * a value.
 */
package com.cydafen.myseat.coderedesign.presentation.settings

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.garage.UserVehiclesEntityView
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventModel
import com.cydafen.myseat.coderedesign.presentation.carregistration.ModalFragment
import com.cydafen.myseat.coderedesign.presentation.carregistration.ModalType
import com.cydafen.myseat.coderedesign.presentation.component.SeatButtonGhostBlack
import com.cydafen.myseat.coderedesign.presentation.component.SeatButtonOrange
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString

import org.koin.android.viewmodel.ext.android.viewModel

class DataPlugGenericModal : ModalFragment() {

    /**
     * Supplied by Koin; getDataPlugInfo fills its dongleInfo, which trackEvent reads.
     */
    private val dataPlugSettingsViewModel by viewModel<DataPlugSettingsViewModel>()
    /**
     * Must be set in onCreate before any paint or click handling runs, or reading it throws.
     */
    lateinit var paintInfo: ModalType
    var userVehiclesEntity: UserVehiclesEntityView? = null

    companion object {
        const val PAINT_INFO = "screenToPaint"
        const val VEHICLE = "vehicle"
        val TAG: String = DataPlugGenericModal::class.java.canonicalName

        /**
         * The only shown way to build this modal; onCreate depends on both keys being present in
         * arguments.
         */
        @JvmStatic
        fun newInstance(
            paintInfo: ModalType,
            userVehiclesEntityView: UserVehiclesEntityView
        ): DataPlugGenericModal {
            val modalInfo = DataPlugGenericModal()
            modalInfo.arguments = Bundle().apply {
                putSerializable(PAINT_INFO, paintInfo)
                putSerializable(VEHICLE, userVehiclesEntityView)
            }
            return modalInfo
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment created without newInstance has no arguments and fails here on the !!
        // assertion.
        paintInfo = arguments!!.getSerializable(PAINT_INFO) as ModalType
        // The cast is to a non-null type, so a missing vehicle throws here instead of leaving the
        // field null.
        userVehiclesEntity = arguments!!.getSerializable(VEHICLE) as UserVehiclesEntityView
    }

    override fun initResources() {
        requireView().findViewById<TextView>(R.id.fragmentGenericModalDescriptionTv).visibility =
            View.GONE
        // Only overwrites views for the three handled types; the description text is always hidden
        // first.
        paintInfo(paintInfo)
        if (userVehiclesEntity != null) {
            // Starts loading dongle info; a later EVENT_NOT_UPDATE_MYSEATAPP event reports its
            // software version.
            dataPlugSettingsViewModel.getDataPlugInfo(userVehiclesEntity!!.userVehiclesEntity)
        }
    }

    private fun paintInfo(paint: ModalType) {
        when (paint) {
            ModalType.DATAPLUG_NEW_DATAPLUG -> {
                paintNewDataPlug()
            }
            ModalType.DATAPLUG_UPDATE_OK -> {
                paintUpdateOk()
            }
            ModalType.DATAPLUG_UPDATE_PENDING -> {
                paintUpdatePending()
            }
            else -> {}
        }
        trackScreenByState(paint)
    }

    override fun onClickImplementation() {
        super.onClickImplementation()
        requireView().findViewById<SeatButtonOrange>(R.id.fragmentGenericModalOrangeBt)
            .setOnClickListener(View.OnClickListener {
                when (paintInfo) {
                    ModalType.DATAPLUG_NEW_DATAPLUG -> {
                        trackEvent(TrackEventEnum.EVENT_UPDATE_NOTIFICATION)
                        // Opens data plug settings for this vehicle; the inner entity may be null
                        // if the wrapper is.
                        startActivity(
                            DataPlugSettingsActivity.makeIntent(
                                activity!!,
                                userVehiclesEntity?.userVehiclesEntity
                            )
                        )
                        closeModal()
                    }
                    ModalType.DATAPLUG_UPDATE_OK -> {
                        trackEvent(TrackEventEnum.EVENT_DATAPLUG_UPDATE_OK)
                        closeModal()
                    }
                    ModalType.DATAPLUG_UPDATE_PENDING -> {
                        trackEvent(TrackEventEnum.EVENT_DATAPLUG_UPDATE_NO_CONNECTION)
                        // Sets RESULT_OK on the host activity before closing, so the activity
                        // finishing later reports success to whatever started it.
                        activity!!.setResult(Activity.RESULT_OK)
                        closeModal()
                    }
                    else -> {
                        //Do nothing
                    }
                }
            })
        // Only paintNewDataPlug makes this button visible; the other two states hide it.
        requireView().findViewById<SeatButtonGhostBlack>(R.id.fragmentGenericModalGhostBt)
            .setOnClickListener(View.OnClickListener {
                trackEvent(TrackEventEnum.EVENT_NOT_UPDATE_MYSEATAPP)
                closeModal()
            })
    }

    override fun trackEvent(
        eventCode: TrackEventEnum,
        isSuccess: Boolean
    ) {
        // Event codes not listed below fall through and send this default model unchanged.
        var trackModel = TrackEventModel()
        when (eventCode) {
            TrackEventEnum.EVENT_NOT_UPDATE_MYSEATAPP -> {
                val dongle = dataPlugSettingsViewModel.dongleInfo.value
                // Empty when dongleInfo has no value yet, for example if the request from
                // initResources has not finished.
                val estado = dongle?.softwareVersion ?: ""
                val myMap = HashMap<String, String>()
                myMap["screenName"] = "InAppMessage_NewDataPlug"
                myMap["versionDataPlug"] = estado
                // The flag list differs from the other three events only in its eleventh boolean,
                // which is false here.
                trackModel = TrackEventModel(
                    "notUpdateMySEATapp",
                    myMap,
                    true, true, false, false, true, true, false, true, false, false, false,
                    null,
                    "level1"
                )
            }
            TrackEventEnum.EVENT_UPDATE_NOTIFICATION -> {
                val myMap = HashMap<String, String>()
                myMap["screenName"] = "InAppMessage_NewDataPlug"
                trackModel = TrackEventModel(
                    "dataPlugUpdateNotification",
                    myMap,
                    true, true, false, false, true, true, false, true, false, false, true,
                    null,
                    "level1"
                )
            }
            TrackEventEnum.EVENT_DATAPLUG_UPDATE_OK -> {
                val myMap = HashMap<String, String>()
                myMap["screenName"] = "MySEATDataPlug"
                trackModel = TrackEventModel(
                    "dataPlugUpdated",
                    myMap,
                    true, true, false, false, true, true, false, true, false, false, true,
                    null,
                    "level1"
                )
            }
            TrackEventEnum.EVENT_DATAPLUG_UPDATE_NO_CONNECTION -> {
                val myMap = HashMap<String, String>()
                myMap["screenName"] = "MySEATDataPlug"
                trackModel = TrackEventModel(
                    "dataPlugUpdateNoConnection",
                    myMap,
                    true, true, false, false, true, true, false, true, false, false, true,
                    null,
                    "level1"
                )
            }
            else -> {}
        }
        trackEventToActivity(trackModel)
    }

    /**
     * Shows the download icon with a primary button and a "not now" ghost button, the only state
     * with two choices.
     */
    private fun paintNewDataPlug() {
        requireView().findViewById<ImageView>(R.id.fragmentGenericModalIv)
            .setImageDrawable(context!!.getDrawable(R.drawable.ic_redesign_download))
        requireView().findViewById<TextView>(R.id.fragmentGenericModalTitleTv).text =
            getResString("myseat_newci_mappingtable_newdata_title")
        requireView().findViewById<SeatButtonOrange>(R.id.fragmentGenericModalOrangeBt).visibility =
            View.VISIBLE
        requireView().findViewById<SeatButtonOrange>(R.id.fragmentGenericModalOrangeBt).text =
            getResString("myseat_newci_mappingtable_newdata_button")
        requireView().findViewById<SeatButtonGhostBlack>(R.id.fragmentGenericModalGhostBt).visibility =
            View.VISIBLE
        requireView().findViewById<SeatButtonGhostBlack>(R.id.fragmentGenericModalGhostBt).text =
            getResString("myseat_download_button_notnow")
    }

    /**
     * Shares its button text and hidden ghost button with paintUpdateOk; only the image and title
     * differ.
     */
    private fun paintUpdatePending() {
        requireView().findViewById<ImageView>(R.id.fragmentGenericModalIv)
            .setImageDrawable(context!!.getDrawable(R.drawable.book_appoint_ok))
        requireView().findViewById<TextView>(R.id.fragmentGenericModalTitleTv).text =
            getResString("myseat_newci_mappingtable_pending_check")
        requireView().findViewById<SeatButtonOrange>(R.id.fragmentGenericModalOrangeBt).visibility =
            View.VISIBLE
        requireView().findViewById<SeatButtonOrange>(R.id.fragmentGenericModalOrangeBt).text =
            getResString("myseat_costmonitor_alertfuel_button_cancel")
        requireView().findViewById<SeatButtonGhostBlack>(R.id.fragmentGenericModalGhostBt).visibility =
            View.GONE
    }

    /**
     * Success state: a single button whose click sends EVENT_DATAPLUG_UPDATE_OK and closes.
     */
    private fun paintUpdateOk() {
        requireView().findViewById<ImageView>(R.id.fragmentGenericModalIv)
            .setImageDrawable(context!!.getDrawable(R.drawable.ic_redesign_succes))
        requireView().findViewById<TextView>(R.id.fragmentGenericModalTitleTv).text =
            getResString("myseat_alarmpush_text_dataplugupdated")
        requireView().findViewById<SeatButtonOrange>(R.id.fragmentGenericModalOrangeBt).visibility =
            View.VISIBLE
        requireView().findViewById<SeatButtonOrange>(R.id.fragmentGenericModalOrangeBt).text =
            getResString("myseat_costmonitor_alertfuel_button_cancel")
        requireView().findViewById<SeatButtonGhostBlack>(R.id.fragmentGenericModalGhostBt).visibility =
            View.GONE
    }

    /**
     * All three states reuse this one layout and differ only in what the paint methods set.
     */
    override fun getFragmentLayout(): Int {
        return R.layout.fragment_generic_modal
    }

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? {
        return null
    }


}
