/*
 * Drives a mock dongle exchange and exposes its results as LiveData. connectToMockVinInfoReception
 * registers the listener that posts each VIN answered to getVinInfo. markConnectedCar publishes a
 * VIN into the data-plug manager's shared view and subscribes to that car's events.
 * sendMappingTableData reports its reply through versionMockReceived, and disconnect closes the
 * mock connection.
 */
package com.cydafen.myseat.coderedesign.presentation.mock

import androidx.lifecycle.MutableLiveData

import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.helpers.mock.MockDongleStompManager
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel

class MockViewModel (
    private val manager: DataPlugManager,
    private val stompManager: MockDongleStompManager
): GeneralViewModel() {

    /**
     * Filled with postValue from the listener, so it can be updated from any thread.
     */
    var vinMockReceived: MutableLiveData<String> = MutableLiveData()
    /**
     * Only ever set to true, when the mapping-table exchange reports a version.
     */
    var versionMockReceived: MutableLiveData<Boolean> = MutableLiveData()

    fun connectToMockVinInfoReception() {

        stompManager.subscribePin(object : MockDongleStompManager.VinReceivedListener {
            override fun onVinReceived(vinReceived: String) {
                vinMockReceived.postValue(vinReceived)
            }
        })
    }

    fun getVinInfo(pin: String) {
        stompManager.sendPin(pin)
    }

    fun markConnectedCar(vin: String) {
        // The VIN is published to observers of the shared view before the event subscription
        // starts.
        manager.dataPlugView.vinCarConnected.postValue(vin)

        subscribeToAllEvents(vin)
    }

    /**
     * Subscribe to all events available for the car 'vin'.
     *
     * @param vin String
     */
    private fun subscribeToAllEvents(vin: String) {
        manager.subscribeEvents(vin)
    }

    fun sendMappingTableData(vin: String) {
        stompManager.sendMappingTableData(vin, object : MockDongleStompManager.VersionDataListener {

            override fun onVersionReceived() {
                versionMockReceived.postValue(true)
            }

        })
    }

    fun disconnect() {
        stompManager.disconnect()
    }
}
