/*
 * Shows the vehicle's alerts, sorted by descending priority, above a label with the last update
 * time. On each resume it asks SignalsViewModel for alerts and the last-connection timestamp. It
 * then either shows the alerts passed in the arguments or observes the live subscription alerts.
 * CarStatusViewModel's formatted update time is observed in both cases. Every observer is
 * registered again on resume and removed in onPause. alertsViewAdapter is lateinit and set only in
 * initResources, so that must run before any setList call.
 */
package com.cydafen.myseat.coderedesign.presentation.home.carstatus

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.dataplug.DateInfo
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.presentation.extensions.observe
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.general.GeneralFragment
import com.cydafen.myseat.coderedesign.presentation.general.SignalsViewModel
import com.cydafen.myseat.database.entities.AlertEntity
import net.norlanex.localresmanager.ResourceManager
import org.koin.android.viewmodel.ext.android.viewModelByClass

class CarStatusFragment : GeneralFragment(), AlertsViewAdapter.AlertAdapterListener {

    companion object{
        val TAG: String = CarStatusFragment::class.java.canonicalName

        /**
         * Arguments are only set when a list is given. Without them onResume falls back to the
         * live alerts, as it does for an empty list.
         */
        fun newInstance(alertsList: ArrayList<AlertEntity>? = null): CarStatusFragment {
            val fragment = CarStatusFragment()
            alertsList?.let {
                val args = Bundle()
                args.putParcelableArrayList("ALERTS MQB", it)
                fragment.arguments = args
            }
            return fragment
        }
    }

    private lateinit var alertsViewAdapter: AlertsViewAdapter

    private val res = ResourceManager.getInstance(activity)

    private val carStatusViewModel : CarStatusViewModel by viewModelByClass(CarStatusViewModel::class)


    val signalsViewModel : SignalsViewModel by viewModelByClass(SignalsViewModel::class)


    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? = SeatAnalyticsScreen("CarStatus", "Car Status")

    override fun getFragmentLayout(): Int =  R.layout.fragment_car_status_redesign

    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {
    }

    override fun initResources() {

        // The adapter gets this fragment as its click listener, so a row tap reaches
        // onItemClickListener.
        requireView().findViewById<RecyclerView>(R.id.carStatusAlertsRV).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.carStatusAlertsRV).addItemDecoration(DividerItemDecoration(activity as GeneralActivity, DividerItemDecoration.VERTICAL))
        alertsViewAdapter = AlertsViewAdapter(this)
        requireView().findViewById<RecyclerView>(R.id.carStatusAlertsRV).adapter = alertsViewAdapter

    }

    /**
     * Registers the timestamp and subscription-alert observers after the parent's observeData. It
     * is only reached when no argument alerts are shown.
     */
    fun observeDataEvents() {
        super.observeData()

        observe(this, signalsViewModel.dataPlugManager.subscriptionReceivedDataObject.timestampLastConnectionAlerts){ dateInfo: DateInfo? ->
            dateInfo?.timestampInMillis.let {
                updateTimeText(it)
            }
        }
        observe(this, signalsViewModel.dataPlugManager.subscriptionReceivedDataObject.subscriptionAlerts) { alertsList ->
            alertsList?.let {
                alertsViewAdapter.setList(sortByPriority(it))
            }
        }
    }

    fun observeLastDate(){
        // Writes the same TextView as updateTimeText, so whichever source emits last decides the
        // shown text.
        observe(this, carStatusViewModel.updatedTime) {
            it?.let {
                requireView().findViewById<TextView>(R.id.carStatusUpdatedTimeTV).text = it
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // These requests run before the observers below are registered, so the observers rely on
        // LiveData delivering its latest value on registration.
        signalsViewModel.getAlerts()
        signalsViewModel.getTimestampLastConnectionAlertsOfMyFavVehicle()

        (arguments?.getParcelableArrayList<AlertEntity>("ALERTS MQB") ?: arrayListOf<AlertEntity>()).let { alertsList ->

            if(alertsList.isNotEmpty()){
                alertsViewAdapter.setList(sortByPriority(alertsList))
            }else{
                observeDataEvents()
            }

            // Registered in both branches, so the formatted update time shows even for argument
            // alerts.
            observeLastDate()
        }

        // Posts the formatted time into updatedTime, which the observer registered just above then
        // receives.
        carStatusViewModel.getLastUpdatedTime(ResourceManager.getInstance(activity))
    }

    /**
     * sortedByDescending is stable: priorities [1, 3, 2, 3] come out as [3, 3, 2, 1], and the two
     * 3s keep their input order.
     */
    private fun sortByPriority(list: List<AlertEntity>): MutableList<AlertEntity> = list.sortedByDescending { it.priority }.toMutableList()


    private fun updateTimeText(lastUpdateInMillis: Long?) {
        // Zero counts as no timestamp, like null: the text is cleared and the label hidden.
        if (lastUpdateInMillis == null  || lastUpdateInMillis == 0L) {
            requireView().findViewById<TextView>(R.id.carStatusUpdatedTimeTV).text = ""
            requireView().findViewById<TextView>(R.id.carStatusUpdatedTimeTV).visibility = View.GONE
        }
        else {
            requireView().findViewById<TextView>(R.id.carStatusUpdatedTimeTV).visibility = View.VISIBLE
            // Delegates the formatting to the inherited three-argument overload, passing null as
            // its last argument.
            updateTimeText(lastUpdateInMillis, requireView().findViewById<TextView>(R.id.carStatusUpdatedTimeTV), null)
        }
    }

    override fun onItemClickListener(alertEntity: AlertEntity) {
        // The detail screen is opened by alert code only, not with the entity itself.
        startActivity(AlertDetailActivity.makeIntent(context!!, alertEntity.code))
        getGeneralActivity()?.trackEvent("alertViewed",
                hashMapOf(Pair("screenName", "CarStatus"),
                        Pair("emergencyLevel", alertEntity.criticalityForAnalytics),
                        Pair("emergencyType", alertEntity.code.toString())
                ),
                withScreenTrack = true, permanent = true, carWallet = true, myseat = true, backend = true,
                appOS = "level1"
        )
    }

    override fun onPause() {
        super.onPause()

        // Removal is needed because onResume adds new observers each time; without it they would
        // pile up and update the list repeatedly.
        signalsViewModel.removeAllObservers(this)
        carStatusViewModel.updatedTime.removeObservers(this)
        signalsViewModel.dataPlugManager.subscriptionReceivedDataObject.timestampLastConnectionAlerts.removeObservers(this)
    }

}
