/*
 * Shows a vehicle's data plug serial number, software and database versions and, depending on the
 * update state from DataPlugSettingsViewModel, offers to install an update. initResources reads
 * the vehicle from the launch intent, has the view model classify the dongle state and fetch its
 * info, and observeData repaints the screen from the two LiveData streams. Pressing install starts
 * a modal for result. If this vehicle's VIN is the connected one, the modal shows progress;
 * otherwise it is a pending-update modal whose OK result authorizes the update through the
 * interactor. Every activity result re-runs initResources and so requests the info again.
 */
package com.cydafen.myseat.coderedesign.presentation.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View

import com.cydafen.myseat.BuildConfig
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.AuthorizeToUpdateDataPlugInfoInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.garage.UserVehiclesEntityView
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.presentation.carregistration.ModalType
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.extensions.observe
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalFlowEnum
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalParentActivity
import com.cydafen.myseat.database.entities.UserVehiclesEntity

import kotlinx.android.synthetic.main.activity_dataplug_settings.*

import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

class DataPlugSettingsActivity : GeneralActivity() {

    /**
     * Assigned in initResources. isCarConnected, the click listeners and onActivityResult all read
     * it, so they rely on initResources having run first.
     */
    private lateinit var vehicle : UserVehiclesEntity
    private val dataPlugSettingsViewModel by viewModel<DataPlugSettingsViewModel>()
    private val authorizeToUpdateDataPlugInfoInteractor : AuthorizeToUpdateDataPlugInfoInteractor by inject()

    override fun getLoader(): View? {
        return this.loading
    }

