/*
 * Builds a ModalServiceViewModel for Koin by resolving StartDongleServiceInteractor from the
 * module's instance registry and passing it positionally as the only constructor argument.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.dongle.StartDongleServiceInteractor
import com.cydafen.myseat.coderedesign.presentation.carregistration.viewmodel.ModalServiceViewModel
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class ModalServiceViewModelDefinition(
    private val thisModule: ModuleDefinition
) : Function1<ParameterList, ModalServiceViewModel> {

    /**
     * No parameters flow through: the request uses an empty parameter definition, and the
     * ParameterList passed in is unused.
     */
    override fun invoke(it: ParameterList): ModalServiceViewModel = ModalServiceViewModel(thisModule.koinContext.instanceRegistry.resolve<StartDongleServiceInteractor>(
        InstanceRequest(
            "",
            StartDongleServiceInteractor::class,
            null,
            emptyParameterDefinition()
        )
    ))

}
