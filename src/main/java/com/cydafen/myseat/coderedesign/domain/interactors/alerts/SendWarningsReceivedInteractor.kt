/*
 * Relays a received warning data element as a DONGLE_WARNING_RECEIVED broadcast carrying its url
 * and boolean value. It then clears the per-user notifications-viewed flag and sends a
 * CHANGE_NOTIFICATIONS_ICON broadcast.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.alerts

import android.content.Context
import android.content.Intent

import com.mivanix.datlib.CymlibExceptionValueType
import com.mivanix.datlib.DataElement
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager
import com.cydafen.myseat.oldcode.controller.UserProfileManager
import com.cydafen.myseat.oldcode.utils.ApplicationUtils

class SendWarningsReceivedInteractor(var context: Context) {

    val DONGLE_WARNING_RECEIVED: String = "DONGLE_WARNING_RECEIVED"
    val CHANGE_NOTIFICATIONS_ICON: String = "CHANGE_NOTIFICATIONS_ICON";

    fun doAction(dataElement: DataElement) {
        val newIntent = Intent()
        newIntent.action = DONGLE_WARNING_RECEIVED
        newIntent.putExtra("url", dataElement.url)

        // If the element's value is not boolean, the exception is only printed and the broadcast
        // still goes out with the url extra alone.
        try {
            newIntent.putExtra("value", dataElement.valueAsBoolean)
        } catch (e: CymlibExceptionValueType) {
            e.printStackTrace()
        }

        context.sendBroadcast(newIntent)

        // The key joins the prefix, user name and app country, so the viewed flag is kept per user
        // and country; false marks notifications as unviewed.
        SharedPreferencesManager.setBooleanValue(
            "MYSEAT_NOTIFICATIONS_VIEWED" +
                    UserProfileManager.getUserName() +
                    ApplicationUtils.getAppCountry(), false
        )

        val changeIconIntent = Intent()
        changeIconIntent.action = CHANGE_NOTIFICATIONS_ICON
        context.sendBroadcast(changeIconIntent)
    }

}