    override fun setToolbar() {
        setSupportActionBar(toolbar)
        enableUpNavigation(true)
        toolbarDefaultTitle.text = getResString(this,"myseat_settings_text_dataplug")

        setSupportActionBar(toolbar)
        supportActionBar?.setHomeButtonEnabled(true)
        // The title comes from toolbarDefaultTitle, so the action bar's own title is hidden.
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? = null

    override fun getLayoutId(): Int = R.layout.activity_dataplug_settings

    override fun initResources() {
        // Throws if the activity was started without extras or without a UserVehiclesEntity under
        // EXTRA_VEHICLE. makeIntent accepts a null vehicle, which this cast would reject.
        vehicle = intent.extras!!.get(EXTRA_VEHICLE) as UserVehiclesEntity
        dataPlugSettingsViewModel.processDongleState(vehicle)

        // Reads the LiveData value synchronously, right after processDongleState, so it can still
        // be null; sendTrackScreen does nothing for null.
        sendTrackScreen(dataPlugSettingsViewModel.dongleSettingsType.value)

        dataplugSettingsSerialTV.text = getResString(this,"Serial: ")
        dataplugSettingsSoftwareTv.text = getResString(this,"Software:")
        dataplugSettingsDatabaseTv.text = getResString(this,"Database:")
        dataplugSettingsSoftwareUpdatedTv.text = getResString(this,"Software currently updated.")
        dataplugSettingsInstallUpdateBtn.text = getResString(this,"myseat_settingsdataplug_button_installupdate")

        dataPlugSettingsViewModel.getDataPlugInfo(vehicle)
    }

    /**
     * Only UPDATE_AVAILABLE makes the container and button visible. UPDATE_AUTHORIZED just
     * disables the button and swaps the description, keeping whatever visibility the previous
     * state left. A null state changes nothing but the title.
     */
    private fun paintByState(it: DataPlugSettingsEnumType?) {
        dataPlugSettingsNewVersionTitleTV.text = getResString(this,"myseat_newci_mappingtable_settings_title")

        trackScreenByState(it)
        when (it) {
            DataPlugSettingsEnumType.UPDATE_AVAILABLE -> {
                dataPlugSettingsNewVersionContainer.visibility = View.VISIBLE
                dataplugSettingsInstallUpdateBtn.visibility = View.VISIBLE
                dataplugSettingsInstallUpdateBtn.isEnabled = true
                dataplugSettingsNewVersionDescriptionTV.text = getResString(this,"myseat_newci_mappingtable_settings_text")
                dataplugSettingsNewVersionStepsTV.visibility = View.VISIBLE
                dataplugSettingsNewVersionStepsTV.text = "${getResString(this,"myseat_settingsdataplug_text_description1")}\n" +
                        "${getResString(this,"myseat_settingsdataplug_text_description2")}\n" +
                        "${getResString(this,"myseat_newci_mappingtable_settings_text_description3")}\n" +
                        "${getResString(this,"myseat_settingsdataplug_text_description4")}"
            }

            DataPlugSettingsEnumType.UPDATE_AUTHORIZED -> {
                dataplugSettingsInstallUpdateBtn.isEnabled = false
                dataplugSettingsNewVersionDescriptionTV.text = getResString(this,"myseat_modalconnectionfailure_text_description")
            }

            // This restores neither the text nor the visibility that noInfoDataPlug may have set
            // on dataplugSettingsSoftwareUpdatedTv.
            DataPlugSettingsEnumType.UP_TO_DATE -> {
                dataplugSettingsSoftwareUpdatedTv.visibility = View.VISIBLE
                dataPlugSettingsNewVersionContainer.visibility = View.GONE
                dataplugSettingsInstallUpdateBtn.visibility = View.GONE
            }
            else -> {}
        }
    }

    override fun observeData() {
        super.observeData()
        observe(this,dataPlugSettingsViewModel.dongleInfo) {
            // A null info blanks all three fields with NO_DATA. The serial is shown even when the
            // versions are missing.
            if(it != null){
                dataplugSettingsSNTv.text = it.dongleSerialNumber
                // Versions are shown only when both are non-null and non-empty. For example,
                // software "1.2" with database "" shows "--" for both.
                if(it.softwareVersion != null && !it.softwareVersion.contentEquals("") && it.databaseVersion != null && !it.databaseVersion.contentEquals("") ) {
                    dataplugSettingsSoftwareCodeTv.text = it.softwareVersion
                    dataplugSettingsDatabaseVersionTv.text = it.databaseVersion
                }else{
                    noInfoDataPlug()
                }
            }else{
                dataplugSettingsSNTv.text = NO_DATA
                noInfoDataPlug()
            }
        }

        observe(this,dataPlugSettingsViewModel.dongleSettingsType) { paintByState(it) }
    }

    /**
     * Both request codes act only on RESULT_OK. Any result, including a cancel, still reaches
     * initResources, which re-reads the vehicle and requests the info again. A successful
     * REQUEST_UPDATE therefore fetches the info twice.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode == Activity.RESULT_OK) {
            when(requestCode){                                                //Autoriza la actualización del DataPlug
                REQUEST_PENDING_UPDATE ->  authorizeToUpdateDataPlugInfoInteractor.doAction(vehicle,true)
                REQUEST_UPDATE -> {
                    dataPlugSettingsViewModel.getDataPlugInfo(vehicle)
                    // Paints UP_TO_DATE at once, without waiting for the refreshed
                    // dongleSettingsType.
                    paintByState(DataPlugSettingsEnumType.UP_TO_DATE)
                }
            }
        }
        initResources()
    }

    /**
     * Shows the "not available" status message in the same view that UP_TO_DATE makes visible.
     */
    private fun noInfoDataPlug(){
        dataplugSettingsSoftwareCodeTv.text = NO_DATA
        dataplugSettingsDatabaseVersionTv.text = NO_DATA
        dataplugSettingsSoftwareUpdatedTv.visibility = View.VISIBLE
        dataplugSettingsSoftwareUpdatedTv.text = getResString(this,"myseat_newci_mappingtable_information_status_noavailable")
    }

    override fun onClickImplementation() {
        super.onClickImplementation()
        dataplugSettingsInstallUpdateBtn.setOnClickListener {
            // Compares the VIN currently reported by the data plug manager with this vehicle's
            // VIN.
            if (isCarConnected()) {
                startActivityForResult(
                    ModalParentActivity.makeIntent(this, ModalFlowEnum.FLOW_CIRCULAR_PROGRESSBAR), REQUEST_UPDATE)
                // Analytics Track Event
                trackInstallUpdate()
            } else {
                startActivityForResult(
                    ModalParentActivity.makeIntentWithDataPlugModalFlow(this,ModalType.DATAPLUG_UPDATE_PENDING, UserVehiclesEntityView(vehicle)),
                    REQUEST_PENDING_UPDATE)
                // Marked as soon as the modal is launched, before its result is known, so the mark
                // stays even if the user cancels the modal.
                dataPlugSettingsViewModel.markPendingUpdate(vehicle)
            }
        }
        // In debug builds, tapping the image starts the progress modal without the connection
        // check. Its result takes the same REQUEST_UPDATE path.
        if (BuildConfig.BUILD_TYPE.equals("debug", true)) {
            dataplugSettingsDataPlugIV.setOnClickListener { startActivityForResult(ModalParentActivity.makeIntent(this, ModalFlowEnum.FLOW_CIRCULAR_PROGRESSBAR), REQUEST_UPDATE) }
        }
    }

    companion object {
        const val EXTRA_VEHICLE = "EXTRA_VEHICLE"
        /**
         * Request codes that onActivityResult uses to tell the pending-update modal from the
         * progress modal.
         */
        const val REQUEST_PENDING_UPDATE = 100
        const val REQUEST_UPDATE = 200
        /**
         * Placeholder shown for any missing serial or version.
         */
        const val NO_DATA = "--"

        fun makeIntent(context: Context, vehicle: UserVehiclesEntity?): Intent {
            return Intent(context, DataPlugSettingsActivity::class.java).putExtra(EXTRA_VEHICLE, vehicle)
        }
    }

    private fun isCarConnected() = dataPlugSettingsViewModel.dataPlugManager.dataPlugView.vinCarConnected.value.equals(vehicle.vin)

    private fun sendTrackScreen(dataPlugSettingsEnumType: DataPlugSettingsEnumType?) {
        dataPlugSettingsEnumType?.let {
            when (dataPlugSettingsEnumType) {
                DataPlugSettingsEnumType.UPDATE_AVAILABLE -> {}
                DataPlugSettingsEnumType.UP_TO_DATE -> {}
                DataPlugSettingsEnumType.UPDATE_AUTHORIZED -> {}
            }
        }
    }

    /**
     * Back always reports RESULT_OK with an empty intent, so the caller cannot tell backing out
     * from any other exit.
     */
    override fun onBackPressed() {
        passExtraToActivityResult()
        super.onBackPressed()
    }

    /**
     * Sets the result before finish, because a result set after finishing is not delivered.
     */
    fun passExtraToActivityResult() {
        val intent = Intent()
        setResult(RESULT_OK, intent)
        finish()
    }
}
