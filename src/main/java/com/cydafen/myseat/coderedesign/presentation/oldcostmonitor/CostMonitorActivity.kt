/*
 * Opens the cost monitor screen for one vehicle. makeIntent packs the vehicle into the launch
 * intent, and initResources unpacks it and places a CostMonitorFragment into
 * activityCostMonitorFL. From then on the activity is a thin shell around that fragment.
 * setToolbar replaces the default action bar title with a localized text view. onActivityResult
 * passes every result to the fragment in that container, so the fragment must already be attached
 * when a result arrives.
 */
package com.cydafen.myseat.coderedesign.presentation.oldcostmonitor

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.database.entities.UserVehiclesEntity

import java.io.Serializable

import net.norlanex.localresmanager.ResourceManager

class CostMonitorActivity : GeneralActivity() {

    private val res = ResourceManager.getInstance(this)

    private var vehicle: UserVehiclesEntity? = null

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? = null

    companion object {
        /**
         * makeIntent writes the vehicle under this key and initResources reads it back, so both
         * must use the same name.
         */
        private var VEHICLE_EXTRA = "VEHICLE_EXTRA"
        fun makeIntent(context: Context, vehicleEntity: UserVehiclesEntity?): Intent =
            Intent(context, CostMonitorActivity::class.java)
                .putExtra(VEHICLE_EXTRA, vehicleEntity as Serializable?)
    }

    override fun initResources() {
        if (getIntent().hasExtra(VEHICLE_EXTRA)) {
            // A null vehicle passed to makeIntent still leaves the key present, so the value
            // itself is checked too, and vehicle stays null in that case.
            if (intent.extras?.get(VEHICLE_EXTRA) != null) vehicle = intent.extras?.get(VEHICLE_EXTRA) as UserVehiclesEntity
        }
        addFragmentToLayout(CostMonitorFragment.newInstance(vehicle), R.id.activityCostMonitorFL)
    }

    override fun getLayoutId() = R.layout.activity_old_cost_monitor

    override fun setToolbar() {
        super.setToolbar()
        enableUpNavigation(true)
        findViewById<TextView>(R.id.toolbarDefaultTitle).text = res.getText("myseat_newci_costmonitor_header")
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

    }

    override fun getLoader(): View = findViewById(R.id.loading)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The cast expects the container to hold the fragment that initResources added.
        val fragment = (supportFragmentManager.findFragmentById(R.id.activityCostMonitorFL) as CostMonitorFragment)
        when (requestCode) {
            // Only REQUEST_ADD_EXPENSE with RESULT_OK reloads; any other code goes to spinnerData.
            CostMonitorFragment.REQUEST_ADD_EXPENSE -> {
                if (resultCode == RESULT_OK) fragment.reloadData()
            }
            else -> fragment.spinnerData(requestCode, resultCode, data)
        }

    }
}
