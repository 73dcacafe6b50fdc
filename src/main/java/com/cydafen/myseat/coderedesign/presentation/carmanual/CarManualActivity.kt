/*
 * Shows the car manual screen: a RecyclerView of three document options (PDF manual, radio, rescue
 * sheet), or, when the vehicle from the launching Intent has a downloaded interactive manual, a
 * hand-off to ManualDownloadActivity. Tapping an option stores it and asks CarManualViewModel for
 * the URLs of that document type. The activity observes the view model's pdfList and
 * downloadError, then either opens CarManualMultipleManualsActivity or shows a connection or
 * generic error dialog. Those dialogs call back into the retry handlers, which repeat the last
 * request.
 */
package com.cydafen.myseat.coderedesign.presentation.carmanual

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.extensions.observe
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.utils.PermissionUtils
import com.cydafen.myseat.database.entities.UserVehiclesEntity
import com.cydafen.myseat.database.entities.manual.ManualUrlEntity
import com.cydafen.myseat.oldcode.controller.VehiclesManager
import com.cydafen.myseat.oldcode.ui.activity.CarManualMultipleManualsActivity
import com.cydafen.myseat.oldcode.utils.ApplicationUtils
import com.cydafen.myseat.oldcode.utils.ManualUtils

import kotlinx.android.synthetic.main.activity_car_manual.*

import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

