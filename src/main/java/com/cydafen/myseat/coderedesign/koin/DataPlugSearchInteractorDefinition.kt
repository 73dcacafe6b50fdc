/*
 * Produces a DataPlugSearchInteractor for Koin from four inputs: the Android Context plus a
 * PermissionUtils, a DataPlugManager and a SaveDeviceDiscoveredInteractor taken from the module's
 * instance registry. All four are gathered before the constructor runs, and each invoke creates a
 * new interactor.
 */
package com.cydafen.myseat.coderedesign.koin

import android.content.Context
import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.DataPlugSearchInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.devicesdiscovered.SaveDeviceDiscoveredInteractor
import com.cydafen.myseat.coderedesign.presentation.utils.PermissionUtils
import org.koin.android.ext.koin.androidContext
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Koin Injection definition for [DataPlugSearchInteractor]
 */
internal class DataPlugSearchInteractorDefinition(private val module: ModuleDefinition) :
    Function1<ParameterList, DataPlugSearchInteractor> {
    override fun invoke(it: ParameterList): DataPlugSearchInteractor {
        // Unlike the other dependencies, the Context comes through Koin's Android extension on the
        // module rather than through an explicit registry resolve, so it depends on an Android
        // context having been supplied to Koin.
        val context: Context = module.androidContext()
        val utils: PermissionUtils =
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest("", PermissionUtils::class, null, emptyParameterDefinition())
            ) as PermissionUtils
        val manager: DataPlugManager = module.koinContext.instanceRegistry.resolve(
            InstanceRequest(
                "", DataPlugManager::class, null, emptyParameterDefinition()
            )
        ) as DataPlugManager
        val interactor: SaveDeviceDiscoveredInteractor =
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    SaveDeviceDiscoveredInteractor::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as SaveDeviceDiscoveredInteractor
        // Context comes first, then utils, manager and the device-saving interactor, matching the
        // constructor's parameter order.
        return DataPlugSearchInteractor(context, utils, manager, interactor)
    }
}
