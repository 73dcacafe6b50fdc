/*
 * Shows one reusable modal whose image, title, description and buttons are filled in according to
 * the ModalType passed through the fragment arguments. newInstance stores the type in the
 * arguments bundle, onCreate reads it back into paintInfo, and initResources dispatches to one
 * paint method that sets the views. The orange button's click handler switches on the same
 * paintInfo, so the painted content and the button's action stay matched. paintInfo must be
 * assigned before initResources or the click handler read it, because reading an unset lateinit
 * property throws.
 */
package com.cydafen.myseat.coderedesign.presentation.modalgeneral

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.presentation.carregistration.ModalFragment
import com.cydafen.myseat.coderedesign.presentation.carregistration.ModalIntroduceVinFragment
import com.cydafen.myseat.coderedesign.presentation.carregistration.ModalType
import com.cydafen.myseat.coderedesign.presentation.carregistration.viewmodel.CarRegisterDataViewModel
import com.cydafen.myseat.coderedesign.presentation.component.SeatButtonGhostBlack
import com.cydafen.myseat.coderedesign.presentation.component.SeatButtonOrange
import com.cydafen.myseat.coderedesign.presentation.maintenance.MaintenanceActivity

import net.norlanex.localresmanager.ResourceManager

import org.koin.android.viewmodel.ext.android.viewModelByClass

class GenericModalFragment : ModalFragment() {

    companion object {
        val TAG = GenericModalFragment::class.java.canonicalName?:"GenericModalFragment"

        /**
         * Bundle key shared by newInstance, which writes the ModalType, and onCreate, which reads
         * it back.
         */
        const val PAINT_INFO = "screenToPaint"

        @JvmStatic
        fun newInstance(paintInfo: ModalType) : GenericModalFragment =
            GenericModalFragment().apply {
                arguments = Bundle().apply {
                    // Stored as a Serializable, so onCreate must cast it back to ModalType.
                    putSerializable(PAINT_INFO, paintInfo)
                }
            }
    }

    lateinit var paintInfo: ModalType

    /**
     * Shared by every paint method to look up display text by string key.
     */
    private val res = ResourceManager.getInstance(activity as Context?)

