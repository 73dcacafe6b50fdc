/*
 * Shows a modal saying Bluetooth is off and replaces it with ModalConnectFragment once the adapter
 * reports it is on. One factory puts an optional ModalFlowEnum into the arguments bundle;
 * initResources reads it back into flowType and passes it on to the connect modal. The other
 * factory sets goToSetting on the instance. initResources fills the texts from string resources
 * and observes the DataPlugManager adapter state. onClickImplementation binds the one button
 * either to the app's system settings page or to closing the modal.
 */
package com.cydafen.myseat.coderedesign.presentation.carregistration

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.widget.TextView
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.viewentity.dataplug.BluetoothAdapterStateConstants
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.presentation.component.SeatButtonOrange
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.extensions.observe
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalFlowEnum
import org.koin.android.ext.android.inject

class ModalBluetoothOffFragment : ModalFragment() {

    companion object {
        val TAG = ModalBluetoothOffFragment::class.java.canonicalName

        const val FLOW_TYPE = "FLOW_TYPE"

        /**
         * Leaves the arguments empty, so flowType stays null and the connect modal is later built
         * without a flow.
         */
        fun newInstance(goToSetting: Boolean = false): ModalBluetoothOffFragment {

            return ModalBluetoothOffFragment().apply {
                this.goToSetting = goToSetting
            }
        }

        fun newInstance(carRegistrationFlowEnum: ModalFlowEnum?): ModalBluetoothOffFragment {
            // A null flow gives a fragment with no arguments, which is the same as newInstance()
            // with goToSetting false.
            carRegistrationFlowEnum ?: return ModalBluetoothOffFragment()
            val fragment = ModalBluetoothOffFragment()
            val args = Bundle()
            args.putSerializable(FLOW_TYPE, carRegistrationFlowEnum)
            fragment.arguments = args
            return fragment
        }
    }

    private var flowType: ModalFlowEnum? = null
    private var goToSetting: Boolean = false

    //Manager
    private val dataPlugManager: DataPlugManager by inject()

    /**
     * The containsKey check means flowType is only set when the flow factory received a non-null
     * value.
     */
    override fun initResources() {
        arguments?.let {
            if (it.containsKey(FLOW_TYPE)) {
                flowType = it.getSerializable(FLOW_TYPE) as ModalFlowEnum
            }
        }

        requireView().findViewById<TextView>(R.id.itemBluetoothOffTitleTV).text = getResString("myseat_newci_addcar_modal_bluetoothoff_title")
        requireView().findViewById<TextView>(R.id.itemBluetoothOffSubtitle).text = getResString("myseat_newci_addcar_modal_bluetoothoff_subtitle")
        requireView().findViewById<SeatButtonOrange>(R.id.fragmentModalGoToSettings).setText(getResString("myseat_parkingutility_alert_button_ok"))


        //Redirect on Connect Fragment
        observe(dataPlugManager.dataPlugView.bluetoothAdapterState) {
            // Null and any state other than ON are ignored; each ON emission swaps this modal for
            // the connect modal, passing the flow when one was given.
            it?.let {
                if (it ==  BluetoothAdapterStateConstants.ON) {
                    flowType?.let { mfe ->
                        changeFragment(ModalConnectFragment.newInstance(mfe))
                    } ?: run {
                        changeFragment(ModalConnectFragment.newInstance())
                    }
                }
            }
        }
    }

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_modal_bluetoothoff
    }

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen {
        return SeatAnalyticsScreen(
            "Modal_BluetoothOff",
            "Add Car"
        )
    }

    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {

    }

    override fun onClickImplementation() {
        super.onClickImplementation()
        requireView().findViewById<SeatButtonOrange>(R.id.fragmentModalGoToSettings).setOnClickListener {
            // With goToSetting true, opens this app's details page in system settings, built from
            // a "package" URI, then calls finishAffinity to close this activity and those below it
            // with the same affinity; otherwise it only closes the modal.
            if (goToSetting) {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.fromParts("package", requireContext().packageName, null)
                intent.data = uri
                startActivity(intent)
                activity?.let {
                    it.finishAffinity()
                }
            } else {
                closeModal()
            }
        }
    }

    /**
     * Opens the system Bluetooth settings screen through ACTION_BLUETOOTH_SETTINGS.
     */
    private fun openAndroidSettings() {
        val intent = Intent()
        intent.action = android.provider.Settings.ACTION_BLUETOOTH_SETTINGS
        startActivity(intent)
    }
}
