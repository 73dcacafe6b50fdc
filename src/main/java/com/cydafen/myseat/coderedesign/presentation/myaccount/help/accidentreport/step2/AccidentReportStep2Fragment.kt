/*
 * Runs the second step of an accident report. The screen shows the user's own driver entry and a
 * swipeable list of other involved parties, plus date and time pickers. On creation it asks the
 * shared AccidentReportViewModel for the first involved list; two observers then fill in the user
 * entry and the list, and Next becomes enabled once the user entity has arrived. Adding a party
 * starts a separate activity for a result, and a matching OK result reloads the list. Next pushes
 * the chosen date and time into the view model before moving on to the next fragment.
 */
package com.cydafen.myseat.coderedesign.presentation.myaccount.help.accidentreport.step2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.presentation.carregistration.AccidentReportFlowEnum
import com.cydafen.myseat.coderedesign.presentation.carregistration.ModalFragment
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.extensions.observe
import com.cydafen.myseat.coderedesign.presentation.garage.SwipeRecyclerTouchListener
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.myaccount.help.accidentreport.AccidentReportActivity
import com.cydafen.myseat.coderedesign.presentation.myaccount.help.accidentreport.AccidentReportViewModel
import com.cydafen.myseat.database.entities.ReportInvolvedEntity
import com.cydafen.myseat.oldcode.ui.fragment.NewAccidentReportNextFragment
import kotlinx.android.synthetic.main.fragment_accident_report_step2.*
import org.koin.android.viewmodel.ext.android.viewModel

class AccidentReportStep2Fragment : ModalFragment(), GeneralActivity.NoConnectionDialogListener, GeneralActivity.GenericErrorDialogListener, GeneralActivity.GenericDialogListener {

    companion object {
        val TAG = AccidentReportStep2Fragment::class.java.canonicalName
        /**
         * Gives the fragment an empty Bundle so that its arguments are never null.
         */
        fun newInstance(): AccidentReportStep2Fragment {
            val fragment = AccidentReportStep2Fragment()
            fragment.arguments = Bundle()
            return fragment
        }

        /**
         * Request code for the add-party activity; onActivityResult checks for it before reloading
         * the list.
         */
        const val REUEST_ADD_INVOLVED = 100
    }

    // View Model
    private val accidentReportViewModel: AccidentReportViewModel by viewModel()
    /**
     * Set to true when a non-null user entity arrives in observeData.
     */
    private var isListFirstLoaded: Boolean = false

    // Views
    private lateinit var involvedDriverViewAdapter: InvolvedDriverViewAdapter
    /**
     * Created in initResources and given its row callbacks in onClickImplementation, so
     * initResources must run first or the lateinit access fails.
     */
    private lateinit var touchListener: SwipeRecyclerTouchListener

