/*
 * Bridges a mock STOMP-over-WebSocket feed into the app's dongle data pipeline. One StompClient,
 * built from the MockConstants endpoint, serves two flows: connectByVin subscribes to per-VIN
 * signal, dashboard and command-parameter topics, and subscribePin with sendPin trades a PIN for a
 * VIN. Signal payloads become DataObjects for DatLibraryHelper, and version payloads are stored
 * through DongleInfoManager, posted to SubscriptionReceivedDataObject and reported to a
 * VersionDataListener. Every subscription goes into one CompositeDisposable that disconnect
 * clears, and topics are registered before connect is called.
 */
package com.cydafen.myseat.coderedesign.domain.helpers.mock

import android.content.Context
import android.util.Log

import com.mivanix.datlib.DataObject
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.DatLibraryHelper
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.StartDongleServiceInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.InitializeFlagsDataPlugInfoInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.mock.CheckDPUpdateMockInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.MockDataPlugInfoMapper
import com.cydafen.myseat.coderedesign.domain.mapper.MockToDataObjectMapper
import com.cydafen.myseat.coderedesign.domain.mapper.MockVinResponseMapper
import com.cydafen.myseat.coderedesign.domain.viewentity.dataplug.SubscriptionReceivedDataObject
import com.cydafen.myseat.coderedesign.presentation.utils.ApplicationUtils
import com.cydafen.myseat.database.entities.DongleInfoEntity
import com.cydafen.myseat.oldcode.controller.DongleInfoManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import okhttp3.OkHttpClient

import ua.naiksoftware.stomp.Stomp
import ua.naiksoftware.stomp.StompClient
import ua.naiksoftware.stomp.dto.StompHeader

