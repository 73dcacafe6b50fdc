/*
 * Builds a SaveSignalInDbInteractor for Koin, handing it a DongleMetricsManager resolved from the
 * module's instance registry at invoke time.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.dongle.subscriptions.SaveSignalInDbInteractor
import com.cydafen.myseat.database.managers.DongleMetricsManager
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

@Suppress("RemoveExplicitTypeArguments")
internal class SaveSignalInDbInteractorDefinition(private val module: ModuleDefinition) :
    Function1<ParameterList, SaveSignalInDbInteractor> {
    /**
     * DongleMetricsManager must be registered in the same Koin context as this module, otherwise
     * the lookup fails and no interactor is built.
     */
    override fun invoke(it: ParameterList): SaveSignalInDbInteractor = SaveSignalInDbInteractor(
        module.koinContext.instanceRegistry.resolve<DongleMetricsManager>(
            InstanceRequest("", DongleMetricsManager::class, null, emptyParameterDefinition())
        )
    )
}
