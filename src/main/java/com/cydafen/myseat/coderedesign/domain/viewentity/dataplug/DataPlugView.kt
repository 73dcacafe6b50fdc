package com.cydafen.myseat.coderedesign.domain.viewentity.dataplug

import android.bluetooth.BluetoothDevice

import androidx.lifecycle.MutableLiveData

import com.cydafen.myseat.coderedesign.domain.viewentity.general.BaseItem

import java.io.InputStream
import java.io.OutputStream

data class DataPlugView(

    // Si el Bluetooth está encendido o apagado
    var bluetoothAdapterState: MutableLiveData<BluetoothAdapterStateConstants>,

    // Si el servicio del Bluetooth está conectado, conectando o desconectado
    var stateConnection: MutableLiveData<DataPlugStateConstants>,

    // VIN del coche conectado
    var vinCarConnected: MutableLiveData<String>,

    // Stream de entrada y salida de datos
    var streamIO: Pair<InputStream, OutputStream>? = null,

    // Device del que recibir los datos
    var bluetoothDevice: BluetoothDevice? = null

) : BaseItem() {

    /**
     * Any LiveData passed to the constructor is replaced here. Observe these fields after
     * construction, not the instances passed in.
     */
    init {
        bluetoothAdapterState = MutableLiveData()
        stateConnection = MutableLiveData()
        vinCarConnected = MutableLiveData()
    }

    /**
     * postValue lets this run off the main thread, so observers get the nulls later.
     */
    fun resetData() {
        bluetoothAdapterState.postValue(null)
        stateConnection.postValue(null)
        vinCarConnected.postValue(null)
        streamIO?.first?.close()
        streamIO?.second?.close()
        bluetoothDevice = null
    }
}
