/*
 * Hosts the cost monitor screen by reading an optional vehicle from the launching intent, building
 * a CostMonitorFragment with it and placing it in the frame layout. It also adds a month and a
 * year tab; each selection sends an analytics event and tells the fragment to show monthly or
 * annual data. The fragment calls back through updateTabSelected, showNetworkError and
 * showSnackbarMessage. initResources must run before any tab event, help tracking or
 * onActivityResult, because all of these use the lateinit fragment.
 */
package com.cydafen.myseat.coderedesign.presentation.costmonitor

import android.content.Context
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.OnBoardingTypeEnum
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.presentation.component.SeatTabLayout
import com.cydafen.myseat.coderedesign.presentation.component.SeatToolbar
import com.cydafen.myseat.coderedesign.presentation.costmonitor.enum_.CostMonitorTabType
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.onboarding.OnboardingActivity
import com.cydafen.myseat.database.entities.UserVehiclesEntity
import com.cydafen.myseat.oldcode.utils.ActivityUtils
import net.norlanex.localresmanager.ResourceManager

class CostMonitorActivity: GeneralActivity() {

    companion object {
        /**
         * The vehicle may be null; putExtra still stores the key with a null value, so
         * getParameters finds the key and leaves vehicle null.
         */
        fun makeIntent(context: Context, vehicleEntity: UserVehiclesEntity?): Intent =
            Intent(context, CostMonitorActivity::class.java)
                .putExtra(VEHICLE_EXTRA, vehicleEntity)

        private const val VEHICLE_EXTRA = "VEHICLE_EXTRA"
    }

    /**
     * Assigned only in initResources; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contentFragment: CostMonitorFragment

    private var vehicle: UserVehiclesEntity? = null

    override fun getLayoutId(): Int = R.layout.activity_cost_monitor

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? = null

    /**
     * getParameters must run first so the fragment is created with the vehicle from the intent
     * rather than null.
     */
    override fun initResources() {
        getParameters()
        contentFragment = CostMonitorFragment.newInstance(vehicle)

        setupTabLayout()

        ActivityUtils.replaceFragment(supportFragmentManager, contentFragment, R.id.costMonitorFrameLayout)
    }

    override fun setToolbar() {
        super.setToolbar()
        findViewById<SeatToolbar>(R.id.seatToolbar).setOptions(
            this, getResString(this, "myseat_newci_costmonitor_header")
        )
    }

