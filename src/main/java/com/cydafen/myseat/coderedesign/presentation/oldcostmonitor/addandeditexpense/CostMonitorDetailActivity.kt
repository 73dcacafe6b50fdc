/*
 * Hosts the add or edit expense screen in a single fragment container and picks the fragment from
 * the extras set by the makeIntent factories. initResources reads the VIN, then shows the edit
 * fragment for an existing expense, a refuel add fragment or a plain add fragment. Activity
 * results that carry data are forwarded to every hosted fragment. Back navigation opens the home
 * screen when this activity is the task root.
 */
package com.cydafen.myseat.coderedesign.presentation.oldcostmonitor.addandeditexpense

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.Snackbar
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.presentation.component.SeatToolbar
import com.cydafen.myseat.coderedesign.presentation.costmonitor.CostMonitorEditDeleteFragment
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.home.HomeActivity
import com.cydafen.myseat.oldcode.utils.ActivityUtils
import com.cydafen.myseat.services.model.Expenses

import net.norlanex.localresmanager.ResourceManager

open class CostMonitorDetailActivity : GeneralActivity(){

    private val res: ResourceManager = ResourceManager.getInstance(this)

    private var vinVehicle: String? = null

    override fun getLayoutId() = R.layout.activity_add_edit_expense_container

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? = null

    override fun setToolbar() {
        super.setToolbar()
        // The ResourceManager text is preferred, with the bundled string resource as fallback.
        findViewById<SeatToolbar>(R.id.seatToolbar).setOptions(this, res.getTextOrDefault("myseat_costmonitor_detail_text_title", getString(R.string.myseat_costmonitor_detail_text_title)).toString())
    }

    override fun initResources() {

        vinVehicle = intent.getStringExtra(EXTRA_VIN)
        // An expense extra takes priority over the refuel flag.
        when {
            intent.hasExtra(EXTRA_EXPENSE) -> {
                ActivityUtils.replaceFragment(supportFragmentManager, CostMonitorEditDeleteFragment.newInstance(intent.extras!!.get(EXTRA_EXPENSE) as Expenses), R.id.activityAddEditExpenseFragmentContainer)
            }
            // Only the key's presence is tested, so an intent built with isRefuel false also takes
            // this branch.
            intent.hasExtra(EXTRA_IS_REFUEL) -> {
                // Skips the replace when an add fragment already exists, for example one restored
                // by the fragment manager, so that fragment and its state are kept.
                if (!supportFragmentManager.fragments.any { i -> i is CostMonitorAddFragment }) {
                    // The VIN is set on the new fragment after newInstance rather than passed to
                    // it.
                    ActivityUtils.replaceFragment(supportFragmentManager, CostMonitorAddFragment.newInstance(true).apply { vinVehicle = this@CostMonitorDetailActivity.vinVehicle }, R.id.activityAddEditExpenseFragmentContainer)
                }
            }
            else ->{

                if (!supportFragmentManager.fragments.any { i -> i is CostMonitorAddFragment }) {
                    ActivityUtils.replaceFragment(supportFragmentManager, CostMonitorAddFragment.newInstance(), R.id.activityAddEditExpenseFragmentContainer)
                }
            }
        }
    }


    override fun onClickImplementation(){
        super.onClickImplementation()
    }

    fun showSnackbarMessage(text: String) {
        val snackbar = Snackbar.make(findViewById<CoordinatorLayout>(R.id.costMonitorDetailSnackBar), text, Snackbar.LENGTH_SHORT)
        val snackbarView = snackbar.view
        snackbarView.background = ContextCompat.getDrawable(this, R.drawable.rounded_corners_snackbar)
        // View elevation is given in pixels, not dp.
        snackbarView.elevation = 8F
        snackbar.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results without data are not forwarded; otherwise every attached fragment gets the call,
        // not only the one that started the request.
        if (data != null) {
            for (fragment in supportFragmentManager.fragments) {
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun getLoader(): View {
        return findViewById<View>(R.id.loading)
    }

    override fun onBackPressed() = goBackScreen()

    companion object {
        const val EXTRA_EXPENSE = "EDIT_EXPENSE"
        const val EXTRA_IS_REFUEL = "EXTRA_IS_REFUEL"
        const val EXTRA_VIN = "EXTRA_VIN"

        fun makeIntent(context: Context): Intent {
            return Intent(context, CostMonitorDetailActivity::class.java)
        }

        fun makeIntent(context: Context, expenseView: Expenses): Intent {
            // The cast selects the Parcelable overload of putExtra; initResources reads the value
            // back with extras.get and casts it to Expenses.
            return Intent(context, CostMonitorDetailActivity::class.java).putExtra(EXTRA_EXPENSE, expenseView as Parcelable)
        }

        fun makeIntent(context: Context, isRefuel: Boolean, vinVehicle: String?): Intent {
            val intent = Intent(context, CostMonitorDetailActivity::class.java).putExtra(EXTRA_IS_REFUEL, isRefuel)
            // The VIN extra is added only when known; otherwise vinVehicle stays null in
            // initResources.
            if (vinVehicle != null) {

                intent.putExtra(EXTRA_VIN, vinVehicle)
            }
            return intent
        }
    }

    private fun goBackScreen() {

        // As task root, finishing alone would leave the app, so HomeActivity is started in its
        // place.
        if(isTaskRoot) {
            finish()
            startActivity(HomeActivity.makeIntent(this))
        }
        else {
            super.onBackPressed()

        }
    }
}
