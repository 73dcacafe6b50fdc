/*
 * Holds the state of an accident report being filled in: the stored report entity, its date and
 * time, the involved parties, a description and the photo URIs shown. Every field starts as null.
 * Calling initData swaps in fresh empty objects, except for the description, which stays null.
 * toString logs the calendar's date parts and returns a short summary.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.general

import android.net.Uri
import com.cydafen.myseat.database.entities.AccidentReportEntity
import com.cydafen.myseat.database.entities.ReportInvolvedEntity
import com.cydafen.myseat.oldcode.utils.Log
import java.util.Calendar

data class AccidentReportData(
    var accidentReportEntity: AccidentReportEntity? = null,
    var calendar: Calendar? = null,
    var involvedList: ArrayList<ReportInvolvedEntity>? = null,
    var reportDescription: String? = null,
    var photosShownList: List<Uri>? = null
): BaseItem(){

    /**
     * Call this before building a new report; it replaces any earlier values, so data already
     * entered is dropped.
     */
    fun initData(){
        accidentReportEntity = AccidentReportEntity()
        calendar = Calendar.getInstance()
        involvedList = ArrayList()
        reportDescription = null
        photosShownList = ArrayList()
    }

    override fun toString(): String {
        // This runs as a side effect of each toString call; Calendar.MONTH counts from zero, so
        // January prints as 0.
        Log.d("AccidentReportData","AccidentReport: ${accidentReportEntity.toString()}\nyear: ${calendar?.get(Calendar.YEAR)} month: ${calendar?.get(Calendar.MONTH)} day: ${calendar?.get(Calendar.DAY_OF_MONTH)} Hour: ${calendar?.get(Calendar.HOUR_OF_DAY)} minute: ${calendar?.get(Calendar.MINUTE)} Timestamp: ${calendar?.timeInMillis}")
        // Only the entity and the calendar go into the returned text, which replaces the default
        // data-class toString.
        return "AccidentReportData(location=$accidentReportEntity, calendar=$calendar)"
    }

}
