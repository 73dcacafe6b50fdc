/*
 * Builds a MockViewModel for Koin from two dependencies resolved by class in the module's instance
 * registry: DataPlugManager, which the data plug settings definition also looks up, and
 * MockDongleStompManager.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.helpers.mock.MockDongleStompManager
import com.cydafen.myseat.coderedesign.presentation.mock.MockViewModel
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class MockViewModelDefinition (
    private val thisModule: ModuleDefinition
): Function1<ParameterList, MockViewModel> {

    /**
     * DataPlugManager is looked up before MockDongleStompManager. If either lookup fails, no
     * MockViewModel is created. The ParameterList argument is ignored.
     */
    override fun invoke(it: ParameterList): MockViewModel = MockViewModel(
        manager = thisModule.koinContext.instanceRegistry.resolve<DataPlugManager>(
            InstanceRequest(
                "",
                DataPlugManager::class,
                null,
                emptyParameterDefinition()
            )
        ),
        stompManager = thisModule.koinContext.instanceRegistry.resolve<MockDongleStompManager>(
            InstanceRequest(
                "",
                MockDongleStompManager::class,
                null,
                emptyParameterDefinition()
            )
        )
    )

}
