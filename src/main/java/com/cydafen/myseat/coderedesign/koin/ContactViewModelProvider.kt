/*
 * Creates a ContactViewModel on demand for Koin, handing it the GetUserProfileDBInteractor
 * resolved by class from the module's instance registry at call time.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.account.GetUserProfileDBInteractor
import com.cydafen.myseat.coderedesign.presentation.myaccount.help.contact.ContactViewModel

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

class ContactViewModelProvider(private val module: ModuleDefinition) :
    Function1<ParameterList, ContactViewModel> {
    /**
     * The request carries an empty name and empty parameters, so only the class picks the entry.
     * The ParameterList passed in is unused, and a failed lookup surfaces as a cast exception.
     */
    override fun invoke(it: ParameterList): ContactViewModel = ContactViewModel(
        module.koinContext.instanceRegistry
            .resolve(
                InstanceRequest(
                    "",
                    GetUserProfileDBInteractor::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as GetUserProfileDBInteractor
    )
}
