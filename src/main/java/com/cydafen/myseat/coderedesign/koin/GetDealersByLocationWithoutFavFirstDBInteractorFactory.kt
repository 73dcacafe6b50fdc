/*
 * Builds a GetDealersByLocationWithoutFavFirstDBInteractor for Koin by resolving a
 * DealerEntityMapper from the registry of the module's Koin context. It uses exactly the same
 * lookup as the GetDealersByLocationDB factory.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.dealers.GetDealersByLocationWithoutFavFirstDBInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.DealerEntityMapper
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class GetDealersByLocationWithoutFavFirstDBInteractorFactory(private val module: ModuleDefinition) :
        Function1<ParameterList, GetDealersByLocationWithoutFavFirstDBInteractor> {
    override operator fun invoke(it: ParameterList): GetDealersByLocationWithoutFavFirstDBInteractor {
        val overrideModule: ModuleDefinition = module
        val parameterDefinition = emptyParameterDefinition()
        // Passing an empty parameter definition means nothing from this invoke's ParameterList
        // reaches the mapper. A registry entry of another type fails at the cast, and lookup
        // errors are not caught.
        val instance = overrideModule.koinContext.instanceRegistry.resolve(InstanceRequest("", DealerEntityMapper::class, null, parameterDefinition)) as DealerEntityMapper
        return GetDealersByLocationWithoutFavFirstDBInteractor(instance)
    }
}
