/*
 * Shows a modal dialog with an image, a title, a description and two buttons, whose content
 * depends on a type chosen when the dialog is built through getInstance. initResources fills every
 * view for that type, using texts from resourceManager with bundled string resources as fallbacks,
 * and dismisses the dialog if no type was set. Click handlers are wired only when a listener was
 * supplied. A positive click on the COST_MONITOR type records a KPI event before the listener is
 * notified, and every click is then forwarded to the listener with the dialog itself.
 */
package com.cydafen.myseat.coderedesign.presentation.home

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.presentation.component.SeatButtonGhostBlack
import com.cydafen.myseat.coderedesign.presentation.component.SeatButtonOrange
import com.cydafen.myseat.coderedesign.presentation.general.GeneralDialogFragment
import com.cydafen.myseat.coderedesign.presentation.kpis.KpiManager
import net.norlanex.localresmanager.ResourceManager
import org.koin.android.ext.android.inject

class ModalBookAppointmentHome : GeneralDialogFragment() {

    private val resourceManager: ResourceManager by inject()
    private val kpiManager: KpiManager by inject()

    interface OnModalClickListener {
        fun onModalPositiveClick(modal: DialogFragment)
        fun onModalNegativeClick(modal: DialogFragment)
    }

    enum class ModalBookAppointmentType {
        METRICS, COST_MONITOR
    }

    private var onModalClickListener: OnModalClickListener? = null
    /**
     * Both fields stay null unless getInstance sets them, so a dialog created with the bare
     * constructor dismisses itself in initResources.
     */
    private var type: ModalBookAppointmentType? = null

    companion object {

        fun getInstance(
            onModalClickListener: OnModalClickListener? = null,
            type: ModalBookAppointmentType
        ): ModalBookAppointmentHome {
            return ModalBookAppointmentHome().apply {
                // The style is applied before the fields are set, on the new instance, before it
                // is returned to the caller.
                setStyle(
                    STYLE_NORMAL,
                    R.style.BaseModalTopImageTwoButtons
                )
                this.type = type
                this.onModalClickListener = onModalClickListener
            }
        }
    }

    override fun initResources() {
        // setButtons runs last because it also attaches the click handlers after the button texts
        // are in place.
        type?.let {
            setImage(it)
            setTitle(it)
            setDescription(it)
            setButtons(it)
        } ?: run {
            dismiss()
        }
    }

    private fun setImage(type: ModalBookAppointmentType) {
        view!!.findViewById<ImageView>(R.id.ivImage)
            .setImageResource(
                when (type) {
                    ModalBookAppointmentType.METRICS -> R.drawable.modal_metrics_graph
                    ModalBookAppointmentType.COST_MONITOR -> R.drawable.modal_cost_monitor_car
                }
            )
    }

    private fun setTitle(type: ModalBookAppointmentType) {
        view!!.findViewById<TextView>(R.id.tvTitle).text =
            when (type) {
                // The remote text key spells "costmonitor" while the fallback resource uses
                // "cost_monitor", so the two names must be kept in step separately.
                ModalBookAppointmentType.METRICS ->
                    resourceManager.getTextOrDefault(
                        "myseat_home_modal_metrics_title_text",
                        getString(R.string.myseat_home_modal_metrics_title_text)
                    )
                ModalBookAppointmentType.COST_MONITOR -> resourceManager.getTextOrDefault(
                    "myseat_home_modal_costmonitor_title_text",
                    getString(R.string.myseat_home_modal_cost_monitor_title_text)
                )
            }
    }

    private fun setDescription(type: ModalBookAppointmentType) {
        view!!.findViewById<TextView>(R.id.tvDescription).text =
            when (type) {
                ModalBookAppointmentType.METRICS ->
                    resourceManager.getTextOrDefault(
                        "myseat_home_modal_metrics_description_text",
                        getString(R.string.myseat_home_modal_metrics_description_text)
                    )
                ModalBookAppointmentType.COST_MONITOR -> resourceManager.getTextOrDefault(
                    "myseat_home_modal_costmonitor_description_text",
                    getString(R.string.myseat_home_modal_cost_monitor_description_text)
                )
            }
    }

    private fun setButtons(type: ModalBookAppointmentType) {
        // Each text uses the value from resourceManager when it has one, and the local string
        // otherwise.
        view!!.findViewById<SeatButtonOrange>(R.id.sboPositiveButton).text =
            when (type) {
                ModalBookAppointmentType.METRICS ->
                    resourceManager.getTextOrDefault(
                        "myseat_home_modal_metrics_positive_button_text",
                        getString(R.string.myseat_home_modal_metrics_positive_button_text)
                    )
                ModalBookAppointmentType.COST_MONITOR -> resourceManager.getTextOrDefault(
                    "myseat_home_modal_costmonitor_positive_button_text",
                    getString(R.string.myseat_home_modal_cost_monitor_positive_button_text)
                )
            }

        view!!.findViewById<SeatButtonGhostBlack>(R.id.sbgbNegativeButton).text =
            when (type) {
                ModalBookAppointmentType.METRICS ->
                    resourceManager.getTextOrDefault(
                        "myseat_home_modal_metrics_negative_button_text",
                        getString(R.string.myseat_home_modal_metrics_negative_button_text)
                    )
                ModalBookAppointmentType.COST_MONITOR -> resourceManager.getTextOrDefault(
                    "myseat_home_modal_costmonitor_negative_button_text",
                    getString(R.string.myseat_home_modal_cost_monitor_negative_button_text)
                )
            }

        // Without a listener no click handlers are attached at all, so neither button reacts and
        // no KPI event is sent.
        if (onModalClickListener != null)
            onClickImplementation()
    }

    override fun onClickImplementation() {
        view!!.findViewById<SeatButtonOrange>(R.id.sboPositiveButton).setOnClickListener {
            // Only COST_MONITOR triggers tracking; METRICS goes straight to the listener.
            type?.let { modalType ->
                when (modalType) {
                    ModalBookAppointmentType.METRICS -> {}
                    ModalBookAppointmentType.COST_MONITOR -> {
                        trackEvent(TrackEventEnum.EVENT_COST_MONITOR_BOOK_APPOINTMENT)
                    }
                }
            }
            // The KPI event is sent first, so it is recorded even if the listener dismisses the
            // dialog.
            onModalClickListener?.onModalPositiveClick(this)
        }

        view!!.findViewById<SeatButtonGhostBlack>(R.id.sbgbNegativeButton)
            .setOnClickListener {
                onModalClickListener?.onModalNegativeClick(this)
            }
    }

    private fun trackEvent(eventCode: TrackEventEnum) {
        // Only EVENT_COST_MONITOR_BOOK_APPOINTMENT sends anything; every other event code is
        // ignored.
        when (eventCode) {
            TrackEventEnum.EVENT_COST_MONITOR_BOOK_APPOINTMENT -> {
                // The screen name, the target value and the flags are fixed here rather than taken
                // from the caller.
                kpiManager.trackEvent(
                    key = "bookAppointment",
                    parameters = hashMapOf("screenName" to "Modal_Cost Monitor-NotAvailable"),
                    isLongPress = true,
                    isClick = true,
                    force = true,
                    toValue = "My Car - Cost Monitor"
                )
            }
            else -> {}
        }
    }

    /**
     * The view lookups in this class assume this layout contains ivImage, tvTitle, tvDescription,
     * sboPositiveButton and sbgbNegativeButton.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_modal_base_image_title_desc_two_buttons
    }
}
