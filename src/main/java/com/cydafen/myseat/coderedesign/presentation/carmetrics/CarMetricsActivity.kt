/*
 * Shows a statistics tab and a fuel-price tab for one vehicle passed in the launching intent,
 * after prompting the user to turn on Bluetooth and location. initResources reads the vehicle from
 * the extras before the pager is built, so both tab fragments and the help screen receive it. It
 * then starts the Bluetooth dialog and any location modals, and only then builds the pager.
 * Activity results are forwarded to the visible tab only when that tab is the statistics fragment.
 */
package com.cydafen.myseat.coderedesign.presentation.carmetrics

import android.Manifest
import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.core.content.ContextCompat

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.OnBoardingTypeEnum
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.general.SignalsViewModel
import com.cydafen.myseat.coderedesign.presentation.home.TabHomeAdapter
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalFlowEnum
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalParentActivity
import com.cydafen.myseat.coderedesign.presentation.onboarding.OnboardingActivity
import com.cydafen.myseat.database.entities.UserVehiclesEntity

import kotlinx.android.synthetic.main.activity_car_metrics.*

import org.koin.android.viewmodel.ext.android.viewModel

class CarMetricsActivity : GeneralActivity() {

    /**
     * Kept as a field so onActivityResult can find the current page's fragment. It is null until
     * setupViewPagerAdapter runs.
     */
    private var adapter: TabHomeAdapter? = null
    lateinit var locationManager: LocationManager
    /**
     * Stays null when the intent has no vehicle extra, and that null is passed on to both
     * fragments and to the help intent.
     */
    private var vehicle: UserVehiclesEntity? = null
    private val mBluetoothAdapter: BluetoothAdapter?
    val signalsViewModel: SignalsViewModel by viewModel()

    /**
     * getDefaultAdapter returns null on devices without Bluetooth, so the field stays null and the
     * Bluetooth prompt is skipped.
     */
    init {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
    }

    /**
     * getParameters must come before setupViewPagerAdapter, because the fragments are created with
     * the vehicle it reads.
     */
    override fun initResources() {
        getParameters()
        enableBluetoothAndLocation()
        setupViewPagerAdapter()
    }

    private fun getParameters() {
        if (intent.hasExtra(VEHICLE_EXTRA)) {
            // hasExtra returning true means extras exist. The nullable cast lets an extra stored
            // as null come through as null.
            vehicle = intent.extras!!.get(VEHICLE_EXTRA) as UserVehiclesEntity?
        }
    }

    private fun enableBluetoothAndLocation() {
        mBluetoothAdapter?.let {
            if (!it.isEnabled) {
                enableBluetooth()
            }
        }
        enableLocation()
    }

