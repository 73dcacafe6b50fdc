/*
 * Presentation state for a saved parking spot and its reminder alert, kept in LiveData that
 * screens observe. Parking data arrives through database interactors with callbacks; the update
 * methods then change the one ParkingEntity held in parkingEntity in place, post that same object
 * again and save it. Until getParkingInfo has delivered an entity, those updates change nothing.
 * The alert flow goes from alertSwitched or updateDate, which fill date, to the pickers, which
 * schedule the alert through the interactor. The active alert time is read back as a millisecond
 * value under the "PARKING_ALERT_ENABLED" preference key and compared with the current time.
 */
package com.cydafen.myseat.coderedesign.presentation.parking

import android.app.DatePickerDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.net.Uri
import android.os.Build
import android.widget.DatePicker

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import com.google.android.gms.maps.model.LatLng
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.interactors.account.GetUserProfileSyncDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.country.GetCountryInformationDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBWithParamsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.parking.GetParkingInfoDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.parking.SaveParkingInfoDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.parking.SaveParkingNotesDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.parking.SetAlertParkingInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.parking.UnsetAlertParkingInteractor
import com.cydafen.myseat.coderedesign.presentation.component.RangeTimePickerDialog
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel
import com.cydafen.myseat.coderedesign.presentation.kpis.KpiManager
import com.cydafen.myseat.coderedesign.presentation.utils.DateUtils
import com.cydafen.myseat.coderedesign.presentation.utils.interface_.ILocationUtils
import com.cydafen.myseat.database.entities.CountryEntity
import com.cydafen.myseat.database.entities.ParkingEntity
import com.cydafen.myseat.database.entities.UserEntity
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager
import com.cydafen.myseat.oldcode.utils.Log

import java.util.Calendar
import java.util.Date

/**
 * The constructor's context is used to register the cancel receiver and is passed to the alert
 * interactors, so it should outlive this ViewModel.
 */
