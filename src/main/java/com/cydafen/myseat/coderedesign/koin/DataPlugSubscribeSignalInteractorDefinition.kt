/*
 * Wires a DataPlugSubscribeSignalInteractor for Koin. invoke resolves four collaborators from the
 * module's instance registry in sequence: the DataPlugManager, a DongleSubscriptionMapper, a
 * SaveSubscriptionInteractor and ApplicationUtils. It casts each to its declared type and passes
 * all four to the constructor once they are available. Any failed lookup or cast ends invoke with
 * an exception, and every successful call returns a new interactor.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.DataPlugSubscribeSignalInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.subscriptions.SaveSubscriptionInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.DongleSubscriptionMapper
import com.cydafen.myseat.coderedesign.presentation.utils.ApplicationUtils
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Koin Injection definition for [DataPlugSubscribeSignalInteractor]
 */
internal class DataPlugSubscribeSignalInteractorDefinition(private val module: ModuleDefinition) :
    Function1<ParameterList, DataPlugSubscribeSignalInteractor> {
    override fun invoke(it: ParameterList): DataPlugSubscribeSignalInteractor {
        val manager: DataPlugManager = module.koinContext.instanceRegistry.resolve(
            InstanceRequest(
                "", DataPlugManager::class, null, emptyParameterDefinition()
            )
        ) as DataPlugManager
        // The read-signal definition resolves this same mapper class; here it is the second
        // constructor argument.
        val mapper: DongleSubscriptionMapper =
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    DongleSubscriptionMapper::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as DongleSubscriptionMapper
        // Comes from the subscriptions package and goes in third, ahead of ApplicationUtils.
        val interactor: SaveSubscriptionInteractor =
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    SaveSubscriptionInteractor::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as SaveSubscriptionInteractor
        // ApplicationUtils is the fourth and last dependency, and among these definitions only
        // this one resolves it.
        val utils: ApplicationUtils =
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    ApplicationUtils::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as ApplicationUtils
        // The order of manager, mapper, subscription saver and utils must match the constructor's
        // parameter order, because the arguments are passed positionally.
        return DataPlugSubscribeSignalInteractor(manager, mapper, interactor, utils)
    }
}
