/*
 * Creates a SearchDealerPlaceViewModel for Koin from four registry lookups: two interactors and
 * two entity mappers. The lookups go through the kept ModuleDefinition's koinContext at call time.
 * Arguments are passed by position, so this list must follow the constructor's parameter order.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.dealers.GetDealesByNameDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dealers.GetPlacesByNameInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.DealerEntityMapper
import com.cydafen.myseat.coderedesign.domain.mapper.PlaceAutocompleteEntityMapper
import com.cydafen.myseat.coderedesign.presentation.register.dealers.search.SearchDealerPlaceViewModel
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Koin definition function whose only state is the ModuleDefinition used to reach the instance
 * registry.
 */
internal class SearchDealerPlaceViewModelDefinition(private val moduleDefinition: ModuleDefinition) : Function1<ParameterList, SearchDealerPlaceViewModel> {

    /**
     * Ignores the ParameterList argument. Each dependency is resolved by class with no parameters.
     * A dependency that has not been registered stops the construction.
     */
    override fun invoke(it: ParameterList): SearchDealerPlaceViewModel = SearchDealerPlaceViewModel(moduleDefinition.koinContext.instanceRegistry.resolve(InstanceRequest("", GetDealesByNameDBInteractor::class, null,
        emptyParameterDefinition())),
        moduleDefinition.koinContext.instanceRegistry.resolve(InstanceRequest("", GetPlacesByNameInteractor::class, null,
            emptyParameterDefinition())),
        moduleDefinition.koinContext.instanceRegistry.resolve(InstanceRequest("", PlaceAutocompleteEntityMapper::class, null,
            emptyParameterDefinition())),
        moduleDefinition.koinContext.instanceRegistry.resolve(InstanceRequest("", DealerEntityMapper::class, null,
            emptyParameterDefinition())))
}
