/*
 * Produces a UserDataFormViewModel for Koin by resolving four dependencies from the module's
 * instance registry: a user-profile interactor, UserDataFormsArray, a country-information
 * interactor and TreatmentsMapper. The lookups happen when invoke runs, through the kept
 * ModuleDefinition. They are passed by position in constructor order.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.country.GetCountryInformationDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.user.GetUserProfileInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.TreatmentsMapper
import com.cydafen.myseat.coderedesign.presentation.userdataform.UserDataFormViewModel
import com.cydafen.myseat.coderedesign.presentation.userdataform.UserDataFormsArray
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Koin factory function for UserDataFormViewModel that holds only the ModuleDefinition.
 */
internal class UserDataFormViewModelDefinition(private val moduleDefinition: ModuleDefinition) : Function1<ParameterList, UserDataFormViewModel> {

    /**
     * The ParameterList is unused. UserDataFormsArray, like the interactors, must be registered in
     * Koin, because it is resolved rather than built here.
     */
    override fun invoke(it: ParameterList): UserDataFormViewModel = UserDataFormViewModel(moduleDefinition.koinContext.instanceRegistry.resolve(InstanceRequest("", GetUserProfileInteractor::class, null,
        emptyParameterDefinition())),
        moduleDefinition.koinContext.instanceRegistry.resolve(InstanceRequest("", UserDataFormsArray::class, null,
            emptyParameterDefinition())),
        moduleDefinition.koinContext.instanceRegistry.resolve(InstanceRequest("", GetCountryInformationDBInteractor::class, null,
            emptyParameterDefinition())),
        moduleDefinition.koinContext.instanceRegistry.resolve(InstanceRequest("", TreatmentsMapper::class, null,
            emptyParameterDefinition())))
}