class ParkingViewModel(
    private val context: Context,
    private val locationUtils: ILocationUtils,
    private val getUserProfileDBInteractor: GetUserProfileSyncDBInteractor,
    private val getParkingInfoDBInteractor: GetParkingInfoDBInteractor,
    private val saveParkingInfoDBInteractor: SaveParkingInfoDBInteractor,
    private val getCountryInformationDBInteractor: GetCountryInformationDBInteractor,
    private var unsetAlertParkingInteractor: UnsetAlertParkingInteractor,
    private var setAlertParkingInteractor: SetAlertParkingInteractor,
    private var saveParkingNotesDBInteractor: SaveParkingNotesDBInteractor,
    val kpiManager: KpiManager
) : GeneralViewModel() {
    val logTag: String = "MySeatDatLib_" + ParkingViewModel::class.java.simpleName
    val userEntity = MutableLiveData<UserEntity>()
    val countryLocation = MutableLiveData<Location>()
    val parkingEntity = MutableLiveData<ParkingEntity>()

    /**
     * Calendar for the chosen alert moment; the pickers copy it and onDateSet also writes into
     * this same instance.
     */
    val date = MutableLiveData<Calendar>()
    val time = MutableLiveData<Date>()
    /**
     * Backs the alert switch; set false on cancel and derived from the stored alert time in
     * checkAlertState.
     */
    val isAlertActivated = MutableLiveData<Boolean>()

    /**
     * Each apply block is skipped when no entity is loaded; the address comes from
     * reverse-describing the same coordinates.
     */
    fun updateLocation(latLng: LatLng) {
        parkingEntity.value?.apply {
            latitude = latLng.latitude
        }
        parkingEntity.value?.apply {
            longitude = latLng.longitude
        }
        parkingEntity.value?.apply {
            address = locationUtils.getLocationDescription(latLng)
        }
        // Posting the mutated instance again is what notifies observers, because the object
        // reference itself does not change.
        parkingEntity.postValue(parkingEntity.value)
        saveParkingInfo()
    }

    /**
     * The note is set on the cached entity before the save finishes; a blank note is tracked as a
     * deletion and anything else as an addition.
     */
    fun updateNotes(notes: String) {
        parkingEntity.value?.notes = notes
        saveParkingNotesDBInteractor.doAction(notes, object : GeneralStorageDBWithParamsInteractor.LoadDataListener<Unit> {
            override fun onLoadData(result: Unit?) {
                parkingEntity.value?.let {
                    if (notes.isBlank())
                        trackEvent(it, "actionDeleteNote")
                    else
                        trackEvent(it, "actionAddNote")
                }
            }
        })
    }

    /**
     * The list is created lazily on the first photo; the URI is stored as its string form.
     */
    fun updatePhotos(photoUri: Uri) {
        if (parkingEntity.value?.photosList == null) {
            parkingEntity.value?.photosList = arrayListOf()
        }
        parkingEntity.value?.photosList?.add(photoUri.toString())
        saveParkingInfo()
        parkingEntity.postValue(parkingEntity.value)
    }

    /**
     * removeAt throws IndexOutOfBoundsException when position is outside the list.
     */
    fun deletePhoto(position: Int) {
        parkingEntity.value?.photosList?.removeAt(position)
        saveParkingInfo()
        parkingEntity.postValue(parkingEntity.value)
    }

    /**
     * A null profile leaves userEntity untouched.
     */
    fun getProfileFromDatabase() {
        getUserProfileDBInteractor.doAction()?.let {
            userEntity.postValue(it)
        }
    }

    /**
     * Logs the address state before and after loading; a null result is posted as-is and clears
     * the observed entity.
     */
    fun getParkingInfo() {
        Log.d(
            logTag,
            if (parkingEntity.value?.address == null) "null address" else "has address"
        )
        getParkingInfoDBInteractor.doAction(object : GeneralStorageDBInteractor.LoadDataListener<ParkingEntity> {
            override fun onLoadData(result: ParkingEntity?) {
                parkingEntity.postValue(result)
                Log.d(logTag, if (result?.address == null) "null address" else "has address")
            }
        })
    }

    /**
     * Saves whatever parkingEntity.value currently holds; the completion result is ignored.
     */
    private fun saveParkingInfo() {
        saveParkingInfoDBInteractor.doAction(parkingEntity.value, object : GeneralStorageDBWithParamsInteractor.LoadDataListener<Unit> {
            override fun onLoadData(result: Unit?) {
            }
        })
    }

    /**
     * Only a non-null country updates countryLocation.
     */
    fun getCountryInformation() {
        getCountryInformationDBInteractor.doAction(object : GeneralStorageDBInteractor.LoadDataListener<CountryEntity> {
            override fun onLoadData(result: CountryEntity?) {
                result?.let {
                    countryLocation.postValue(it.location)
                }
            }
        })
    }

    /**
     * Fills a missing or empty address from the stored coordinates, and only posts and saves when
     * the lookup returns a non-empty text, so a failed lookup is not persisted.
     */
    fun checkHasAddressAndRefreshInfo() {
        if (parkingEntity.value != null && hasValidLocation()
        ) {
            if (parkingEntity.value?.address == null ||
                parkingEntity.value?.address!!.contentEquals("")
            ) {
                parkingEntity.value?.address = locationUtils.getLocationDescription(
                    LatLng(
                        parkingEntity.value?.latitude!!,
                        parkingEntity.value?.longitude!!
                    )
                )

                if (parkingEntity.value?.address != null && !parkingEntity.value?.address!!.contentEquals(
                        ""
                    )
                ) {
                    parkingEntity.postValue(parkingEntity.value)
                    saveParkingInfo()
                }
            }
        }
    }

    /**
     * True only for a loaded entity whose address is non-null and not empty.
     */
    fun hasAddressValue() = parkingEntity.value != null &&
            parkingEntity.value?.address != null &&
            !parkingEntity.value?.address!!.contentEquals("")

    /**
     * A coordinate of exactly 0.0 counts as unset: latitude 0.0 with longitude 12.3 gives false.
     * With no entity loaded the result is true.
     */
    fun hasValidLocation(): Boolean {
        return (parkingEntity.value == null || parkingEntity.value?.latitude != 0.0) &&
                (parkingEntity.value == null || parkingEntity.value?.longitude != 0.0)
    }

    fun removeAllObservers(owner: LifecycleOwner) {
        parkingEntity.removeObservers(owner)
    }

    /*
        Alert Time Picker
     */

    fun showTimePicker(ctx: Context?, isFromCheckBox: Boolean = false) {
        val c: Calendar = DateUtils.getCalendarPlusMinutes(5)
        val hour: Int = c.get(Calendar.HOUR_OF_DAY)
        val minute: Int = c.get(Calendar.MINUTE)

        // The listener mutates c, which is now + 5 minutes, and schedules the alert with it. The
        // chosen date is taken from date.value when it is set.
        val dialog = RangeTimePickerDialog(
            ctx,
            { _, h, m ->
                date.value?.let { c.timeInMillis = it.timeInMillis }
                // Applies the picked hour and minute to the copied calendar and posts it as the
                // new date.
                onTimeSet(c, h, m)
                // Schedules the alert with the combined date and time.
                setAlertParkingInteractor.doAction(context, c)
            },
            hour, minute, true
        )

        // Cancelling after the checkbox opened the dialog turns the switch back off, so the UI
        // does not show an alert that was never scheduled.
        dialog.setOnCancelListener { _ ->
            if (isFromCheckBox) {
                isAlertActivated.value = false
            }
        }

        // date.value must already be set, for example by alertSwitched(true) or updateDate, or
        // this throws. The minimum time applies only when the chosen day is today; on other days
        // any hour is allowed.
        if (android.text.format.DateUtils.isToday(date.value!!.timeInMillis)) {
            dialog.setMin(hour, minute)
        }
        dialog.show()
    }

    fun showDatePicker(ctx: Context?) {
        val c: Calendar = DateUtils.getCalendarPlusMinutes(5)
        val year: Int = c.get(Calendar.YEAR)
        val month: Int = c.get(Calendar.MONTH)
        val day: Int = c.get(Calendar.DAY_OF_MONTH)

        // Date select listener
        val listener = DatePickerDialog.OnDateSetListener { _: DatePicker, y: Int, m: Int, d: Int ->
            date.value?.let { c.timeInMillis = it.timeInMillis }
            // Applies the picked day while keeping the hour and minute copied from date.value.
            onDateSet(c, y, m, d)
            setAlertParkingInteractor.doAction(context, c)
        }
        // Create DatePickerDialog
        val datePickerDialog =
            DatePickerDialog(ctx!!, R.style.MyDatePickerDialogTheme, listener, year, month, day)
        val datePicker = datePickerDialog.datePicker
        // Blocks days before today in the picker.
        datePicker.minDate = System.currentTimeMillis()

        datePickerDialog.show()
    }

    /**
     * Unschedules the alert and resets the switch; it writes with setValue, so it has to run on
     * the main thread.
     */
    fun cancelAlarm() {
        unsetAlertParkingInteractor.doAction(context)
        isAlertActivated.value = false
    }

    private fun onTimeSet(c: Calendar, h: Int, m: Int) {
        c.set(Calendar.HOUR_OF_DAY, h)
        c.set(Calendar.MINUTE, m)
        date.postValue(c)
    }

    /**
     * DatePickerDialog months are zero-based, which matches Calendar.set. Only time is posted;
     * date is changed in place, without a new post.
     */
    private fun onDateSet(c: Calendar, y: Int, m: Int, d: Int) {
        c.set(y, m, d)
        date.value?.time = c.time
        time.postValue(c.time)
    }

    /**
     * Enabling only preloads date and time; nothing is scheduled until a picker confirms.
     * Disabling cancels the alert and then reloads the entity to track the manual unset.
     */
    fun alertSwitched(enabled: Boolean) {
        if (enabled) {
            val c = DateUtils.getCalendarPlusMinutes(5)
            date.value = c
            time.value = c.time
        } else {
            cancelAlarm()
            getParkingInfoDBInteractor.doAction(object : GeneralStorageDBInteractor.LoadDataListener<ParkingEntity> {
                override fun onLoadData(result: ParkingEntity?) {
                    result?.let {
                        trackEvent(it, "alertManualUnset")
                    }
                }
            })
        }
    }

    /**
     * The -1 default means no stored alert, which always reads as inactive; a past alert time also
     * reads as inactive.
     */
    fun checkAlertState() {
        isAlertActivated.value = SharedPreferencesManager.getLongValue(
            "PARKING_ALERT_ENABLED",
            -1L
        ) > System.currentTimeMillis()
    }

    /**
     * Restores the pickers' starting values from a still-pending alert; when no alert is pending,
     * date and time keep their current values.
     */
    fun updateDate() {
        if (SharedPreferencesManager.getLongValue("PARKING_ALERT_ENABLED", -1L) >
            System.currentTimeMillis()
        ) {
            val calendar: Calendar = Calendar.getInstance()
            calendar.timeInMillis = SharedPreferencesManager.getLongValue(
                "PARKING_ALERT_ENABLED",
                -1L
            )
            date.postValue(calendar)
            time.postValue(calendar.time)
        }
    }

    /**
     * From API 33, receivers must declare whether they are exported; RECEIVER_NOT_EXPORTED limits
     * delivery to broadcasts from this app. The return value is the first matching sticky
     * broadcast, or null.
     */
    fun registerReceivers(): Intent? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(
                cancelAlarmReceiver,
                IntentFilter(CANCEL_ALERT),
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            context.registerReceiver(cancelAlarmReceiver, IntentFilter(CANCEL_ALERT))
        }
    }

    fun unregisterReceivers() {
        // Throws IllegalArgumentException when the receiver is not currently registered, so calls
        // must pair with registerReceivers.
        context.unregisterReceiver(cancelAlarmReceiver)
    }


    /**
     * Returns -1 when no alert time is stored.
     */
    fun getParkingAlertTime(): Long {
        return SharedPreferencesManager.getLongValue(
            "PARKING_ALERT_ENABLED",
            -1L
        );
    }

    /**
     * On the cancel broadcast, clears the alert state and records that the alert expired.
     */
    private val cancelAlarmReceiver = object : BroadcastReceiver() {
        override fun onReceive(contxt: Context?, intent: Intent?) {
            cancelAlarm()
            trackAction()
        }
    }

    private fun trackAction() {
        getParkingInfoDBInteractor.doAction(object : GeneralStorageDBInteractor.LoadDataListener<ParkingEntity> {
            override fun onLoadData(result: ParkingEntity?) {
                result?.let {
                    trackEvent(it, "alertExpire")
                }
            }
        })
    }

    /**
     * Persisted flag for whether location permission was granted, false until locationPermission
     * stores a value.
     */
    fun isLocationPermissionOkInShared(): Boolean {
        return SharedPreferencesManager.getBooleanValue("IS_LOCATION_PERMISSION_OK", false)
    }

    fun locationPermission(permission: Boolean) {
        SharedPreferencesManager.setBooleanValue("IS_LOCATION_PERMISSION_OK", permission)
    }

    companion object {
        /**
         * Intent action that the cancel receiver listens for.
         */
        const val CANCEL_ALERT = "CANCEL_ALERT_INTENT_FILTER"
    }
}
