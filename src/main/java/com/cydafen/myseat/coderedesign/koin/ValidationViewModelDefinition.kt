/*
 * Builds a ValidationViewModel for Koin with its single CarRegisterData dependency taken from the
 * module's instance registry.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.viewentity.general.CarRegisterData
import com.cydafen.myseat.coderedesign.presentation.carregistration.viewmodel.ValidationViewModel
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Koin definition function that keeps the ModuleDefinition to reach the registry when called.
 */
internal class ValidationViewModelDefinition(private val moduleDefinition: ModuleDefinition) : Function1<ParameterList, ValidationViewModel> {

    /**
     * Ignores the ParameterList. The instance is resolved by class, so a registered
     * CarRegisterData definition is required.
     */
    override fun invoke(it: ParameterList): ValidationViewModel = ValidationViewModel(moduleDefinition.koinContext.instanceRegistry.resolve(InstanceRequest("", CarRegisterData::class, null,
        emptyParameterDefinition())))
}
