/*
 * Gives Koin a new GetCountryInformationDBInteractor on each invoke; it needs no dependencies, so
 * a stateless object without a module reference suffices.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.country.GetCountryInformationDBInteractor
import org.koin.core.parameter.ParameterList

@Suppress("ClassName")
internal object GetCountryInformationDBInteractorDefinition :
    Function1<ParameterList, GetCountryInformationDBInteractor> {
    override fun invoke(p1: ParameterList): GetCountryInformationDBInteractor =
        GetCountryInformationDBInteractor()

}
