/*
 * Builds a SelectCountryGetDataViewModel for Koin from GetCountryAndLanguageInteractor and two
 * spinner mappers, one for countries and one for languages. Each is resolved by class from the
 * owning module's instance registry.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.country.GetCountryAndLanguageInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.SpinnerCountryMapper
import com.cydafen.myseat.coderedesign.domain.mapper.SpinnerLanguageMapper
import com.cydafen.myseat.coderedesign.presentation.selectcountry.SelectCountryGetDataViewModel
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class SelectCountryGetDataViewModelDefinition (
    private val thisModule: ModuleDefinition
): Function1<ParameterList, SelectCountryGetDataViewModel> {

    /**
     * Named arguments tie each lookup to its parameter, so reordering the lines cannot swap the
     * two mappers. Lookups run top to bottom, and a failing one stops construction before the
     * ViewModel exists.
     */
    override fun invoke(it: ParameterList): SelectCountryGetDataViewModel =
        SelectCountryGetDataViewModel(
            getCountryAndLanguageInteractor = thisModule.koinContext.instanceRegistry.resolve<GetCountryAndLanguageInteractor>(InstanceRequest("", GetCountryAndLanguageInteractor::class, null, emptyParameterDefinition())),
            spinnerCountryMapper = thisModule.koinContext.instanceRegistry.resolve<SpinnerCountryMapper>(InstanceRequest("", SpinnerCountryMapper::class, null, emptyParameterDefinition())),
            spinnerLanguageMapper = thisModule.koinContext.instanceRegistry.resolve<SpinnerLanguageMapper>(InstanceRequest("", SpinnerLanguageMapper::class, null, emptyParameterDefinition()))
        )

}
