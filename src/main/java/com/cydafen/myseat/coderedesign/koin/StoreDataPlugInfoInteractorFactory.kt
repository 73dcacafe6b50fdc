/*
 * Builds a StoreDataPlugInfoInteractor for Koin from four instances looked up by class in the held
 * module's instance registry: a DataPlugManager, a TextFormatterUtils, a
 * LoadIntFromSharedPrefInteractor and a MappingTableUtils. Each invoke runs all four lookups
 * afresh and ignores its ParameterList, so every one of these types must be registered before the
 * interactor is first requested.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.StoreDataPlugInfoInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.storage.shared.LoadIntFromSharedPrefInteractor
import com.cydafen.myseat.coderedesign.presentation.utils.MappingTableUtils
import com.cydafen.myseat.coderedesign.presentation.utils.TextFormatterUtils
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class StoreDataPlugInfoInteractorFactory(private val module: ModuleDefinition) :
	Function1<ParameterList, StoreDataPlugInfoInteractor> {

	override fun invoke(parameterList: ParameterList): StoreDataPlugInfoInteractor {
		val module: ModuleDefinition = this@StoreDataPlugInfoInteractorFactory.module
		// Arguments are resolved left to right in constructor order, and each cast throws
		// ClassCastException if the registry yields another type.
		return StoreDataPlugInfoInteractor(module.koinContext.instanceRegistry.resolve(InstanceRequest("", DataPlugManager::class, null, emptyParameterDefinition())) as DataPlugManager, module.koinContext.instanceRegistry.resolve(InstanceRequest("", TextFormatterUtils::class, null, emptyParameterDefinition())) as TextFormatterUtils, module.koinContext.instanceRegistry.resolve(InstanceRequest("", LoadIntFromSharedPrefInteractor::class, null, emptyParameterDefinition())) as LoadIntFromSharedPrefInteractor, module.koinContext.instanceRegistry.resolve(InstanceRequest("", MappingTableUtils::class, null, emptyParameterDefinition())) as MappingTableUtils)
	}
}