class CarManualActivity : GeneralActivity(),
        StaticManualViewAdapter.StaticManualItemListener,
        GeneralActivity.NoConnectionDialogListener,
        GeneralActivity.GenericErrorDialogListener {

    private val carManualViewModel: CarManualViewModel by viewModel()
    private val permissionUtils: PermissionUtils by inject()

    /**
     * Vehicle read from the launching Intent in initResources; it stays null when the extra is
     * absent.
     */
    private var favouriteVehicle: UserVehiclesEntity? = null
    private lateinit var manualAdapter: StaticManualViewAdapter
    companion object {
        private val TAG = CarManualActivity::class.java.canonicalName
        private const val FAVOURITE_VEHICLE_EXTRA = "FAVOURITE_VEHICLE_EXTRA"
        /**
         * Kept in the companion so both retry callbacks can repeat the request for the option last
         * tapped; only onItemClickListener assigns it.
         */
        private lateinit var lastOptionSelected : CarManualStaticEntityView

        /**
         * Builds the Intent that opens this screen; the vehicle travels as an extra and is read
         * back with getSerializableExtra in initResources.
         */
        fun newInstance(context: Context, vehicleEntity: UserVehiclesEntity? = null): Intent {
            val intent = Intent(context, CarManualActivity::class.java)
            intent.putExtra(FAVOURITE_VEHICLE_EXTRA, vehicleEntity)
            return intent
        }
    }

    override fun setToolbar() {
        super.setToolbar()
        // The title comes from a text resource key, and the default action bar title is switched
        // off below so only this custom TextView shows.
        val toolbar = findViewById<View>(R.id.toolbarDefaultTitle) as TextView
        toolbar.text = getResString(this, "myseat_home_buton_manual")
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    override fun initResources() {
        // The adapter is created before the extra is read, because setStaticList calls
        // manualAdapter.setList.
        carManualRV.layoutManager = LinearLayoutManager(this)
        carManualRV.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        manualAdapter = StaticManualViewAdapter(this, this)
        carManualRV.adapter = manualAdapter

        if (intent.hasExtra(FAVOURITE_VEHICLE_EXTRA)) {
            favouriteVehicle = intent.getSerializableExtra(FAVOURITE_VEHICLE_EXTRA) as UserVehiclesEntity?
        }

        // Only a vehicle whose manual reports an interactive version takes this branch. It opens
        // ManualDownloadActivity when ManualUtils.interactiveDownloaded is true and otherwise does
        // nothing, and the static list is not filled in either case. A null vehicle or manual
        // makes the comparison false, so the static list is shown.
        if (favouriteVehicle?.manual?.isHasInteractiveVersion == true) {
            if (ManualUtils.interactiveDownloaded(favouriteVehicle))
                startActivity(ManualDownloadActivity.newInstance(this))


        } else
            setStaticList()
    }

    /**
     * Dismisses the loading dialog that getPfdByType shows for the PDF manual whenever the screen
     * comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        hideLoadingDialog()
    }
    /**
     * Each title is a text resource key that CarManualViewHolder resolves, and the enum id is what
     * getPfdByType switches on.
     */
    private fun setStaticList() {
        val list = ArrayList<CarManualStaticEntityView>()
        list.add(CarManualStaticEntityView(
                CarManualStaticType.PDF_CAR_MANUAL,
                "myseat_newci_manual_static_list_pdfcarmanual",
                R.drawable.ic_redesign_pdf))
        list.add(CarManualStaticEntityView(
                CarManualStaticType.RADIO,
                "myseat_newci_manual_static_list_radio",
                R.drawable.ic_redesign_radio))
        list.add(CarManualStaticEntityView(
                CarManualStaticType.RESCUE_SHEET,
                "myseat_newci_manual_static_list_pdfrescuesheet",
                R.drawable.ic_redesign_sheet))
        manualAdapter.setList(list)
    }

    /**
     * Stores the tapped option before requesting it, so a retry from an error dialog can repeat
     * it.
     */
    override fun onItemClickListener(carManualStaticEntityView: CarManualStaticEntityView) {
        lastOptionSelected = carManualStaticEntityView
        getPfdByType(carManualStaticEntityView)
    }
    /**
     * Maps an option to the VehiclesManager URL type the view model fetches. Only the PDF manual
     * shows a loading dialog first, and types not in the list, such as SETTINGS or HELP, do
     * nothing.
     */
    private fun getPfdByType(carManualStaticEntityView: CarManualStaticEntityView) {
        when (carManualStaticEntityView.id) {
            CarManualStaticType.PDF_CAR_MANUAL -> {
                showLoadingDialog(false)
                carManualViewModel.getPdfByType(this, VehiclesManager.URL_TYPE_MANUAL)
            }
            CarManualStaticType.RADIO -> carManualViewModel.getPdfByType(this, VehiclesManager.URL_TYPE_RADIO)

            CarManualStaticType.RESCUE_SHEET -> carManualViewModel.getPdfByType(this, VehiclesManager.URL_TYPE_RESCUE_SHEET)
            else -> {}
        }
    }
    override fun observeData() {
        super.observeData()
        // Null errors are ignored. With no network the no-connection dialog is shown; otherwise
        // the message goes into the generic error dialog. Both dialogs report back through
        // onClickRetry.
        observe(this, carManualViewModel.downloadError) { errorMessage ->
            errorMessage?.run {
                if (!ApplicationUtils.isNetworkAvailable(this@CarManualActivity)) {
                    showNoConnectionDialog(this@CarManualActivity)
                } else {
                    showGenericErrorDialog(errorMessage, positiveButtonText = "OK - Change button Text",
                            genericErrorDialogListener = this@CarManualActivity)
                }
            }
        }
        // Each non-null URL list from the view model is passed to the startActivity overload
        // below.
        observe(this, carManualViewModel.pdfList) {pdfList ->
            pdfList?.run {
                startActivity(pdfList)
            }
        }
    }
    /**
     * Both retry callbacks ignore their argument and re-request the option held in
     * lastOptionSelected.
     */
    override fun onClickRetry(isCancelProcess: Boolean) {
        getPfdByType(lastOptionSelected)
    }
    override fun onClickRetry() {
        getPfdByType(lastOptionSelected)
    }
    /**
     * The first entry's urlType alone decides the document type for the whole list, and an empty
     * list or an unmatched type starts nothing. For example, a list whose first entry has
     * URL_TYPE_RADIO opens CarManualMultipleManualsActivity for radio documents.
     */
    fun startActivity(pdfList: List<ManualUrlEntity>) {
        if (pdfList.isNotEmpty()) {
            if (pdfList[0].urlType == VehiclesManager.URL_TYPE_RADIO)
                startActivity(
                        CarManualMultipleManualsActivity.makeIntent(this, pdfList, VehiclesManager.URL_TYPE_RADIO, "other",
                                true, false)
                )
            else if (pdfList[0].urlType == VehiclesManager.URL_TYPE_RESCUE_SHEET)
                startActivity(
                    CarManualMultipleManualsActivity.makeIntent(this, pdfList, VehiclesManager.URL_TYPE_RESCUE_SHEET, "other",
                            true, false)
                )
            else if (pdfList[0].urlType == VehiclesManager.URL_TYPE_MANUAL)
                startActivity(
                    CarManualMultipleManualsActivity.makeIntent(this, pdfList, VehiclesManager.URL_TYPE_MANUAL, "other",
                            true, false)
                )
        }
    }
    override fun getLayoutId() = R.layout.activity_car_manual
    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? {
        return null
    }
    override fun getLoader(): View {
        return loading
    }
}