    private fun enableLocation() {
        // If fine location is not granted, the settings modal is started, but execution carries
        // on. The GPS check below therefore still runs, and both modals may be started in one
        // pass.
        if (ContextCompat.checkSelfPermission(
                this@CarMetricsActivity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            startActivity(
                ModalParentActivity.makeIntent(
                    this@CarMetricsActivity,
                    ModalFlowEnum.FLOW_PERMISSIONS_GO_TO_SETTINGS_METRICS
                )
            )
        }


        locationManager =
            getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // Only the GPS provider is checked, so a device with just network location enabled still
        // gets the GPS modal.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            startActivity(
                ModalParentActivity.makeIntent(
                    this@CarMetricsActivity,
                    ModalFlowEnum.FLOW_CHECK_GPS_ON_METRICS
                )
            )
        }
    }

    override fun getLoader(): View {
        return findViewById(R.id.loading)
    }

    private fun enableBluetooth() {
        val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

        // Returns early when there is no adapter or it is already on, so the dialog appears only
        // for an adapter that is present but off.
        if (mBluetoothAdapter == null || mBluetoothAdapter.isEnabled) {
            return
        }

        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setMessage(getResString("myseat_newci_home_dialog_bluetooth_message"))
        dialogBuilder.setTitle(getResString("myseat_newci_home_dialog_bluetooth_title"))
        // Back and outside taps cannot dismiss it; the user must pick one of the two buttons.
        dialogBuilder.setCancelable(false)
        // On Android 12 (API S) and later, the system Bluetooth settings screen is opened. On
        // older versions, the adapter is enabled directly with enable().
        dialogBuilder.setPositiveButton(getResString("myseat_newci_home_dialog_bluetooth_button_positive")) { _, _ ->

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                startActivity(Intent().apply {
                    action = Settings.ACTION_BLUETOOTH_SETTINGS
                })
            } else {
                mBluetoothAdapter.enable()
            }
        }

        dialogBuilder.setNegativeButton(getResString("myseat_newci_home_dialog_bluetooth_button_negative")) { dialog, _ ->
            dialog.cancel()
        }

        // The button colours are set after show(), because AlertDialog.getButton returns null
        // until the dialog has been created.
        dialogBuilder.create().apply {
            show()

            getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getColor(R.color.msa_seat_orange))
            getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getColor(R.color.msa_seat_orange))
        }
    }

    private fun setupViewPagerAdapter() {
        adapter = TabHomeAdapter(this.supportFragmentManager).apply {
            // Reuses a fragment already registered under the pager tag, such as
            // "android:switcher:<pager id>:0" for statistics, so restored fragments are kept.
            // Otherwise a new fragment is built with the vehicle.
            val statistics =
                supportFragmentManager.findFragmentByTag(
                    "android:switcher:" +
                            viewPagerMetrics.id + ":" + STATISTICS_POSITION
                ) ?: CarMetricsFragment.newInstance(vehicle)
            val mileage =
                supportFragmentManager.findFragmentByTag(
                    "android:switcher:" +
                            viewPagerMetrics.id + ":" + EXPENSES_POSITION
                ) ?: CarFuelPriceFragment.newInstance(vehicle)

            addFragment(STATISTICS_POSITION, statistics, getResString("myseat_newci_carmetrics_header"))
            addFragment(EXPENSES_POSITION, mileage, getResString("myseat_newci_fuelprice_header"))
        }

        viewPagerMetrics.adapter = adapter
        viewPagerMetrics.setPagingEnabled(false)
        tabLayoutMetrics.setupWithViewPager(viewPagerMetrics,true)
        // Opens on the statistics tab, at position 0.
        viewPagerMetrics.currentItem = 0
    }

    override fun setToolbar() {
        super.setToolbar()
        seatToolbar.setOptions(
            this,
            getResString("myseat_newci_carmetrics_costmonitor_header")
        )
    }

    override fun getLayoutId(): Int = R.layout.activity_car_metrics

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_maintenance_help, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Every item is consumed by returning true. Any id other than the help item finishes the
     * activity.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_maintenance_redesign_help -> {
                val intent = Intent(this, OnboardingActivity::class.java)
                // Launches the onboarding screen in helper mode for the metrics flow, carrying the
                // vehicle, which may be null.
                intent.putExtra("ON_BOARDING_TYPE", OnBoardingTypeEnum.NEW_METRICS)
                intent.putExtra("IS_ON_BOARDING_HELPER", true)
                intent.putExtra("NEW_METRICS_FAV_USER_CAR", vehicle)
                startActivity(intent)
            }
            else -> finish()
        }
        return true
    }

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a CarMetricsFragment receives the result. When the fuel-price tab is current,
        // nothing beyond super handles it.
        val fragment =  adapter?.getItem(viewPagerMetrics.currentItem)

        if(fragment is CarMetricsFragment)
            fragment.onActivityResult(requestCode, resultCode, data)
    }

    companion object {

        private const val EXPENSES_POSITION = 1
        private const val STATISTICS_POSITION = 0
        /**
         * The same key is written by makeIntent and read by getParameters.
         */
        private var VEHICLE_EXTRA: String = "VEHICLE_EXTRA"

        /**
         * Callers should start this activity through makeIntent so that the extra key matches what
         * getParameters reads. A null vehicle is stored as a null extra.
         */
        fun makeIntent(context: Context, vehicleEntity: UserVehiclesEntity?) =
            Intent(context, CarMetricsActivity::class.java)
                .putExtra(VEHICLE_EXTRA, vehicleEntity)

    }
}