    override fun getLoader() = findViewById<View>(R.id.loading)

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_maintenance_help, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Only the help item opens onboarding; any other item, such as the toolbar's up button,
     * finishes the activity. Returns true in every case, so the event is always consumed here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_maintenance_redesign_help -> {
                trackEvent(TrackEventEnum.EVENT_COST_MONITOR_HELP)
                val intent = Intent(this, OnboardingActivity::class.java)
                intent.putExtra("ON_BOARDING_TYPE", OnBoardingTypeEnum.COST_MONITOR)
                intent.putExtra("IS_ON_BOARDING_HELPER", true)
                // Passes the same vehicle the fragment received, which may be null.
                intent.putExtra("COST_MONITOR_FAV_USER_CAR", vehicle)
                startActivity(intent)
            }
            else -> finish()
        }
        return true
    }

    /**
     * Inside the hasExtra branch, extras cannot be null. The nullable cast accepts a stored null
     * value.
     */
    private fun getParameters() {
        if (intent.hasExtra(VEHICLE_EXTRA)) {
            intent.extras!!.run {
                this@CostMonitorActivity.vehicle = get(VEHICLE_EXTRA) as UserVehiclesEntity?
            }
        }
    }

    private fun setupTabLayout() {
        val resManager = ResourceManager.getInstance(this)

        // The order of the addCustomTab calls sets the positions: month is tab 0 and year is tab
        // 1. These positions are what manageTabSelected maps through CostMonitorTabType.
        findViewById<SeatTabLayout>(R.id.costMonitorTabLayout).addCustomTab(
            resManager.getString("myseat_newci_costmonitor_button_month"), true
        )
        findViewById<SeatTabLayout>(R.id.costMonitorTabLayout).addCustomTab(
            resManager.getString("myseat_newci_costmonitor_button_year")
        )

        // Only a change of selection acts; tapping the tab that is already selected reaches the
        // empty onTabReselected and does nothing.
        findViewById<SeatTabLayout>(R.id.costMonitorTabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                manageTabSelected(tab.position)
            }
            override fun onTabReselected(tab: TabLayout.Tab) {}
            override fun onTabUnselected(tab: TabLayout.Tab) {}
        })
    }

    /**
     * Any tab type other than MONTHLY or ANNUAL is ignored, with no tracking and no fragment call.
     */
    private fun manageTabSelected(position: Int) {
        when(CostMonitorTabType.getCostMonitorTab(position)) {
            CostMonitorTabType.MONTHLY -> {
                trackEvent(TrackEventEnum.EVENT_COST_MONITOR_MONTHLY_REPORT)
                contentFragment.showMonthlyData()
            }
            CostMonitorTabType.ANNUAL -> {
                trackEvent(TrackEventEnum.EVENT_COST_MONITOR_ANNUAL_REPORT)
                contentFragment.showAnnualData()
            }
            else -> { }
        }
    }

    /**
     * getTabAt returns null for a position with no tab, so nothing happens. Selecting a different
     * tab fires the listener above, which tracks the event and updates the fragment. Selecting the
     * current tab changes nothing.
     */
    fun updateTabSelected(tabToSelect: CostMonitorTabType) {
        findViewById<SeatTabLayout>(R.id.costMonitorTabLayout).getTabAt(tabToSelect.position)?.select()
    }

    fun showNetworkError() {
        this.checkNetWorkConnectivity(R.id.costMonitorSnackBar)
    }

    /**
     * Replaces the default snackbar background with a rounded drawable and raises it 8 pixels of
     * elevation before showing it.
     */
    fun showSnackbarMessage(text: String) {
        val snackbar = Snackbar.make(findViewById<CoordinatorLayout>(R.id.costMonitorSnackBar), text, Snackbar.LENGTH_SHORT)
        snackbar.view.background =  ContextCompat.getDrawable(this, R.drawable.rounded_corners_snackbar)
        snackbar.view.elevation = 8f
        snackbar.show()
    }

    /**
     * The help event reports the fragment's current screen name. The two report events use fixed
     * screen names. Any other enum value is ignored.
     */
    private fun trackEvent(eventCode: TrackEventEnum) {
        when(eventCode) {
            TrackEventEnum.EVENT_COST_MONITOR_HELP -> {
                trackEvent(
                    "costMonitorHelp",
                    hashMapOf("screenName" to getScreenName()),
                    true,
                    true,
                    contentSection = "My Car - Cost Monitor"
                )
            }
            TrackEventEnum.EVENT_COST_MONITOR_MONTHLY_REPORT -> {
                trackEvent(
                    "monthlyReportCostMonitor",
                    hashMapOf("screenName" to "CostMonitor_CarConnected_Data-Monthly"),
                    true,
                    true,
                    contentSection = "My Car - Cost Monitor")
            }
            TrackEventEnum.EVENT_COST_MONITOR_ANNUAL_REPORT -> {
                trackEvent(
                    "annualReportCostMonitor",
                    hashMapOf("screenName" to "CostMonitor_CarConnected_Data-Annual"),
                    true,
                    true,
                    contentSection = "My Car - Cost Monitor")
            }
            else -> { }
        }
    }

    private fun getScreenName(): String {
        return contentFragment.getScreenName()
    }

    /**
     * Forwards every result delivered to the activity so the fragment can handle it too.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        contentFragment.onActivityResult(requestCode, resultCode, data)
    }
}
