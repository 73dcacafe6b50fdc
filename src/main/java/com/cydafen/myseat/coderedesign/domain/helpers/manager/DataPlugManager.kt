/*
 * Fronts the dongle for the rest of the app: it forwards Bluetooth scanning to
 * DataPlugBluetoothHelper and connection, authentication, signal reads, subscriptions, updates and
 * PDU sends to DatLibraryHelper. It turns dongle events into LiveData posts on dataPlugView and
 * subscriptionReceivedDataObject. Construction already initialises the Bluetooth helper and clears
 * the view data, and reset repeats that after disconnecting and stopping the scan. When the flag
 * in MockConstants is on, the VIN comes from the favourite stored in ApplicationUtils, the
 * connected-and-authenticated check reports true, and subscription events are driven by
 * MockDongleStompManager.
 */
package com.cydafen.myseat.coderedesign.domain.helpers.manager

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import com.mivanix.datlib.CymlibException
import com.mivanix.datlib.DataObject
import com.mivanix.datlib.DiagnosticStatus
import com.mivanix.datlib.IDongleStatus
import com.cydafen.myseat.coderedesign.domain.helpers.bluetooth.DataPlugBluetoothHelper
import com.cydafen.myseat.coderedesign.domain.helpers.bluetooth.extensions.initialize
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.DatLibraryHelper
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.PduParams
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.listeners.DatLibraryAuthenticationHelperListener
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.listeners.DatLibraryConnectionHelperListener
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.listeners.DatLibraryStatusListener
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.listeners.DatLibraryUpdateListener
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.listeners.SubscriptionReceptionListener
import com.cydafen.myseat.coderedesign.domain.helpers.mock.MockConstants
import com.cydafen.myseat.coderedesign.domain.helpers.mock.MockDongleStompManager
import com.cydafen.myseat.coderedesign.domain.interactors.storage.file.GetFileInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.dataplug.DataPlugStateConstants
import com.cydafen.myseat.coderedesign.domain.viewentity.dataplug.DataPlugView
import com.cydafen.myseat.coderedesign.domain.viewentity.dataplug.SubscriptionReceivedDataObject
import com.cydafen.myseat.oldcode.utils.ApplicationUtils
import com.cydafen.myseat.services.model.WarningMQB
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

