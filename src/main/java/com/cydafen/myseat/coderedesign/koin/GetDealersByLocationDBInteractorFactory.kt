/*
 * Koin factory for GetDealersByLocationDBInteractor. Its only dependency is a DealerEntityMapper
 * taken from the registry of the module's Koin context, not a repository.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.dealers.GetDealersByLocationDBInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.DealerEntityMapper
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class GetDealersByLocationDBInteractorFactory(private val module: ModuleDefinition) :
        Function1<ParameterList, GetDealersByLocationDBInteractor> {
    override operator fun invoke(it: ParameterList): GetDealersByLocationDBInteractor {
        val overrideModule: ModuleDefinition = module
        val parameterDefinition = emptyParameterDefinition()
        // The incoming ParameterList is ignored and an empty definition is sent instead. The same
        // mapper type is also requested by the WithoutFavFirst factory, so changing its
        // registration affects both.
        val instance = overrideModule.koinContext.instanceRegistry.resolve(InstanceRequest("", DealerEntityMapper::class, null, parameterDefinition)) as DealerEntityMapper
        return GetDealersByLocationDBInteractor(instance)
    }
}
