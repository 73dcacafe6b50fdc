/*
 * Reports analytics for the settings screen from the rows that the activity's settingsAdapter
 * holds when each function is called. trackSettingsScreen counts the vehicle rows and sends a
 * screen for the no-car case, or passes those rows to trackDongleItems. trackDongleItems names the
 * screen after the first vehicle's state, read against vinCarConnected. trackSelectedSettingsEvent
 * walks the checkbox rows, sends a parking event for each parking row, gathers the checked titles
 * into one map, and then sends a single selectedSettings event.
 */
package com.cydafen.myseat.coderedesign.presentation.settings

import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.settings.SettingItem
import com.cydafen.myseat.coderedesign.domain.viewentity.settings.SettingNotificationType
import com.cydafen.myseat.database.entities.UserVehicleEntityState

fun SettingsActivity.trackSettingsScreen(){
    settingsAdapter?.listData?.forEach {
        if (it.settingType == SettingItem.TYPE_SELECTOR){
            // The screen objects are only built here, not sent
            if (it.checked ==  null)
                SeatAnalyticsScreen("Settings", "My SEAT - Settings")
            else if (it.checked != null && it.checked == true)
              SeatAnalyticsScreen("Settings", "My SEAT - Settings")
            else
            SeatAnalyticsScreen("Settings", "My SEAT - Settings")
        }
    }

    // Each TYPE_DONGLE row counts as one vehicle. A null adapter or list counts as zero.
    val numerOfVehicles =settingsAdapter?.listData?.count{
        it.settingType == SettingItem.TYPE_DONGLE
    } ?:0

    // With no vehicle rows, this fixed screen name is the only one sent, and trackDongleItems is
    // skipped.
    if (numerOfVehicles==0){
        trackScreen(SeatAnalyticsScreen("Settings (No car paired)", "My SEAT - Settings"))
    }
    else{
        // This branch runs only when the count is above zero, so listData cannot be null here.
        val dongleArrayList=
        settingsAdapter?.listData!!.filter {
            it.settingType == SettingItem.TYPE_DONGLE
        }
        trackDongleItems(dongleArrayList as ArrayList<SettingItem>,numerOfVehicles)
    }
}

/**
 * Only the first row's state picks the screen name, and the vehicle count fills the X. For
 * example, two rows whose first is PAIRED_AND_CONNECTED send "Settings (2 paired cars 1 My SEAT
 * DataPlug connected)". Any other state sends nothing.
 */
fun SettingsActivity.trackDongleItems(dongleList: ArrayList<SettingItem>, numerOfVehicles: Int) {
    if (dongleList.size>0){
        // The first row must carry a vehiclePaired, or this throws.
        when(dongleList[0].vehiclePaired!!.getUserVehicleEntityState(vinCarConnected)){
            UserVehicleEntityState.PAIRED_AND_CONNECTED ->{
                trackScreen(SeatAnalyticsScreen("Settings (X paired cars 1 My SEAT DataPlug connected)"
                        .replace("X",numerOfVehicles.toString()), "My SEAT - Settings"))
            }
            UserVehicleEntityState.PAIRED_AND_DISCONNECTED ->{
                trackScreen(SeatAnalyticsScreen("Settings (X paired cars 1 My SEAT DataPlug disconnected)"
                        .replace("X",numerOfVehicles.toString()), "My SEAT - Settings"))
            }
            else -> {}
        }
    }
}

/**
 * Each checked TYPE_CHECKBOX row adds a "selected" key with the title's whitespace removed:
 * "Parking reminder" gives "selectedParkingreminder". Unchecked rows add no key at all.
 */
fun SettingsActivity.trackSelectedSettingsEvent(){
    // The map starts with screenName, and the loop adds one key for each checked checkbox.
    val hashMap: HashMap<String, String> = hashMapOf("screenName" to "MyAccount")
    settingsAdapter?.listData?.forEach {
        if(it.settingType == SettingItem.TYPE_CHECKBOX){
            if(it.checked !=null && it.checked==true)
                // Titles that differ only in whitespace share one key, and the value is always
                // "true".
                hashMap.set("selected" + "${it.title}".replace(Regex("\\s+"),"") ,true.toString())
            // Every TYPE_CHECKBOX row needs an idNotification or this throws. A null checked is
            // reported as false.
            if (it.idNotification!! == SettingNotificationType.PARKING_UTILITY){
                val isChecked =  it.checked ?: false
                // One event is sent for each parking row, whether it is checked or not.
                trackEvent(
                        "changeParkingPermision",
                        hashMapOf("screenName" to "MyAccount", "parkingReminderStatus" to isChecked.toString()),
                        true,
                        true,
                        addDongleData = true,
                        addConnectionData = true,
                        addLocationData = true,
                        addPushData = true,
                        level1 = "level1"
                )
            }
        }
    }

    // This is sent once even when there are no checkbox rows or the adapter is null. In that case
    // the map holds only screenName.
    trackEvent("selectedSettings",hashMap,true, addLoginData = true, level1 = "Notifications")
}
