package com.cydafen.myseat.coderedesign.koin

import androidx.lifecycle.MutableLiveData
import com.mivanix.datlib.ConnectionFactory
import com.cydafen.myseat.coderedesign.domain.helpers.bluetooth.DataPlugBluetoothCallback
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.DongleFunctionsHelper
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.components.DatLibraryAuthenticationComponentImpl
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.components.DatLibraryConnectionComponentImpl
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.components.DatLibraryInfoComponentImpl
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.components.DatLibraryPduComponentImpl
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.components.DatLibrarySubscriptionComponentImpl
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.components.DatLibraryUpdateComponentImpl
import com.cydafen.myseat.coderedesign.domain.viewentity.dataplug.BluetoothAdapterStateConstants
import com.cydafen.myseat.coderedesign.domain.viewentity.dataplug.DataPlugStateConstants
import com.cydafen.myseat.coderedesign.domain.viewentity.dataplug.DataPlugView
import com.cydafen.myseat.coderedesign.presentation.location.LocationSeatManager
import com.cydafen.myseat.coderedesign.presentation.userdataform.UserDataFormsArray
import com.cydafen.myseat.coderedesign.presentation.utils.WarningLightsManager
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module.module

/**
 * Only LocationSeatManager is a single; every other definition builds a new object per request, so
 * state kept inside them is not shared between consumers.
 */
val appModule = module {

    //view
    factory { UserDataFormsArray(androidContext()) }

    //helpers
    single { LocationSeatManager(get(), get()) }
    factory { DongleFunctionsHelper() }
    factory { DataPlugBluetoothCallback(get()) }

    //view
    factory {
        // A factory, so each injection builds a DataPlugView with its own three empty LiveData
        // holders, and two consumers never share adapter state, plug state or error values.
        DataPlugView(
            MutableLiveData<BluetoothAdapterStateConstants>(),
            MutableLiveData<DataPlugStateConstants>(),
            MutableLiveData<Exception>()
        )
    }

    //helpers
    factory { WarningLightsManager() }

    //DAT connection
    factory { ConnectionFactory.create() }

    //dat components
    factory{ DatLibraryConnectionComponentImpl(get(), get()) }
    factory { DatLibraryAuthenticationComponentImpl(get()) }
    factory { DatLibraryInfoComponentImpl(get()) }
    factory { DatLibrarySubscriptionComponentImpl(get()) }
    factory { DatLibraryUpdateComponentImpl(get()) }
    // Each of the six arguments is resolved by type when the component is created, and a type with
    // no loaded definition fails at that point.
    factory { DatLibraryPduComponentImpl(get(), get(), get(), get(), get(), get()) }

}
