/*
 * Opens the car status screen. makeIntent can attach a list of AlertEntity objects as a parcelable
 * extra, and initResources reads that list back into a new CarStatusFragment placed in the
 * container. The toolbar gets a localized title and up navigation. The loading view is looked up
 * by id in the same layout the alert detail screen uses.
 */
package com.cydafen.myseat.coderedesign.presentation.home.carstatus

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.database.entities.AlertEntity
import com.cydafen.myseat.database.entities.UserVehiclesEntity

import net.norlanex.localresmanager.ResourceManager

class CarStatusActivity : GeneralActivity() {

    private var vehicle: UserVehiclesEntity? = null

    private val res = ResourceManager.getInstance(this)

    companion object {

        private const val VEHICLE_EXTRA = "VEHICLE_EXTRA"

        // Passing null leaves the extra out, so initResources then gives the fragment a null list.
        fun makeIntent(context: Context, alertsList: ArrayList<AlertEntity>? = null): Intent {
            var intent = Intent(context, CarStatusActivity::class.java)
            alertsList?.let {
                // This key must match the one read in initResources.
                intent.putParcelableArrayListExtra("ALERTS MQB", alertsList)
            }
            return intent
        }
    }

    override fun initResources() {
        val alerts = intent.getParcelableArrayListExtra<AlertEntity>("ALERTS MQB")
        addFragmentToLayout(CarStatusFragment.newInstance(alerts), R.id.activityCarStatusFL)
    }

    override fun setToolbar() {
        super.setToolbar()


        enableUpNavigation(true)
        findViewById<TextView>(R.id.toolbarDefaultTitle).text =
            res.getText("myseat_newci_home_submenu_carstatus_carissues")
        // The toolbar becomes the support action bar before its flags are set, and the default
        // title is turned off because the custom title view holds the text.
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        if (supportActionBar != null) {
            supportActionBar!!.setHomeButtonEnabled(true)
            supportActionBar!!.setDisplayShowTitleEnabled(false)
        }
    }

    override fun getLoader(): View {
        return findViewById(R.id.loading)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_car_status
    }

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? {
        return null
    }
}
