/*
 * Hosts the accident report flow in one container view. On start it reads the launch intent and
 * shows either a summary of a passed report or step one of a new report. Later steps are pushed
 * onto the back stack through changeFragment or changeOldFragmentType, so back and up return one
 * step at a time, while the close item ends the whole flow. Activity results and location
 * permission callbacks are passed on to the hosted fragments.
 */
package com.cydafen.myseat.coderedesign.presentation.myaccount.help.accidentreport

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.presentation.general.GeneralFragment
import com.cydafen.myseat.coderedesign.presentation.general.HomeLocationWithoutTabsActivity
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalFlowEnum
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalParentActivity
import com.cydafen.myseat.coderedesign.presentation.myaccount.help.accidentreport.detail.AccidentSummaryFragment
import com.cydafen.myseat.coderedesign.presentation.myaccount.help.accidentreport.step1.AccidentReportStep1Fragment
import com.cydafen.myseat.coderedesign.presentation.myaccount.help.accidentreport.step2.AccidentReportStep2Fragment
import com.cydafen.myseat.database.entities.AccidentReportEntity
import com.cydafen.myseat.oldcode.ui.fragment.BaseFragment
import com.cydafen.myseat.oldcode.utils.CameraAndGalleryUtils
import com.cydafen.myseat.oldcode.utils.Log
import com.cydafen.myseat.oldcode.utils.TransitionUtils
import java.io.Serializable

class AccidentReportActivity : HomeLocationWithoutTabsActivity() {

    /**
     * Read once in initResources; when true, the slide-down animation is skipped on back.
     */
    private var isFromParking: Boolean = false

    override fun getLoader(): View? {
        return findViewById(R.id.loading)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_accident_report_container
    }

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? {
        return null
    }

    override fun initResources() {
        enableUpNavigation(true)
        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        // A null value written by makeIntent reads back as the false default.
        isFromParking = intent.getBooleanExtra(EXTRA_IS_PARKING, false)

        // makeIntent always writes this key, even for a null report, so the inner check picks
        // between summary and step one; only intents built elsewhere reach the outer else, which
        // does not pass the parking flag.
        if (intent.hasExtra(EXTRA_REPORT)) {
            if (intent.extras?.get(EXTRA_REPORT) != null) {
                val entity = intent.getParcelableExtra<AccidentReportEntity>(EXTRA_REPORT)
                addFragmentToLayout(
                    AccidentSummaryFragment.newInstance(entity),
                    R.id.activityAccidentReportContainer
                )
            } else {
                addFragmentToLayout(
                    AccidentReportStep1Fragment.newInstance(isFromParking),
                    R.id.activityAccidentReportContainer
                )
            }
        } else {
            addFragmentToLayout(
                AccidentReportStep1Fragment.newInstance(),
                R.id.activityAccidentReportContainer
            )
        }
    }

    /**
     * Results go to every fragment attached to the activity, not only the visible step; any other
     * request that returns without data is dropped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d("DATA", "Before result data")
        // The camera request (REQUEST_IMAGE_CAPTURE) is forwarded even without data; the
        // add-involved request (REUEST_ADD_INVOLVED) is always forwarded
        if (data != null || requestCode == CameraAndGalleryUtils.REQUEST_IMAGE_CAPTURE) {
            for (fragment in supportFragmentManager.fragments) {
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        } else if (requestCode == AccidentReportStep2Fragment.REUEST_ADD_INVOLVED) {
            for (fragment in supportFragmentManager.fragments) {
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Pushing onto the back stack makes back return to the previous step instead of leaving the
     * activity; changeOldFragmentType does the same for the older fragment type.
     */
    fun changeFragment(fragment: GeneralFragment) {
        addToBackStackFragmentToLayout(fragment, R.id.activityAccidentReportContainer)
    }

    fun changeOldFragmentType(fragment: BaseFragment) {
        addToBackStackOldFragmentToLayout(fragment, R.id.activityAccidentReportContainer)
    }

    override fun setToolbarTitle(title: String) {
        findViewById<TextView>(R.id.toolbarAccidentReport).text = title
    }

    override fun onBackPressed() {
        // Default back handling runs first; the slide-down animation is added afterward unless the
        // flow was opened from parking.
        super.onBackPressed()
        if (!isFromParking) {
            TransitionUtils.animateWithSlideDown(this)
        }
    }

    /**
     * Switches the toolbar to modal style: no up arrow, and the close item inflated straight into
     * the toolbar.
     */
    fun actionBarModal() {
        enableUpNavigation(false)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        findViewById<Toolbar>(R.id.toolbar).inflateMenu(R.menu.menu_close_redesign)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_close_redesign, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Close finishes the whole flow at once; every other item, the up arrow included, steps
        // back through onBackPressed, so the same animation rule applies, and every item counts as
        // handled.
        when (item.itemId) {
            R.id.menu_close_redesign -> finish()
            else -> onBackPressed()
        }

        return true
    }

    /**
     * Forwarded only when step one is the fragment currently in the container; on any other step
     * the grant is ignored.
     */
    override fun permissionLocationAccepted() {
        (supportFragmentManager.findFragmentById(R.id.activityAccidentReportContainer)
                as? AccidentReportStep1Fragment)?.onPermissionLocationAccepted()
    }

    /**
     * willAskAgain is not read: the settings modal opens whenever this callback fires.
     */
    override fun onPermissionLocationAcceptedInForeground(willAskAgain: Boolean) {
        startActivity(
            ModalParentActivity.makeIntentWithContentSection(
                this,
                ModalFlowEnum.FLOW_PERMISSIONS_GO_TO_SETTINGS,
                "My Car - Help"
            )
        )
    }

    companion object {
        private val EXTRA_REPORT: String = "EXTRA_REPORT"
        private val EXTRA_IS_PARKING: String = "EXTRA_IS_PARKING"

        /**
         * Both extras are always written, nulls included; the casts pick the Parcelable and
         * Serializable putExtra overloads so null arguments compile.
         */
        fun makeIntent(
            context: Context,
            accidentReportEntity: AccidentReportEntity? = null,
            isFromParking: Boolean? = null
        ): Intent =
            Intent(context, AccidentReportActivity::class.java)
                .putExtra(EXTRA_REPORT, accidentReportEntity as Parcelable?)
                .putExtra(EXTRA_IS_PARKING, isFromParking as Serializable?)
    }
}
