/*
 * Holds one mutable AccidentReportData that the report steps edit in place. Location, address and
 * timestamp go on its entity, date and time on its calendar, and the involved parties go in a list
 * whose first entry is the user. Date and time are set separately, and setAccidentReportTimestamp
 * copies the combined calendar onto the entity, so it belongs after both updates. Entity and
 * calendar setters do nothing while those are null, but setAccidentReportTimestamp,
 * updateInvolvedDriver, addInvolvedPartyToList and removeInvolvedDriverFromList throw when what
 * they need is missing.
 */
package com.cydafen.myseat.coderedesign.presentation.myaccount.help.accidentreport

import android.net.Uri
import com.google.android.gms.maps.model.LatLng
import com.cydafen.myseat.coderedesign.domain.viewentity.general.AccidentReportData
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel
import com.cydafen.myseat.database.entities.ReportInvolvedEntity
import java.util.Calendar

class AccidentReportDataViewModel(private var accidentReportData: AccidentReportData) :
    GeneralViewModel() {

    fun initData() {
        accidentReportData.initData()
    }

    fun getAccidentReport(): AccidentReportData {
        return accidentReportData
    }

    fun updateLocation(location: LatLng) {
        accidentReportData.accidentReportEntity?.latitude = location.latitude
        accidentReportData.accidentReportEntity?.longitude = location.longitude
    }

    /**
     * Only year, month and day change, and the stored hour and minute stay: a time of 14:30 set
     * earlier remains 14:30 on the newly picked day.
     */
    fun updateCalendarDate(calendar: Calendar) {
        accidentReportData.calendar?.set(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
    }

    /**
     * Seconds and milliseconds are left as they were and carry into the timestamp.
     */
    fun updateCalendarTime(calendar: Calendar) {
        accidentReportData.calendar?.set(
            Calendar.HOUR_OF_DAY,
            calendar.get(Calendar.HOUR_OF_DAY)
        )
        accidentReportData.calendar?.set(
            Calendar.MINUTE,
            calendar.get(Calendar.MINUTE)
        )
    }

    fun setAccidentReportTimestamp() {
        // With an entity present, a null calendar throws here.
        accidentReportData.accidentReportEntity?.timestamp = accidentReportData.calendar!!.timeInMillis
    }

    fun setAccidentAddress(address: String) {
        accidentReportData.accidentReportEntity?.address = address
    }

    fun addUserAsInvolvedToList(reportInvolvedEntity: ReportInvolvedEntity) {
        // Creates the list on first use and puts the user at index 0, where
        // getUserAsInvolvedEntity reads it; a second call pushes the earlier entry to index 1.
        if (accidentReportData.involvedList == null) accidentReportData.involvedList = arrayListOf()
        (accidentReportData.involvedList as ArrayList<ReportInvolvedEntity>).add(0, reportInvolvedEntity)
    }

    /**
     * Writes the differing fields onto the stored object in place, which ends the same as copying
     * all nine. Throws if the list is null or position is out of range.
     */
    fun updateInvolvedDriver(reportInvolvedEntity: ReportInvolvedEntity, position: Int) {
        val currentDriver = accidentReportData.involvedList!![position]
        if (reportInvolvedEntity.carModel != currentDriver.carModel) {
            currentDriver.carModel = reportInvolvedEntity.carModel
        }
        if (reportInvolvedEntity.carPlate != currentDriver.carPlate) {
            currentDriver.carPlate = reportInvolvedEntity.carPlate
        }
        if (reportInvolvedEntity.driverName != currentDriver.driverName) {
            currentDriver.driverName = reportInvolvedEntity.driverName
        }
        if (reportInvolvedEntity.driverAddress != currentDriver.driverAddress) {
            currentDriver.driverAddress = reportInvolvedEntity.driverAddress
        }
        if (reportInvolvedEntity.driverEmail != currentDriver.driverEmail) {
            currentDriver.driverEmail = reportInvolvedEntity.driverEmail
        }
        if (reportInvolvedEntity.driverPhone != currentDriver.driverPhone) {
            currentDriver.driverPhone = reportInvolvedEntity.driverPhone
        }
        if (reportInvolvedEntity.driverId != currentDriver.driverId) {
            currentDriver.driverId = reportInvolvedEntity.driverId
        }
        if (reportInvolvedEntity.insuranceName != currentDriver.insuranceName) {
            currentDriver.insuranceName = reportInvolvedEntity.insuranceName
        }
        if (reportInvolvedEntity.insuranceNumber != currentDriver.insuranceNumber) {
            currentDriver.insuranceNumber = reportInvolvedEntity.insuranceNumber
        }
        accidentReportData.involvedList?.set(position, currentDriver)
    }

    /**
     * Appends after the user entry; throws while involvedList is null, since only
     * addUserAsInvolvedToList creates it here.
     */
    fun addInvolvedPartyToList(reportInvolvedEntity: ReportInvolvedEntity) {
        (accidentReportData.involvedList as ArrayList<ReportInvolvedEntity>).add(reportInvolvedEntity)
    }

    /**
     * Position 0 is the user entry; removing it makes the next party what getUserAsInvolvedEntity
     * returns.
     */
    fun removeInvolvedDriverFromList(position: Int) {
        (accidentReportData.involvedList as ArrayList<ReportInvolvedEntity>).removeAt(position)
    }

    /**
     * Null when no list exists yet; an empty list throws rather than returning null.
     */
    fun getUserAsInvolvedEntity(): ReportInvolvedEntity? {
        return accidentReportData.involvedList?.get(0)
    }

    /**
     * Hands out the stored list itself, so changes made by callers edit the report directly.
     */
    fun getInvolvedList(): ArrayList<ReportInvolvedEntity>? {
        return accidentReportData.involvedList
    }

    fun updateDescription(description: String?) {
        accidentReportData.reportDescription = description
    }

    fun updatePhotosUri(photosUri: List<Uri>?) {
        accidentReportData.photosShownList = photosUri
    }

    override fun toString(): String {
        return "AccidentReportDataViewModel(accidentReportData=$accidentReportData)"
    }

}
