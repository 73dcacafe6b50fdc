/*
 * Hosts the screen for adding, editing or viewing one person involved in an accident report. It
 * reads the flow value that makeIntent put in the launching intent and adds a matching
 * AccidentReportStep2NewInvolvedFragment to the container. The flow decides which extras the
 * fragment gets. The activity owns the toolbar title, which fragments can change through
 * setToolbarTitle, and it forwards activity results to its fragments.
 */
package com.cydafen.myseat.coderedesign.presentation.myaccount.help.accidentreport.step2

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.presentation.carregistration.AccidentReportFlowEnum
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.general.GeneralFragment
import com.cydafen.myseat.database.entities.ReportInvolvedEntity

import net.norlanex.localresmanager.ResourceManager

class AccidentReportStep2NewInvolvedActivity : GeneralActivity() {

    private val res: ResourceManager = ResourceManager.getInstance(this)

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? = null

    override fun getLayoutId(): Int = R.layout.activity_accident_report_new_involved_container

    override fun setToolbar() {
        super.setToolbar()
        // The header comes from a string resource key, which setToolbarTitle can later replace.
        findViewById<TextView>(R.id.toolbarAccidentReportNewInvolved).text = getResString("myseat_newci_accounthelp_header_newinvolved")
    }

    override fun initResources() {
        enableUpNavigation(true)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // The action bar's own title is hidden so that only the custom
        // toolbarAccidentReportNewInvolved text shows a title.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        // Without the flow extra, or with a flow that matches none of the four branches, no
        // fragment is added and the container stays empty.
        if (intent.hasExtra(EXTRA_FLOW)) {
            val extras = intent.extras!!
            val extraFlowEnumValue = extras.get(EXTRA_FLOW)
            // Identity comparison works here because an enum passed as a Serializable extra comes
            // back as the same constant. Only the add-party flow starts the fragment without an
            // existing involved entity.
            if (extraFlowEnumValue === AccidentReportFlowEnum.FLOW_ADD_PARTY) {
                addFragmentToLayout(
                        fragment = AccidentReportStep2NewInvolvedFragment.newInstance(AccidentReportFlowEnum.FLOW_ADD_PARTY) as GeneralFragment,
                        idContainer = R.id.activityAccidentReportNewInvolvedContainer
                )
            } else if (extraFlowEnumValue === AccidentReportFlowEnum.FLOW_EDIT_USER) {
                // The edit-user and detail flows pass the stored entity, which may be null, but no
                // list position.
                addFragmentToLayout(
                        fragment = AccidentReportStep2NewInvolvedFragment.newInstance(AccidentReportFlowEnum.FLOW_EDIT_USER, intent.extras!!.get(ACCIDENT_INVOLVED) as ReportInvolvedEntity?) as GeneralFragment,
                        idContainer = R.id.activityAccidentReportNewInvolvedContainer
                )
            } else if (extraFlowEnumValue === AccidentReportFlowEnum.FLOW_EDIT_PARTY) {
                // Only the edit-party flow needs the position, so the fragment can update that
                // entry in the list. makeIntent stores -1 when the caller gives no position.
                addFragmentToLayout(
                        fragment = AccidentReportStep2NewInvolvedFragment.newInstance(AccidentReportFlowEnum.FLOW_EDIT_PARTY, intent.extras!!.get(ACCIDENT_INVOLVED) as ReportInvolvedEntity?, intent.extras!!.get(EXTRA_POSITION) as Int) as GeneralFragment,
                        idContainer = R.id.activityAccidentReportNewInvolvedContainer
                )
            } else if (extraFlowEnumValue === AccidentReportFlowEnum.FLOW_DETAIL) {
                addFragmentToLayout(
                        fragment = AccidentReportStep2NewInvolvedFragment.newInstance(AccidentReportFlowEnum.FLOW_DETAIL, intent.extras!!.get(ACCIDENT_INVOLVED) as ReportInvolvedEntity?) as GeneralFragment,
                        idContainer = R.id.activityAccidentReportNewInvolvedContainer
                )
            }
        }
    }

    override fun getLoader(): View {
        return findViewById(R.id.loading)
    }

    override fun setToolbarTitle(title: String) {
        findViewById<TextView>(R.id.toolbarAccidentReportNewInvolved).text = title
    }


    /**
     * A result is passed to every attached fragment, and each must check requestCode itself. A
     * result with null data reaches only the fragment that started the request, through super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // super runs first so that a result with null data still reaches the fragment that
        // requested it.
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            val supportFManager = supportFragmentManager
            for (fragment in supportFManager.fragments) {
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    companion object {

        /**
         * These keys are shared by makeIntent, which writes the extras, and initResources, which
         * reads them back.
         */
        private val ACCIDENT_INVOLVED = "ACCIDENT_INVOLVED"
        private val EXTRA_POSITION = "EXTRA_POSITION"
        private var EXTRA_FLOW = "EXTRA_FLOW"

        /**
         * All three extras are always written, so intents built here always pass the EXTRA_FLOW
         * check in initResources. For example, makeIntent(ctx, FLOW_ADD_PARTY) carries a null
         * entity and position -1.
         */
        fun makeIntent(context: Context,
                       accidentReportFlowEnum: AccidentReportFlowEnum,
                       accidentReportInvolvedEntity: ReportInvolvedEntity? = null,
                       positionInList: Int? = -1): Intent {
            return Intent(context, AccidentReportStep2NewInvolvedActivity::class.java)
                    .putExtra(EXTRA_FLOW, accidentReportFlowEnum)
                    .putExtra(ACCIDENT_INVOLVED, accidentReportInvolvedEntity)
                    .putExtra(EXTRA_POSITION, positionInList)
        }
    }
}