class MockDongleStompManager(
    var context: Context,
    var datLibraryHelper: DatLibraryHelper,
    var mockToDataObjectMapper: MockToDataObjectMapper,
    var mockDataPlugInfoMapper: MockDataPlugInfoMapper,
    var mockVinResponseMapper: MockVinResponseMapper,
    var checkDPUpdateInteractor: CheckDPUpdateMockInteractor,
    var initializeFlagsDataPlugInfoInteractor: InitializeFlagsDataPlugInfoInteractor,
    var startDongleServiceInteractor: StartDongleServiceInteractor,
    private val subscriptionReceivedDataObject: SubscriptionReceivedDataObject,
    private val applicationUtils: ApplicationUtils
) {

    /**
     * Passed as both the client and the server heartbeat interval in connectByVin and
     * subscribePin.
     */
    private val NORMAL_CLOSURE_STATUS: Int = 1000
    private val TAG = "MockDongleStompManager"

    private var client: OkHttpClient? = null

    private var mockConstants: MockConstants? = MockConstants()

    /**
     * Built once at construction and never reassigned, so later connects reuse this same client.
     */
    private var mStompClient: StompClient? = Stomp.over(Stomp.ConnectionProvider.OKHTTP, mockConstants?.WS_ENDPOINT)
    private var compositeDisposable: CompositeDisposable? = CompositeDisposable()

    /**
     * Clears stored vehicle and data-plug state first, then sets heartbeats, logs lifecycle events
     * and subscribes to topics, and only then connects and starts the mock dongle service.
     */
    fun connectByVin(vin: String) {
        this.resetFlagsFavVehicle()
        this.removeAllDataPlugsInfoStored()

        val headerList = ArrayList<StompHeader>()

        mStompClient?.withClientHeartbeat(NORMAL_CLOSURE_STATUS)?.withServerHeartbeat(
            NORMAL_CLOSURE_STATUS
        )
        val disposable = mStompClient?.lifecycle()?.subscribe(Consumer { lifecycleEvent ->
            Log.d(TAG, lifecycleEvent.type.toString())
        })
        // The !! holds because mStompClient is assigned at construction and never set to null.
        compositeDisposable?.add(disposable!!)

        // Topics are registered before connect, so their handlers are in place when the session
        // opens.
        subscribeEvents(vin)
        mStompClient?.connect(headerList)

        startDongleServiceInteractor.doActionOnlyMock(true)
    }

    /**
     * Disposables are cleared before the socket closes, so the topic handlers receive no further
     * payloads during teardown.
     */
    fun disconnect() {
        compositeDisposable?.clear()
        mStompClient?.disconnect()
        mStompClient?.disconnectCompletable()
        applicationUtils.stopDongleService()
        mockDataPlugInfoMapper.resetData()
    }


    /**
     * Work runs on the IO scheduler and handlers run on the main thread. The signal and dashboard
     * topics both feed manageIncomingData, and the command-parameters topic feeds manageVersions.
     */
    fun subscribeEvents(vin: String) {
        var disposable = mStompClient?.topic(mockConstants?.getTopicSignalsUrl(vin))
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(Consumer { topicMessage ->
                Log.d(TAG, "Received " + topicMessage.payload)
                manageIncomingData(topicMessage.payload)
            })
        compositeDisposable?.add(disposable!!)

        disposable = mStompClient?.topic(mockConstants?.getDashBoardSignalsUrl(vin))
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(Consumer { topicMessage ->
                Log.d(TAG, "Received " + topicMessage.payload)
                manageIncomingData(topicMessage.payload)
            })
        compositeDisposable?.add(disposable!!)

        disposable = mStompClient?.topic(mockConstants?.getCommandParametersUrl(vin))
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(Consumer { topicMessage ->
                Log.d(TAG, "Received " + topicMessage.payload)
                // This is the only route into manageVersions, so VersionDataListener callbacks
                // need connectByVin to have subscribed this topic.
                manageVersions(topicMessage.payload)
            })
        compositeDisposable?.add(disposable!!)
    }

    fun startServiceMock() {
        startDongleServiceInteractor.doActionOnlyMock(true)
    }

    /**
     * A payload that the mapper turns into null is dropped without reaching DatLibraryHelper.
     */
    private fun manageIncomingData(data: String) {
        var dataObject: DataObject? = mockToDataObjectMapper.map(data)
        println(dataObject)
        if (dataObject != null)
            datLibraryHelper.onData(dataObject)
    }

    /**
     * Runs only when hasAllInfoDataPlug accepts the mapped info. It then stores the info, posts
     * needToUpdate, saves the dongle serial on the vehicle, checks update state, and finally
     * notifies the listener.
     */
    private fun manageVersions(data: String?) {
        var dataPlugInfo = mockDataPlugInfoMapper.map(data)
        val hasData: Boolean = this.hasAllInfoDataPlug(dataPlugInfo)
        if (hasData) {
            Log.d(TAG, "NeeedUpdate: ${dataPlugInfo!!.needToUpdate}")
            DongleInfoManager.storeInfo(dataPlugInfo)

            subscriptionReceivedDataObject.storeDataPlugInfo.postValue(dataPlugInfo.needToUpdate)

            val vehicleEntity =
                this.savePinDongleInVehicle(dataPlugInfo.dongleSerialNumber)
            this.checkUpdateState(vehicleEntity, dataPlugInfo.needToUpdate)

            // Read back by serial after storeInfo has run, then handed to the mapper.
            var dongleInfoEntity: DongleInfoEntity = DongleInfoManager
                .getInfoByDongleSN(dataPlugInfo.dongleSerialNumber)

            mockDataPlugInfoMapper.setDongleInfo(dongleInfoEntity)
            Log.d(TAG, "IsShowed: ${dataPlugInfo.showedNotification}")

            this.versionDataListener?.onVersionReceived()
        }
    }

    interface VersionDataListener {
        fun onVersionReceived()
    }

    /**
     * Set by sendMappingTableData and called at the end of each accepted manageVersions run.
     */
    private var versionDataListener: VersionDataListener? = null

    interface VinReceivedListener {
        fun onVinReceived(vinReceived: String)
    }

    /**
     * Same connection setup as connectByVin, but with only the signal-on-demand topic. The
     * listener is stored before connect, so the first reply can reach it.
     */
    fun subscribePin(listener: VinReceivedListener) {
        this.vinListener = listener
        val headerList = ArrayList<StompHeader>()

        mStompClient?.withClientHeartbeat(NORMAL_CLOSURE_STATUS)?.withServerHeartbeat(
            NORMAL_CLOSURE_STATUS
        )
        val disposable = mStompClient?.lifecycle()?.subscribe(Consumer { lifecycleEvent ->
            Log.d(TAG, lifecycleEvent.type.toString())
        })
        compositeDisposable?.add(disposable!!)
        subscribePinResult()
        mStompClient?.connect(headerList)
    }

    fun sendPin(pin: String) {
        // The PIN is sent to a fixed destination, and the reply arrives on the topic that
        // subscribePinResult registers.
        mStompClient?.send("/app/android/signal-on-demand/vin", pin)?.subscribe()
    }

    private fun subscribePinResult() {
        var disposable = mStompClient?.topic(mockConstants?.getSignalOnDemandUrl())
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(Consumer { topicMessage ->
                Log.d(TAG, "Received " + topicMessage.payload)
                manageVinData(topicMessage.payload)
            })
        compositeDisposable?.add(disposable!!)
    }

    private var vinListener: VinReceivedListener? = null
    /**
     * Only the string value of the mapped response's first element goes to the listener. Nothing
     * is reported when the mapping is null or no listener is set.
     */
    private fun manageVinData(data: String) {
        var dataVin = mockVinResponseMapper.map(data)
        println(dataVin)
        if (dataVin != null) {
            vinListener?.onVinReceived(dataVin.getElement(0).valueAsString)
        }
    }

    /**
     * Sends three command requests for the VIN. For vin "ABC" the last one goes to
     * "/app/android/ABC/commands/db-version". Replies come back on the command-parameters topic,
     * where manageVersions calls the listener stored here.
     */
    fun sendMappingTableData(vin: String, versionDataListener: VersionDataListener) {
        this.versionDataListener = versionDataListener
        mStompClient?.send("/app/android/" + vin + "/commands/user-app-version", vin)?.subscribe()
        mStompClient?.send("/app/android/" + vin + "/commands/dongle-serial-number", vin)
            ?.subscribe()
        mStompClient?.send("/app/android/" + vin + "/commands/db-version", vin)?.subscribe()
    }
}
