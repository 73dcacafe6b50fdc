/*
 * Wraps a dongle library Connection for the app: connecting, authenticating, info queries, signal
 * subscription, data-plug updates and PDU sending are passed to injected components, and the
 * library's callbacks come back to this class. The init block registers this object on the
 * Connection as connection and data listener. updateDataPlug passes this object in as the
 * update-progress listener. Each callback is forwarded to a single stored listener slot, which the
 * matching start method fills (connect, authenticateBy*, updateDataPlug) or a setter fills
 * (subscribeToDeviceStatus, addListenerToSubscriptions). A later call replaces the earlier
 * listener, and a callback that arrives while a slot is null is only logged.
 */
package com.cydafen.myseat.coderedesign.domain.helpers.dongle

import android.bluetooth.BluetoothDevice
import android.util.Log
import androidx.lifecycle.LiveData
import com.mivanix.datlib.Connection
import com.mivanix.datlib.CymlibException
import com.mivanix.datlib.DataObject
import com.mivanix.datlib.IConnectionListener
import com.mivanix.datlib.IDataListener
import com.mivanix.datlib.IDongleStatus
import com.mivanix.datlib.IPDUListener
import com.mivanix.datlib.IUpdateProgressListener
import com.mivanix.datlib.PDUResponse
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.DongleConstants.Companion.TAG_DAT_LIB
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.components.DatLibraryAuthenticationComponent
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.components.DatLibraryConnectionComponent
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.components.DatLibraryInfoComponent
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.components.DatLibraryPduComponent
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.components.DatLibrarySubscriptionComponent
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.components.DatLibraryUpdateComponent
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.listeners.DatLibraryAuthenticationHelperListener
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.listeners.DatLibraryConnectionHelperListener
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.listeners.DatLibraryStatusListener
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.listeners.DatLibraryUpdateListener
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.listeners.SubscriptionReceptionListener
import com.cydafen.myseat.database.sharedpreferences.interfaces.ISeatSharedPreferences
import com.cydafen.myseat.services.model.WarningMQB
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