    // Data
    private lateinit var userAsInvolvedEntity: ReportInvolvedEntity
    /**
     * Holds the latest list from the view model, in the same order as the adapter, so a row
     * position can index straight into it.
     */
    private var involvedList: java.util.ArrayList<ReportInvolvedEntity> = ArrayList()

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_accident_report_step2
    }

    override fun initResources() {
        (activity as AccidentReportActivity).setToolbarTitle(getResString("myseat_newci_accounthelp_newreport_header_two"))

        // Calendar
        accidentReportCalendarDate.setCurrentDate()
        // Both pickers start at the current moment; the time picker is later limited by whatever
        // date is chosen.
        accidentReportCalendarTime.setCurrentTime()

        accidentReportStep2AddCarAndDriverBtn.text = getResString("myseat_newci_accounthelp_button_addcaranddriver")
        accidentReportStep2NextBtn.text = getResString("myseat_registerdata_button_next")

        // Titles
        accidentReportStep2YourInfoTitleTv.text = getResString("myseat_newci_accounthelp_newreport_title_yourinformation")
        accidentReportStep2OtherInfoTitleTv.text = getResString("myseat_newci_accounthelp_newreport_title_otherinformation")
        accidentReportCalendarTitleTv.text = getResString("myseat_trips_text_date")

        // Involved drivers list
        accidentReportStep2InvolvedPartyContainerRV.layoutManager = LinearLayoutManager(activity)
        involvedDriverViewAdapter = InvolvedDriverViewAdapter()
        accidentReportStep2InvolvedPartyContainerRV.adapter = involvedDriverViewAdapter

        // Swipe listener
        touchListener = SwipeRecyclerTouchListener(activity, accidentReportStep2InvolvedPartyContainerRV)
        accidentReportStep2InvolvedPartyContainerRV.addOnItemTouchListener(touchListener)
    }

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen {
        return SeatAnalyticsScreen(
                "AccReport_Step2",
                "HEL03_3-Help_Accident_Report_New_Step2"
        )
    }

    //****************** ACTION **************************//

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Loads the first involved list on creation
        accidentReportViewModel.getFirstInvolvedList()
    }

    override fun onClickImplementation() {
        super.onClickImplementation()

        // Date and time pickers
        view!!.findViewById<TextView>(R.id.componentSeatCalendarDateTv).setOnClickListener { accidentReportCalendarDate.showCalendar(true) }
        view!!.findViewById<TextView>(R.id.componentSeatCalendarTimeTv).setOnClickListener {
            // Reads the date picker at tap time, so the allowed times follow the date currently
            // selected.
            accidentReportCalendarTime.showTimeCalendarWithLimitation(accidentReportCalendarDate.getDate())
        }

        // User data
        accidentReportStep2YourInfoTv.setOnClickListener {
            // Needs userAsInvolvedEntity from the user observer; a tap before that entity arrives
            // is ignored.
            if (!::userAsInvolvedEntity.isInitialized) return@setOnClickListener
            // Opened with startActivity, so no result comes back and the list is not reloaded
            // afterwards.
            startActivity(AccidentReportStep2NewInvolvedActivity.makeIntent(context!!, AccidentReportFlowEnum.FLOW_EDIT_USER, userAsInvolvedEntity))
        }

        // Add involved driver
        accidentReportStep2AddCarAndDriverBtn.setOnClickListener { activity!!.startActivityForResult(AccidentReportStep2NewInvolvedActivity.makeIntent(context!!, AccidentReportFlowEnum.FLOW_ADD_PARTY), REUEST_ADD_INVOLVED) }

        // Next BTN
        accidentReportStep2NextBtn.setOnClickListener {
            // Date and time are stored first and updateReportTimestamp is called after them; only
            // then does the host activity switch to the next fragment.
            accidentReportViewModel.updateReportDate(accidentReportCalendarDate.getDate())
            accidentReportViewModel.updateReportTime(accidentReportCalendarTime.getTime())
            accidentReportViewModel.updateReportTimestamp()

            (activity as AccidentReportActivity).changeOldFragmentType(NewAccidentReportNextFragment.newInstance())
        }

        // Swipe listener
        touchListener.setClickable(object : SwipeRecyclerTouchListener.OnRowClickListener {
            override fun onIndependentViewClicked(independentViewID: Int, position: Int) {
            }

            // Passes the tapped entity with a one-based index: the first row sends 1 and the third
            // sends 3.
            override fun onRowClicked(position: Int) {
                startActivity(AccidentReportStep2NewInvolvedActivity.makeIntent(context!!, AccidentReportFlowEnum.FLOW_EDIT_PARTY,
                        involvedList[position], position + 1))
            }
        })
    }

    override fun observeData() {
        super.observeData()
        observe(accidentReportViewModel.userAsInvolvedEntity) {
            if (it != null) {
                accidentReportStep2YourInfoTv.setText(it.driverName)
                userAsInvolvedEntity = it
                isListFirstLoaded = true
                // Next stays disabled until a non-null user entity arrives; null emissions leave
                // the button and the stored entity unchanged.
                accidentReportStep2NextBtn.isEnabled = true
            }
        }

        observe(accidentReportViewModel.involvedList) {
            // Load the list of involved parties
            if (it != null) {
                involvedDriverViewAdapter.setList(it)
                // Replaces the local list with the emitted one so row taps index the same data the
                // adapter shows; the cast assumes the view model emits an ArrayList.
                involvedList = it as ArrayList<ReportInvolvedEntity>
            }
        }
    }

    /**
     * Tracking events are ignored on this screen.
     */
    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Reloads only for the add-party request code with RESULT_OK; cancelled results and other
        // codes leave the list as it is.
        if (requestCode == REUEST_ADD_INVOLVED && resultCode == Activity.RESULT_OK) {
            accidentReportViewModel.getInvolvedList()
        }
    }

    /**
     * The no-connection, generic error and generic dialog callbacks have no action on this screen.
     */
    override fun onClickOk() {
    }

    override fun onClickRetry() {
    }

    override fun onClickRetry(isCancelProcess: Boolean) {
    }

}
