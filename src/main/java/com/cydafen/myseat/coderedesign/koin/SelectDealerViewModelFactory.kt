/*
 * Supplies a SelectDealerViewModel by resolving its eight collaborators, seven interactors and one
 * mapper, from the Koin instance registry of the module passed in. Because it is a (ParameterList)
 * -> SelectDealerViewModel function, it can be registered as a Koin definition. Each call of
 * invoke performs all the lookups again and constructs a new view model.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.country.GetCountryInformationDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dealers.GetAllDealersDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dealers.GetDealersByLocationDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dealers.GetDealersByLocationWithoutFavFirstDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dealers.GetFavoriteDealerDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dealers.GetNearestDealerDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dealers.SaveFavoriteDealerDBInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.DealerEntityMapper
import com.cydafen.myseat.coderedesign.presentation.register.dealers.SelectDealerViewModel

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Only the module's koinContext is read, and only inside invoke, so constructing the factory
 * resolves nothing.
 */
internal class SelectDealerViewModelFactory(private val module: ModuleDefinition) :
    (ParameterList) -> SelectDealerViewModel {

    /**
     * Each request names a dependency by its class with an empty parameter definition, so every
     * collaborator must be resolvable without extra arguments.
     */
    override fun invoke(parameters: ParameterList): SelectDealerViewModel {
        // Positional arguments must follow the constructor's order. Each lookup is cast to its own
        // type, so the compiler checks every entry against its constructor slot and a misplaced
        // entry is caught at build time. Lookups run left to right, so if one throws, the later
        // ones are never attempted.
        return SelectDealerViewModel(
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest("", GetAllDealersDBInteractor::class, null, emptyParameterDefinition())) as GetAllDealersDBInteractor,
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest("", GetCountryInformationDBInteractor::class, null, emptyParameterDefinition())) as GetCountryInformationDBInteractor,
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest("", GetNearestDealerDBInteractor::class, null, emptyParameterDefinition())) as GetNearestDealerDBInteractor,
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest("", GetDealersByLocationDBInteractor::class, null, emptyParameterDefinition())) as GetDealersByLocationDBInteractor,
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest("", GetDealersByLocationWithoutFavFirstDBInteractor::class, null, emptyParameterDefinition())) as GetDealersByLocationWithoutFavFirstDBInteractor,
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest("", GetFavoriteDealerDBInteractor::class, null, emptyParameterDefinition())) as GetFavoriteDealerDBInteractor,
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest("", SaveFavoriteDealerDBInteractor::class, null, emptyParameterDefinition())) as SaveFavoriteDealerDBInteractor,
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest("", DealerEntityMapper::class, null, emptyParameterDefinition())) as DealerEntityMapper)
    }
}