    val carRegisterDataViewModel: CarRegisterDataViewModel by viewModelByClass(CarRegisterDataViewModel::class)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was created without arguments or without a ModalType under
        // PAINT_INFO, since both the non-null assertion and the cast to a non-null type fail in
        // those cases.
        paintInfo = arguments!!.getSerializable(PAINT_INFO) as ModalType
    }

    override fun initResources() {
        paintInfo(paintInfo)
    }

    /**
     * Only four types are painted here, and MODAL_NOTIFICATION_UNAVAILABLE also records an
     * analytics screen view. Any other ModalType leaves the layout as it was inflated.
     */
    private fun paintInfo(paint: ModalType) {
        when(paint){
            ModalType.MODAL_MAINTENANCE -> paintMaintenance()
            ModalType.INVALID_VIN_NUMBER -> paintInvalidVinNumber()
            ModalType.MODAL_NOTIFICATION_UNAVAILABLE -> {
                paintNotificationUnavailable()
                trackNotificationOutdatedScreen()
            }
            ModalType.NO_LOCATION_ENABLED -> paintLocationUnavailable()
            else -> {}
        }
    }

    override fun getFragmentLayout() = R.layout.fragment_generic_modal

    /**
     * Returns no screen name; the notification modal records its own screen through
     * trackNotificationOutdatedScreen instead.
     */
    override fun getAnalyticsScreenName(): SeatAnalyticsScreen?= null

    override fun onClickImplementation(){
        super.onClickImplementation()
        // INVALID_VIN_NUMBER swaps to the VIN entry modal without closing. MODAL_MAINTENANCE opens
        // MaintenanceActivity and then closes. Every other type, including the notification and
        // location ones, only closes.
        requireView().findViewById<SeatButtonOrange>(R.id.fragmentGenericModalOrangeBt).setOnClickListener {
            when (paintInfo) {
                ModalType.INVALID_VIN_NUMBER -> changeFragment(ModalIntroduceVinFragment.newInstance())
                ModalType.MODAL_MAINTENANCE -> {
                    startActivity(MaintenanceActivity.makeIntent(context!!))
                    closeModal()
                }
                else -> closeModal()
            }
        }
    }

    /**
     * The body is empty, so calls to it record nothing.
     */
    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {}

    /**
     * Each paint method sets the image and title, hides the ghost button, and shows the orange
     * button with its own label. Only this one fills the description, which stays visible.
     */
    private fun paintMaintenance(){
        // context!! throws if the fragment is not attached, so paint methods must run while it is
        // attached.
        requireView().findViewById<ImageView>(R.id.fragmentGenericModalIv).setImageDrawable(context!!.getDrawable(R.drawable.maintenance))
        requireView().findViewById<TextView>(R.id.fragmentGenericModalTitleTv).text = res.getText("myseat_newci_maintenance_modal_first_title")
        requireView().findViewById<TextView>(R.id.fragmentGenericModalDescriptionTv).text = res.getText("myseat_newci_maintenance_modal_first_description")
        requireView().findViewById<SeatButtonGhostBlack>(R.id.fragmentGenericModalGhostBt).visibility = View.GONE
        requireView().findViewById<SeatButtonOrange>(R.id.fragmentGenericModalOrangeBt).visibility = View.VISIBLE
        requireView().findViewById<SeatButtonOrange>(R.id.fragmentGenericModalOrangeBt).text = res.getText("myseat_parkingutility_alert_button_ok")
    }

    private fun paintInvalidVinNumber(){
        requireView().findViewById<ImageView>(R.id.fragmentGenericModalIv).setImageDrawable(context!!.getDrawable(R.drawable.ic_redesign_invalid_vin))
        requireView().findViewById<TextView>(R.id.fragmentGenericModalTitleTv).text = res.getText("myseat_newci_addcar_alert_error_invalidvin")
        // Hidden because this type shows only a title.
        requireView().findViewById<TextView>(R.id.fragmentGenericModalDescriptionTv).visibility = View.GONE
        requireView().findViewById<SeatButtonGhostBlack>(R.id.fragmentGenericModalGhostBt).visibility = View.GONE
        requireView().findViewById<SeatButtonOrange>(R.id.fragmentGenericModalOrangeBt).visibility = View.VISIBLE
        // The button leads to VIN entry (see onClickImplementation), so its label differs from the
        // OK used by the other types.
        requireView().findViewById<SeatButtonOrange>(R.id.fragmentGenericModalOrangeBt).text = res.getText("myseat_recover_failure_button_register")
    }

    private fun paintNotificationUnavailable(){
        requireView().findViewById<ImageView>(R.id.fragmentGenericModalIv).setImageDrawable(context!!.getDrawable(R.drawable.info_rd))
        requireView().findViewById<TextView>(R.id.fragmentGenericModalTitleTv).text = res.getText("myseat_newci_notifications_modal_title")
        requireView().findViewById<TextView>(R.id.fragmentGenericModalDescriptionTv).visibility = View.GONE
        requireView().findViewById<SeatButtonGhostBlack>(R.id.fragmentGenericModalGhostBt).visibility = View.GONE
        requireView().findViewById<SeatButtonOrange>(R.id.fragmentGenericModalOrangeBt).visibility = View.VISIBLE
        requireView().findViewById<SeatButtonOrange>(R.id.fragmentGenericModalOrangeBt).text = res.getText("myseat_parkingutility_alert_button_ok")
    }

    private fun paintLocationUnavailable(){
        // Uses the same icon as the notification modal; only the title text differs.
        requireView().findViewById<ImageView>(R.id.fragmentGenericModalIv).setImageDrawable(context!!.getDrawable(R.drawable.info_rd))
        requireView().findViewById<TextView>(R.id.fragmentGenericModalTitleTv).text = res.getText("myseat_trips_text_locationdisabled")
        requireView().findViewById<TextView>(R.id.fragmentGenericModalDescriptionTv).visibility = View.GONE
        requireView().findViewById<SeatButtonGhostBlack>(R.id.fragmentGenericModalGhostBt).visibility = View.GONE
        requireView().findViewById<SeatButtonOrange>(R.id.fragmentGenericModalOrangeBt).visibility = View.VISIBLE
        requireView().findViewById<SeatButtonOrange>(R.id.fragmentGenericModalOrangeBt).text = res.getText("myseat_parkingutility_alert_button_ok")
    }


}