class DatLibraryHelper(
    private var seatSharedPreferences: ISeatSharedPreferences,
    private val connectionDatLibrary: Connection,
    private val datLibraryConnectionComponent: DatLibraryConnectionComponent,
    private val datLibraryAuthenticationComponent: DatLibraryAuthenticationComponent,
    private val datLibraryInfoComponent: DatLibraryInfoComponent,
    private val datLibrarySubscriptionComponent: DatLibrarySubscriptionComponent,
    private val datLibraryUpdateComponent: DatLibraryUpdateComponent,
    private val datLibraryPduComponent: DatLibraryPduComponent,
) : IConnectionListener, IUpdateProgressListener, IPDUListener, IDataListener {

    /**
     * Filled by both authenticateBy* methods; the PIN and token callbacks both end in
     * onAuthenticateResult, so the listener cannot tell which method produced a result.
     */
    var authenticationListener: DatLibraryAuthenticationHelperListener? = null
    /**
     * Filled by connect; it hears about success and failure, but not about a normal close.
     */
    var connectionListener: DatLibraryConnectionHelperListener? = null
    /**
     * Public and overwritten by every updateDataPlug call, even with null, which then drops the
     * update result.
     */
    var datLibraryUpdateListener: DatLibraryUpdateListener? = null
    /**
     * Filled only through subscribeToDeviceStatus; it receives device status and close-on-error
     * events.
     */
    private var statusListener: DatLibraryStatusListener? = null
    /**
     * Filled only through addListenerToSubscriptions; it receives every DataObject delivered to
     * onData.
     */
    private var subscriptionReceptionListener: SubscriptionReceptionListener? = null


    /**
     * Registration happens at construction, so callbacks can arrive before any listener is set;
     * those callbacks are then only logged.
     */
    init {
        connectionDatLibrary.addConnectionListener(this)
        connectionDatLibrary.addDataListener(this)
    }

    fun connect(
        streamIO: Pair<InputStream, OutputStream>,
        bluetoothDevice: BluetoothDevice,
        listener: DatLibraryConnectionHelperListener
    ) {
        // The listener is stored before the connect call, so a result raised during that call
        // still reaches the new listener.
        connectionListener = listener
        // Only the device's address string reaches the component, not the BluetoothDevice itself.
        datLibraryConnectionComponent.connect(streamIO, bluetoothDevice.address)
    }

    fun disconnect() {
        datLibraryConnectionComponent.disconnect()
    }

    fun isConnected(): Boolean {
        return datLibraryConnectionComponent.isConnected()
    }

    fun authenticateByPin(
        pin: String,
        listener: DatLibraryAuthenticationHelperListener
    ) {
        authenticationListener = listener
        datLibraryAuthenticationComponent.authenticateByPin(pin)

    }

    fun authenticateByToken(listener: DatLibraryAuthenticationHelperListener) {
        authenticationListener = listener
        datLibraryAuthenticationComponent.authenticateByToken()
    }

    fun isAuthenticatedByPin(): Boolean {
        return datLibraryAuthenticationComponent.isAuthenticatedByPin()
    }

    fun isAuthenticatedByToken(): Boolean {
        return datLibraryAuthenticationComponent.isAuthenticatedByToken()
    }

    fun isConnectedAndAuthenticated(): Boolean {
        // True when connected and at least one authentication method reports success.
        return isConnected() && (isAuthenticatedByPin() || isAuthenticatedByToken())
    }

    fun getFirmwareStatus(): String {
        return datLibraryInfoComponent.getFirmwareStatus()
    }

    fun getDongleHWRevision(): String {
        return datLibraryInfoComponent.getDongleHWRevision()
    }

    fun getDongleSerialNumber(): String {
        return datLibraryInfoComponent.getDongleSerialNumber()
    }

    fun getLibraryStatus(): String {
        return datLibraryInfoComponent.getLibraryStatus()
    }

    fun getLibraryVersion(): String {
        return datLibraryInfoComponent.getLibraryVersion()
    }

    //------------------------SUBSCRIPTION------------------------
    fun subscribeSignal(signal: Int): Boolean {
        // Returns false without calling the component when there is no connection; unlike
        // readSignal, it does not require authentication.
        var res = false
        if (isConnected()) {
            res = datLibrarySubscriptionComponent.subscribeSignal(signal)
        }
        return res
    }

    fun readSignal(signal: String, safeCall: Boolean = true): DataObject? {
        var res: DataObject? = null
        // Returns null without calling the component unless the connection is both open and
        // authenticated.
        if (isConnectedAndAuthenticated()) {
            res = datLibrarySubscriptionComponent.readSignal(signal, safeCall)
        }
        return res
    }

    fun getSignalsAvailable(): List<Int> {
        // A null list from the component becomes an empty list, so callers never see null.
        return datLibrarySubscriptionComponent.getSignalsAvailable().orEmpty()
    }

    fun updateDataPlug(dataFile: File, signFile: File, datLibraryUpdateListener: DatLibraryUpdateListener?) {
        // The listener is stored first, and this object is passed as the progress listener, so
        // onUpdateSuccess and onUpdateFailed come back here and are forwarded to it.
        this.datLibraryUpdateListener = datLibraryUpdateListener
        datLibraryUpdateComponent.updateDataPlug(dataFile, signFile, this)
    }

    @Throws(CymlibException::class, IOException::class)
    fun sendPDU(pduParams: PduParams): Int? {
        // CymlibException and IOException from the component go to the caller unhandled.
        return datLibraryPduComponent.sendPDU(pduParams)
    }

    fun getWarningLightsLiveData(): LiveData<ArrayList<WarningMQB>> {
        return datLibraryPduComponent.getWarningLights()
    }

    fun clearWarningLights() {
        datLibraryPduComponent.clearWarningLights()
    }

    override fun onAuthenticateByToken(result: Boolean) {
        Log.d(TAG, "onAuthenticateByToken: $result")
        Log.d("DP_CONNECTION", "onAuthenticateByToken: $result")
        authenticationListener?.onAuthenticateResult(result)
    }

    override fun onAuthenticateByPIN(result: Boolean) {
        Log.d(TAG, "onAuthenticateByPIN: $result")
        Log.d("DP_CONNECTION", "onAuthenticateByPIN: $result")
        authenticationListener?.onAuthenticateResult(result)
    }

    override fun onConnectionSuccessful() {
        Log.d(TAG, "onConnectionSuccessful")
        Log.d("DP_CONNECTION", "onConnectionSuccessful")
        connectionListener?.onConnectionSuccessful()
    }

    override fun onConnectionFailed(e: Exception?) {
        Log.d(TAG, "onConnectionFailed")
        Log.d("DP_CONNECTION", "onConnectionFailed")
        // The exception is dropped; the listener only learns that the connection failed.
        connectionListener?.onConnectionFailed()
    }

    /**
     * Only logged; a normal close does not notify the connection listener or the status listener.
     */
    override fun onConnectionClosed(externally: Boolean) {
        Log.d(TAG, "onConnectionClosed")
        Log.d("DP_CONNECTION", "onConnectionClosed")
    }

    /**
     * An error close goes to the status listener, not to the connection listener that started the
     * connection.
     */
    override fun onConnectionClosedOnError(e: Exception) {
        Log.d(TAG, "onConnectionClosedOnError: ${e?.message}")
        Log.d("DP_CONNECTION", "onConnectionClosedOnError: ${e?.message}")
        statusListener?.onConnectionCloseError(e)
    }

    /**
     * Progress is only logged and is not passed to datLibraryUpdateListener.
     */
    override fun onProgressChanged(progress: Float?) {
        Log.d(TAG + "_update", "OnProgressChanged: " + progress)

    }

    override fun onUpdateFailed(e: Exception?) {
        Log.d(TAG + "_update", "onUpdateFailed: " + e)
        datLibraryUpdateListener?.onUpdateFailed()
    }

    override fun onUpdateSuccess() {
        Log.d(TAG + "_update", "onUpdateSuccess")
        datLibraryUpdateListener?.onUpdateOk()
    }

    override fun onUpdateStarted() {
        Log.d(TAG + "_update", "onUpdateStarted")
    }

    override fun onData(dataObject: DataObject) {
        Log.d(TAG, "OnData: ${dataObject?.toString()}")
        subscriptionReceptionListener?.onSubscriptionEvent(dataObject)
    }

    override fun onDeviceStatus(status: IDongleStatus?) {
        Log.d(TAG, "onDeviceStatus: ${status?.diagnosticStatus?.stringValue}")
        statusListener?.onDeviceStatus(status)

    }

    /**
     * Chunks are ignored.
     */
    override fun onChunk(chunk: ByteArray?) {

    }

    /**
     * A null response is ignored. Otherwise the PDU component's current mode picks the processor,
     * and any other mode value drops the response.
     */
    @Throws(InterruptedException::class)
    override fun onPDUresponse(pduResponse: PDUResponse?) {
        if (pduResponse != null) {
            val pduMode = datLibraryPduComponent.getPduMode()
            when (pduMode) {
                PduModeStatus.TINGLE_TOUR -> {
                    datLibraryPduComponent.processTingleTourResponse(pduResponse)
                }
                PduModeStatus.DATA_COLLECTOR -> {
                    datLibraryPduComponent.processDataCollectorResponse(pduResponse)
                }
                else -> {}
            }
        }
    }

    //------------------------PUBLIC FS------------------------
    fun subscribeToDeviceStatus(statusListener: DatLibraryStatusListener) {
        this.statusListener = statusListener
    }

    /**
     * Reads with safeCall set to false. The result is null when the connection is not open and
     * authenticated, or when no VIN value comes back.
     */
    fun getVINfromDataPlug(): String? {
        val dataObject =
            readSignal(
                "VehicleIdentificationNumber",
                false
            )

        return getVinFromDataObject(dataObject)
    }

    /**
     * Takes the string value of the first element. A null object, a missing element or an empty
     * string all become null, so callers test a single case; for example, a value of "" returns
     * null.
     */
    private fun getVinFromDataObject(dataObject: DataObject?): String? {
        var res: String?

        res = dataObject?.getElement(0)?.valueAsString

        if (res.isNullOrEmpty()) {
            res = null
        } else {
            Log.d(TAG, "getVinFromDataObject: $res")
        }

        return res
    }

    fun addListenerToSubscriptions(subscriptionReceptionListener: SubscriptionReceptionListener) {
        this.subscriptionReceptionListener = subscriptionReceptionListener
    }

    /**
     * Reads straight from the Connection, skipping the components and any connection check, so
     * library errors propagate to the caller.
     */
    @Throws(IOException::class, CymlibException::class)
    fun getSignalsAvailableDP() : List<Int> {
        return connectionDatLibrary.availableDiagParameters
    }

    @Throws(IOException::class, CymlibException::class)
    fun getSupportedSignalsDP() : List<Int> {
        return connectionDatLibrary.supportedDiagParameters
    }

    companion object {
        /**
         * The tag prefix plus the simple class name gives "MySeatDatLib_DatLibraryHelper"; update
         * callbacks add "_update" to it.
         */
        val TAG =
            TAG_DAT_LIB + DatLibraryHelper::class.java.simpleName
    }


}
