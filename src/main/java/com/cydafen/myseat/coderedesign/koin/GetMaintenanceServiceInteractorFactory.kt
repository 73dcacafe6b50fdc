/*
 * Creates a GetMaintenanceServiceInteractor whose only dependency is a DataPlugManager resolved
 * from the module registry. AddVehicleInteractorFactory also resolves this DataPlugManager type.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.interactors.maintenance.GetMaintenanceServiceInteractor

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class GetMaintenanceServiceInteractorFactory(private val thisModule: ModuleDefinition) : (ParameterList) -> GetMaintenanceServiceInteractor {
   /**
    * The ParameterList is ignored. If the registry returns something other than a DataPlugManager,
    * the as cast throws ClassCastException.
    */
   override fun invoke(it: ParameterList)  =  GetMaintenanceServiceInteractor(thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", DataPlugManager::class, null, emptyParameterDefinition())) as DataPlugManager)
}
