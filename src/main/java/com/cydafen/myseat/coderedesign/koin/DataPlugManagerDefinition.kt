/*
 * Builds a DataPlugManager for the dependency container: calling invoke looks up seven
 * collaborators in the module's Koin instance registry and hands them straight to the
 * DataPlugManager constructor. Each lookup passes the same name argument, a requested class, no
 * scope and an empty parameter definition, then casts the untyped result to that class. The
 * incoming ParameterList is ignored, so every caller receives a manager wired only from what the
 * registry already holds. The constructor arguments are positional, so their order here must match
 * DataPlugManager's parameter list.
 */
package com.cydafen.myseat.coderedesign.koin

import android.content.Context

import com.cydafen.myseat.coderedesign.domain.helpers.bluetooth.DataPlugBluetoothHelper
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.DatLibraryHelper
import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.helpers.mock.MockDongleStompManager
import com.cydafen.myseat.coderedesign.domain.interactors.storage.file.GetFileInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.dataplug.DataPlugView
import com.cydafen.myseat.coderedesign.domain.viewentity.dataplug.SubscriptionReceivedDataObject

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Dependency injection definition for DataPlugManager helper class.
 *
 * This class defines how to create and provide dependencies for the DataPlugManager.
 */
internal class DataPlugManagerDefinition(
    private val module: ModuleDefinition
) : Function1<ParameterList, DataPlugManager> {
    /**
     * Creates and provides an instance of DataPlugManager with all required dependencies.
     *
     * @param it Parameter list (not used)
     * @return A new DataPlugManager instance with all dependencies injected
     */
    override fun invoke(it: ParameterList): DataPlugManager {
        // Kotlin evaluates these arguments left to right, so Context is resolved first and
        // GetFileInteractor last; a failure in an earlier lookup stops the later ones from
        // running. Each `as` cast throws ClassCastException if the registry returns an object of
        // another type for the requested class. Because the collaborators are fetched again on
        // every invoke, whether the manager shares them with other consumers depends on how each
        // type is registered.
        return DataPlugManager(
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    Context::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as Context,
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    DataPlugBluetoothHelper::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as DataPlugBluetoothHelper,
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    DatLibraryHelper::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as DatLibraryHelper,
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    DataPlugView::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as DataPlugView,
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    SubscriptionReceivedDataObject::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as SubscriptionReceivedDataObject,
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    MockDongleStompManager::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as MockDongleStompManager,
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    GetFileInteractor::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as GetFileInteractor
        )
    }
}
