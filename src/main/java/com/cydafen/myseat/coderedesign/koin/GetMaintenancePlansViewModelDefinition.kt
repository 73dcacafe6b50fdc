/*
 * Creates a GetMaintenancePlansViewModel on each invoke call from three maintenance interactors
 * resolved by class from the module's Koin instance registry; the ParameterList argument is never
 * read, and no parameters are forwarded to the lookups.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.maintenance.GetMaintenancePlansDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.maintenance.GetMaintenancePlansInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.maintenance.StoreMaintenancePlansDBInteractor
import com.cydafen.myseat.coderedesign.presentation.maintenance.GetMaintenancePlansViewModel

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Usable as a (ParameterList) -> GetMaintenancePlansViewModel factory function; thisModule is kept
 * only to reach its koinContext at call time.
 */
internal class GetMaintenancePlansViewModelDefinition(val thisModule: ModuleDefinition) : Function1<ParameterList, GetMaintenancePlansViewModel> {

    override fun invoke(it: ParameterList): GetMaintenancePlansViewModel {
        // Resolve dependencies from the module's Koin instance registry
        val getMaintenancePlansInteractor: GetMaintenancePlansInteractor =  thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", GetMaintenancePlansInteractor::class, null, emptyParameterDefinition()))
        // The local named storeMaintenancePlansInteractor holds a
        // StoreMaintenancePlansDBInteractor. It goes second in the constructor call, between the
        // two getter interactors, and since arguments are passed by position, that order must
        // match the constructor's parameter order.
        val storeMaintenancePlansInteractor: StoreMaintenancePlansDBInteractor =  thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", StoreMaintenancePlansDBInteractor::class, null, emptyParameterDefinition()))
        val getMaintenancePlansDBInteractor: GetMaintenancePlansDBInteractor =  thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", GetMaintenancePlansDBInteractor::class, null, emptyParameterDefinition()))

        // Create a instance object with resolved dependencies
        return GetMaintenancePlansViewModel(getMaintenancePlansInteractor, storeMaintenancePlansInteractor, getMaintenancePlansDBInteractor)
    }
}
