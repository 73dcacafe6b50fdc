/*
 * Shows the stored notifications in a list and sends each tapped one to a matching screen, or to
 * an "unavailable" modal when none fits. If the launching intent carries a vehicle, the list is
 * narrowed to that vehicle's VIN. The view model loads the data in getNotifications and publishes
 * it through listNotications. The observer in observeData then passes it to showList or
 * showEmptyView, and the adapter reports taps back through onClickNotification. A swipe listener
 * built in onClickImplementation handles deletion, and onResume registers it, so it must be built
 * before the first resume.
 */
package com.cydafen.myseat.coderedesign.presentation.notifications

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.presentation.carregistration.ModalType
import com.cydafen.myseat.coderedesign.presentation.costmonitor.CostMonitorActivity
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.extensions.observe
import com.cydafen.myseat.coderedesign.presentation.garage.SwipeRecyclerTouchListener
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.home.carstatus.AlertDetailActivity
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.GenericModalActivity
import com.cydafen.myseat.coderedesign.presentation.oldcostmonitor.addandeditexpense.CostMonitorDetailActivity
import com.cydafen.myseat.coderedesign.presentation.settings.DataPlugSettingsActivity
import com.cydafen.myseat.database.entities.AlertEntity
import com.cydafen.myseat.database.entities.NotificationEntity
import com.cydafen.myseat.database.entities.UserVehiclesEntity
import com.cydafen.myseat.oldcode.controller.AlarmsManager
import com.cydafen.myseat.oldcode.controller.VehiclesManager
import kotlinx.android.synthetic.main.activity_notifications.*
import org.koin.android.viewmodel.ext.android.viewModel