class DataPlugManager (
    private val context: Context,
    private val dataPlugBluetoothHelper: DataPlugBluetoothHelper,
    private val datLibraryHelper: DatLibraryHelper,
    @get:JvmName("dataPlugViewValue") val dataPlugView: DataPlugView,
    @get:JvmName("subscriptionReceivedDataObjectValue") val subscriptionReceivedDataObject: SubscriptionReceivedDataObject,
    var mockDongleStompManager: MockDongleStompManager,
    private val getFileInteractor: GetFileInteractor
        ): SubscriptionReceptionListener {

    /**
     * Runs on construction, so the Bluetooth helper is set up and the view data cleared before any
     * other call on this manager.
     */
    init {
        initialize()
    }

    private fun initialize() {
        dataPlugBluetoothHelper.initialize(context)
        dataPlugView.resetData()
    }

    /**
     * Disconnects and stops scanning before re-running initialize, so the view data is cleared
     * only after the link is down; subscribeToDeviceStatus also calls this when closing the
     * connection fails.
     */
    fun reset() {
        datLibraryHelper.disconnect()
        stopScan()
        initialize()
    }

    fun searchDevices(listener: DataPlugBluetoothHelper.DataPlugBluetoothHelperListener, isFromService: Boolean) {
        dataPlugBluetoothHelper.searchDevices(listener, isFromService)
    }

    fun startScan() {
        dataPlugBluetoothHelper.startScan()
    }

    fun stopScan() {
        dataPlugBluetoothHelper.stopScan()
    }

    fun connect(streamIO: Pair<InputStream, OutputStream>, bluetoothDevice: BluetoothDevice, datLibraryConnectionHelperListener: DatLibraryConnectionHelperListener) {
        datLibraryHelper.connect(streamIO, bluetoothDevice, datLibraryConnectionHelperListener)
    }

    fun isConnected(): Boolean {
        return datLibraryHelper.isConnected()
    }

    /**
     * In mock mode this reports true without asking DatLibraryHelper, while isConnected above has
     * no such shortcut and always asks the library.
     */
    fun isConnectedAndAuthenticated(): Boolean {
        return if (isMockEnabled()) true else datLibraryHelper.isConnectedAndAuthenticated()
    }

    fun authenticateByPin(pin: String, authenticationListener: DatLibraryAuthenticationHelperListener) {
        datLibraryHelper.authenticateByPin(pin, authenticationListener)
    }

    fun authenticateByToken(authenticationListener: DatLibraryAuthenticationHelperListener) {
        datLibraryHelper.authenticateByToken(authenticationListener)
    }

    // The dongle's view and values, as getters and as properties.
    fun getDataPlugView(): DataPlugView = dataPlugView
    fun getSubscriptionReceivedDataObject(): SubscriptionReceivedDataObject = subscriptionReceivedDataObject
    val firmwareStatus: String @JvmName("firmwareStatusValue") get() = getFirmwareStatus()
    val dongleHWRevision: String @JvmName("dongleHWRevisionValue") get() = getDongleHWRevision()
    val dongleSerialNumber: String @JvmName("dongleSerialNumberValue") get() = getDongleSerialNumber()
    val libraryStatus: String @JvmName("libraryStatusValue") get() = getLibraryStatus()
    val libraryVersion: String @JvmName("libraryVersionValue") get() = getLibraryVersion()
    val vINfromDataPlug: String? @JvmName("vINfromDataPlugValue") get() = getVINfromDataPlug()
    /**
     * Reading this property calls getSupportedSignalsDataPlug, so it can throw the CymlibException
     * or IOException that function declares.
     */
    val supportedSignalsDataPlug: List<Int> @JvmName("supportedSignalsDataPlugValue") get() = getSupportedSignalsDataPlug()

    fun getFirmwareStatus(): String {
        return datLibraryHelper.getFirmwareStatus()
    }

    fun getDongleHWRevision(): String {
        return datLibraryHelper.getDongleHWRevision()
    }

    fun getDongleSerialNumber(): String {
        return datLibraryHelper.getDongleSerialNumber()
    }

    fun getLibraryStatus(): String {
        return datLibraryHelper.getLibraryStatus()
    }

    fun getLibraryVersion(): String {
        return datLibraryHelper.getLibraryVersion()
    }

    fun subscribeSignal(signalToSubscribe: DataObject): Boolean {
        return datLibraryHelper.subscribeSignal(signalToSubscribe.url)
    }

    /**
     * safeCall defaults to true and is passed to the helper unchanged along with the url string.
     */
    fun readSignal(signalUrl: String, safeCall: Boolean = true): DataObject? {
       return datLibraryHelper.readSignal(signalUrl, safeCall)
    }

    /**
     * Registers this manager for subscription events first, so onSubscriptionEvent starts posting
     * received objects, then wraps the caller's listener so the view is updated before the caller
     * hears of each status.
     */
    fun subscribeToDeviceStatus(statusListener: DatLibraryStatusListener) {
        datLibraryHelper.addListenerToSubscriptions(this)
        datLibraryHelper.subscribeToDeviceStatus(object: DatLibraryStatusListener {
            override fun onDeviceStatus(deviceStatus: IDongleStatus?) {
                Log.d("DP_DEVICE_STATUS", "${deviceStatus?.diagnosticStatus}")
                // Only two statuses change the view: CONNECTIONRESET posts RESET and clears the
                // VIN, CONFIGUREDANDCONNECTED posts CONNECTED and reads the VIN again; any other
                // status, or a null status, leaves the view as it is but is still forwarded below.
                when(deviceStatus?.diagnosticStatus) {
                    DiagnosticStatus.CONNECTIONRESET -> {
                        // postValue may be called from a background thread; values posted before
                        // the main thread handles them collapse to the last one.
                        dataPlugView.stateConnection.postValue(DataPlugStateConstants.RESET)
                        dataPlugView.vinCarConnected.postValue(null)
                    }
                    DiagnosticStatus.CONFIGUREDANDCONNECTED -> {
                        dataPlugView.stateConnection.postValue(DataPlugStateConstants.CONNECTED)
                        // The VIN is read at the moment this status arrives; in mock mode it is
                        // the favourite VIN.
                        dataPlugView.vinCarConnected.postValue(getVINfromDataPlug())
                    }
                    else -> null
                }
                statusListener.onDeviceStatus(deviceStatus)
            }

            // RESET is posted first, then reset() disconnects, stops scanning and clears the view
            // data, and only then is the caller told of the error.
            override fun onConnectionCloseError(e: Exception) {
                dataPlugView.stateConnection.postValue(DataPlugStateConstants.RESET)
                reset()
                statusListener.onConnectionCloseError(e)
            }
        })
    }

    /**
     * Reached through the registration made in subscribeToDeviceStatus or subscribeEvents; each
     * object is posted, so observers see it on the main thread.
     */
    override fun onSubscriptionEvent(dataObject: DataObject) {
        subscriptionReceivedDataObject.dataObjectReceived.postValue(dataObject)
    }

    /**
     * Checks MockConstants directly, the same flag that isMockEnabled reads.
     */
    fun getVINfromDataPlug(): String? {
        return if (MockConstants.isMockEnabled()) ApplicationUtils.getFavouriteVin()
        else datLibraryHelper.getVINfromDataPlug()
    }

    /**
     * Both signal-list functions only delegate; exceptions from DatLibraryHelper are not caught
     * here and reach the caller.
     */
    @Throws(CymlibException::class, IOException::class)
    fun getSignalsAvailableDataPlug(): List<Int> {
            return datLibraryHelper.getSignalsAvailableDP()
    }

    @Throws(CymlibException::class, IOException::class)
    fun getSupportedSignalsDataPlug(): List<Int> {
        return datLibraryHelper.getSupportedSignalsDP()
    }

    /**
     * The update files are looked up by the fixed names in DataPlugConstants; both are fetched
     * before the helper is called, and the listener is handed on unchanged.
     */
    fun updateDataPlug(datLibraryUpdateListener: DatLibraryUpdateListener) {
        datLibraryHelper.updateDataPlug(
            getFileInteractor.doAction(UPDATE_FILE_DAT),
            getFileInteractor.doAction(UPDATE_FILE_SIG),
            datLibraryUpdateListener
        )
    }

    /**
     * Does nothing unless mock mode is on; then the mock manager subscribes to events for the
     * given VIN, its service starts, and this manager makes the same subscription registration
     * that subscribeToDeviceStatus makes.
     */
    fun subscribeEvents(vinNumber: String) {
        if (isMockEnabled()) {
            mockDongleStompManager.subscribeEvents(vinNumber)
            mockDongleStompManager.startServiceMock()
            datLibraryHelper.addListenerToSubscriptions(this)
        }
    }

    /**
     * Only disconnects the mock manager; the flag read by isMockEnabled is not changed here, so
     * the mock branches in this class still run.
     */
    fun disableMock() {
        mockDongleStompManager.disconnect()
    }

    fun isMockEnabled(): Boolean {
        return MockConstants.isMockEnabled()
    }

    /**
     * The declared exceptions and any null result come from DatLibraryHelper and are not handled
     * here.
     */
    @Throws(CymlibException::class, IOException::class)
    fun sendPDU(pduParams: PduParams): Int? {
        return datLibraryHelper.sendPDU(pduParams)
    }

    /**
     * Hands out the helper's LiveData as is; clearWarningLightsLiveData below clears the warning
     * lights through the same helper.
     */
    fun getWarningLightsLiveData(): LiveData<ArrayList<WarningMQB>> {
        return datLibraryHelper.getWarningLightsLiveData()
    }

    fun clearWarningLightsLiveData() {
        datLibraryHelper.clearWarningLights()
    }
}
