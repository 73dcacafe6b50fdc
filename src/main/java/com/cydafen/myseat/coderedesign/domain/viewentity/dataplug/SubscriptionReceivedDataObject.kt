/*
 * Groups the live values read from a data plug subscription (driving time, odometer, fuel figures,
 * service intervals, last connection times and alerts) as observable holders that screens can
 * watch. Writers push new values into each holder, and observers are told when they change.
 * resetData empties most of the holders at once, for example before a new session. Three holders
 * (autonomy, fuel percentage and average speed) are handled differently from the rest, both at
 * construction and on reset.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.dataplug

import androidx.lifecycle.MutableLiveData

import com.mivanix.datlib.DataObject
import com.cydafen.myseat.coderedesign.domain.viewentity.general.BaseItem
import com.cydafen.myseat.database.entities.AlertEntity

/**
 * Every holder is a public var, so observers attach to whichever instance the field holds at the
 * time; assigning a new holder later leaves those observers on the old one. Because copy() runs
 * the primary constructor, init runs again: a copy gets fresh, empty holders for driving time and
 * the others, but shares its autonomy, fuel percentage and average speed holders with the
 * original.
 */
data class SubscriptionReceivedDataObject(
    var dataObjectReceived: MutableLiveData<DataObject>,
    var subscriptionReceivedDrivingTime: MutableLiveData<SubscriptionReceivedData>,
    var subscriptionReceivedOdometer: MutableLiveData<SubscriptionReceivedData>,
    var subscriptionReceivedFuelLevel: MutableLiveData<SubscriptionReceivedData>,
    var subscriptionReceivedFuelConsumption: MutableLiveData<SubscriptionReceivedData>,
    var subscriptionReceivedAverageValueForMileage: MutableLiveData<SubscriptionReceivedData>,
    var subscriptionReceivedAutonomy: MutableLiveData<SubscriptionReceivedData>,
    var subscriptionReceivedFuelPercentage: MutableLiveData<SubscriptionReceivedData>,
    var subscriptionReceivedMileageSinceLastService: MutableLiveData<SubscriptionReceivedData>,
    var subscriptionReceivedTimeSinceLastService: MutableLiveData<SubscriptionReceivedData>,
    var subscriptionReceivedNextChangeDays: MutableLiveData<SubscriptionReceivedData>,
    var subscriptionReceivedNextChangeMileage: MutableLiveData<SubscriptionReceivedData>,
    var subscriptionReceivedAverageSpeed: MutableLiveData<String>,
    var timestampLastConnection: MutableLiveData<DateInfo>,
    var timestampLastConnectionAlerts: MutableLiveData<DateInfo>,
    var subscriptionAlerts: MutableLiveData<List<AlertEntity>>,
    var storeDataPlugInfo: MutableLiveData<Boolean>
): BaseItem() {

    init {
        // Every holder except autonomy, fuel percentage and average speed starts as a fresh instance,
        // whatever was passed in
        dataObjectReceived = MutableLiveData()
        subscriptionReceivedDrivingTime = MutableLiveData()
        subscriptionReceivedOdometer = MutableLiveData()
        subscriptionReceivedFuelLevel = MutableLiveData()
        subscriptionReceivedFuelConsumption = MutableLiveData()
        subscriptionReceivedAverageValueForMileage = MutableLiveData()
        subscriptionReceivedMileageSinceLastService = MutableLiveData()
        subscriptionReceivedTimeSinceLastService = MutableLiveData()
        subscriptionReceivedNextChangeDays = MutableLiveData()
        subscriptionReceivedNextChangeMileage = MutableLiveData()
        timestampLastConnection = MutableLiveData()
        timestampLastConnectionAlerts = MutableLiveData()
        subscriptionAlerts = MutableLiveData()
        storeDataPlugInfo = MutableLiveData()
    }

    /**
     * Posts null to the same fourteen holders that init replaces, so autonomy, fuel percentage and
     * average speed keep their last values. postValue can be called from any thread. It delivers
     * on the main thread later, so observers see null only after that dispatch. A value set on the
     * main thread before the dispatch is overwritten by the pending null.
     */
    fun resetData() {
        dataObjectReceived.postValue(null)
        subscriptionReceivedDrivingTime.postValue(null)
        subscriptionReceivedOdometer.postValue(null)
        subscriptionReceivedFuelLevel.postValue(null)
        subscriptionReceivedFuelConsumption.postValue(null)
        subscriptionReceivedAverageValueForMileage.postValue(null)
        subscriptionReceivedMileageSinceLastService.postValue(null)
        subscriptionReceivedTimeSinceLastService.postValue(null)
        subscriptionReceivedNextChangeDays.postValue(null)
        subscriptionReceivedNextChangeMileage.postValue(null)
        // Both connection timestamps are cleared, so a screen showing the last connection time
        // gets null and has to handle it.
        timestampLastConnection.postValue(null)
        timestampLastConnectionAlerts.postValue(null)
        subscriptionAlerts.postValue(null)
        storeDataPlugInfo.postValue(null)
    }

}
