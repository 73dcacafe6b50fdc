/*
 * Scans a dongle data object for the element whose URL equals the "DrivingTime" attribute ID and
 * saves its integer value in shared preferences.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.dongle.subscriptions

import com.mivanix.datlib.DataObject
import com.cydafen.myseat.oldcode.controller.DongleSignalsManager
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager

class SaveDrivingTimeInteractor {

    fun doAction(dataObject: DataObject) {
        for (i in 0 until dataObject.size()) {
            val element = dataObject.getElement(i)
            val attributeIdDrivingTime = DongleSignalsManager.getInstance().getAttributeId("DrivingTime")
            // Elements with a null integer value are skipped. If several elements match, the last
            // one written wins.
            if (attributeIdDrivingTime == element.url.toLong() && element.valueAsInteger != null) {
                try {
                    // Any exception from the write is swallowed, so the loop continues.
                    SharedPreferencesManager.setIntValue("MY_SEAT_TIME_DRIVING_TIME", element.valueAsInteger)
                } catch (e: Exception) {
                }

            }
        }
    }

}