class NotificationsActivity : GeneralActivity(),
    NotificationsAdapter.NotificationListener{

    companion object {

        val ACTIVITY_RESULT: Int = 23

        /**
         * Key under which makeIntent stores the vehicle; setToolbar looks it up by the same
         * string.
         */
        val FAVOURITE_VEHICLE: String = "FAVOURITE_VEHICLE"

        /**
         * Passing no vehicle still writes the key with a null value, which setToolbar reads back
         * as null, so the list stays unfiltered.
         */
        fun makeIntent(context: Context, favouriteVehicle: UserVehiclesEntity? = null): Intent {
            return Intent(context, NotificationsActivity::class.java)
                .putExtra(FAVOURITE_VEHICLE, favouriteVehicle)
        }

        /**
         * Adds no extra, so setToolbar takes its else branch and every vehicle's notifications are
         * listed.
         */
        fun makeIntentNoCar(context: Context): Intent {
            return Intent(context, NotificationsActivity::class.java)

        }

    }

    val notificationsViewModel: NotificationsViewModel by viewModel()

    /**
     * Assigned in onClickImplementation; onResume reads it, and reading a lateinit before
     * assignment throws.
     */
    private lateinit var touchListener: SwipeRecyclerTouchListener
    private var adapter: NotificationsAdapter? = null
    /**
     * When set, showList keeps only notifications whose vinCar equals this vehicle's vin.
     */
    private var favouriteVehicle: UserVehiclesEntity? = null

    // Extra key read from the launching intent
    val FAVOURITE_VEHICLE: String = "FAVOURITE_VEHICLE"

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_notifications
    }

    override fun setToolbar() {
        setSupportActionBar(toolbar)
        enableUpNavigation(true)

        if (intent.hasExtra(FAVOURITE_VEHICLE)) {
            // The nullable cast accepts an extra stored as null.
            favouriteVehicle =
                intent.extras?.get(FAVOURITE_VEHICLE) as UserVehiclesEntity?
        } else {
            this.favouriteVehicle = null
        }
        toolbarDefaultTitle.text = getResString("myseat_settings_switch_notifications")
        setSupportActionBar(toolbar)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    override fun initResources() {
        activityNotificationsTv.text = getResString("myseat_newci_notifications_text_empty")
        // Starts the load; results arrive through the listNotications observer set up in
        // observeData.
        notificationsViewModel.getNotifications()
        adapter = NotificationsAdapter(this)
        activityNotificationsRv.layoutManager = LinearLayoutManager(this)
        activityNotificationsRv.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        activityNotificationsRv.adapter = adapter
    }

    override fun onResume() {
        // Reloads on every return, so changes made while another screen was on top show up.
        notificationsViewModel.getNotifications()
        // Removing first keeps a single registration; adding alone would stack one more copy of
        // the listener on each resume.
        activityNotificationsRv.removeOnItemTouchListener(touchListener)
        activityNotificationsRv.addOnItemTouchListener(touchListener)
        super.onResume()
    }

    override fun observeData() {
        super.observeData()
        // A null list and an empty list both lead to the empty view, and null is tracked as a
        // count of 0.
        observe(this, notificationsViewModel.listNotications) { notiList ->
            if (notiList.isNullOrEmpty()) {
                showEmptyView()
            } else {
                showList(notiList)
            }

            trackNotificationScreen(notiList?.size ?: 0)
            trackNotificationEvent(
                notiList?.toList()
            )
        }
    }

    /**
     * Example: with a favourite VIN "A" and notifications for A, B, A, the adapter gets the two A
     * items; if nothing matches, it gets an empty list and the empty view hides the list.
     */
    private fun showList(notiList: List<NotificationEntity>) {
        activityNotificationsNoItemsL.visibility = View.GONE
        activityNotificationsRv.visibility = View.VISIBLE
        val listNotifications = mutableListOf<NotificationEntity>()

        if (favouriteVehicle != null) {
            for (notification in notiList) {
                if (notification.vinCar == favouriteVehicle?.vin) {
                    listNotifications.add(notification)
                }
            }
            adapter?.setList(listNotifications)

            if (listNotifications.size == 0) {
                showEmptyView()
            }
        } else {
            adapter?.setList(notiList)

            if (notiList.isEmpty()) {
                showEmptyView()
            }
        }
    }

    private fun showEmptyView() {
        activityNotificationsNoItemsL.visibility = View.VISIBLE
        activityNotificationsRv.visibility = View.GONE
    }

    /**
     * Checks run in order: notificationId, then type, then the tripCode fallback. Each matching
     * branch marks the entity read before opening its screen and returns, so at most one screen
     * opens per tap.
     */
    override fun onClickNotification(notificationEntity: NotificationEntity) {

        // Old cost monitor
        if (notificationEntity.notificationId == 43) {
            notificationsViewModel.markAsRead(notificationEntity)
            startActivity(
                CostMonitorDetailActivity.makeIntent(
                    this,
                    notificationEntity.notificationId == 43,
                    notificationEntity.vinCar
                )
            )
            return
        }

        // Cost monitor
        if (notificationEntity.notificationId == 47) {
            // With no favourite vehicle, id 47 falls through to the type checks below.
            if (notificationsViewModel.getFavoriteVehicle() != null) {
                notificationsViewModel.markAsRead(notificationEntity)
                startActivity(
                    CostMonitorActivity.makeIntent(
                        this,
                        notificationsViewModel.getFavoriteVehicle()!!
                    )
                )
                return
            }
        }

        // A null type skips the when entirely and goes to the tripCode fallback.
        notificationEntity.type?.let {
            when (it) {
                "TYPE_DONGLE_ALERT" -> {
                    // Both a paired car and an alert for this code are needed; if either is
                    // missing, the notification is still marked read and the unavailable modal
                    // opens instead.
                    val car = VehiclesManager.getPairedCar()
                    val alert: AlertEntity? =
                        AlarmsManager.getAlertByCode(notificationEntity.code)
                    if (car != null && alert != null) {
                        notificationsViewModel.markAsRead(notificationEntity)
                        // openAlert also checks the alert's isValue flag, so this can still end in
                        // the unavailable modal.
                        openAlert(alert, car.vin)
                    } else {
                        notificationsViewModel.markAsRead(notificationEntity)
                        openNotAvailableDialog()
                    }
                    return
                }
                "DATAPLUG_UPDATE_OK" -> {
                    notificationsViewModel.markAsRead(notificationEntity)
                    startActivity(DataPlugSettingsActivity.makeIntent(this, favouriteVehicle))
                    return
                }
                "DATAPLUG_NEW_DATAPLUG" -> {
                    notificationsViewModel.markAsRead(notificationEntity)
                    startActivity(DataPlugSettingsActivity.makeIntent(this, favouriteVehicle))
                    return
                }
                "TYPE_TRIP_2_HOUR" -> {
                    notificationsViewModel.markAsRead(notificationEntity)
                    openNotAvailableDialog()
                    return
                }
                "TYPE_AIRSHIP" -> {
                    notificationsViewModel.markAsRead(notificationEntity)
                    openNotAvailableDialog()
                    return
                }
                "TYPE_PARKING" -> {
                    notificationsViewModel.markAsRead(notificationEntity)
                    parkingNotificationClick()
                    return
                }
                else -> {}
            }
        }

        var vehicle: UserVehiclesEntity? = null
        // A null tripCode leaves vehicle null, so both checks below fail and the method ends at
        // the unavailable modal.
        notificationEntity.tripCode?.let { tripCode ->
            notificationsViewModel.markAsRead(notificationEntity)
            vehicle = notificationsViewModel.getVehicleByVinOrFavorite(tripCode)
        }

        if (notificationEntity.type == ModalType.DATAPLUG_NEW_DATAPLUG.name && vehicle != null) {
            notificationsViewModel.markAsRead(notificationEntity)
            startActivity(DataPlugSettingsActivity.makeIntent(this, vehicle))
            return
        }
        if (notificationEntity.type == ModalType.DATAPLUG_UPDATE_OK.name && vehicle != null) {
            startActivity(DataPlugSettingsActivity.makeIntent(this, vehicle))
            return
        }

        // Any notification not matched above ends here: marked read and answered with the
        // unavailable modal.
        notificationsViewModel.markAsRead(notificationEntity)
        openNotAvailableDialog()
    }

    /**
     * Hands RESULT_OK with an empty intent back to the launching screen and closes, leaving any
     * parking handling to the caller.
     */
    private fun parkingNotificationClick(){
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    override fun onClickImplementation() {
        super.onClickImplementation()
        // The row's main layout slides to reveal its menu layout, and only a tap on the delete
        // view inside that menu acts.
        touchListener =
            SwipeRecyclerTouchListener(this, activityNotificationsRv)
        touchListener.setSwipeOptionViews(R.id.itemNotificationDeleteSBD)
            .setSwipeable(
                R.id.itemNotificationMainL,
                R.id.itemNotificationMenuL
            ) { viewId, position ->
                if (viewId == R.id.itemNotificationDeleteSBD) {
                    // Returns null when the adapter is missing or its list is empty, and then
                    // nothing is deleted or tracked.
                    val notification = adapter?.getNotificationByPosition(position)
                    notification?.let {
                        notificationsViewModel.deleteNotification(it)
                        trackDeleteNotificationEvent(
                            it
                        )
                    }
                }
            }
    }

    private fun openAlert(alert: AlertEntity?, vin: String) {
        // The detail screen receives only the alert code, and an alert whose isValue is false gets
        // the unavailable modal.
        if (alert != null && alert.isValue) {
            startActivity(AlertDetailActivity.makeIntent(this, alert.code))

        } else {
            openNotAvailableDialog()
        }
    }

    private fun openNotAvailableDialog() {
        startActivity(
            GenericModalActivity.makeIntent(
                this,
                ModalType.MODAL_NOTIFICATION_UNAVAILABLE
            )
        )
    }

    /**
     * Looked up by id on every call rather than cached.
     */
    override fun getLoader(): View? {
        return findViewById(R.id.loading)
    }
}
