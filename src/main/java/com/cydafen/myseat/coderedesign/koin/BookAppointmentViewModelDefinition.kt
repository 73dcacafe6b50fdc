/*
 * Builds a BookAppointmentViewModel for Koin by looking up each of its six dependencies in the
 * module's instance registry: profile, favorite dealer and appointment interactors, two
 * customer-update interactors and a PhoneMapper. The class is a Function1, so it can be called
 * wherever a ParameterList-to-ViewModel function is expected. The ParameterList it receives is
 * never read.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.account.GetUserProfileDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.account.UpdateCustomerDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.account.UpdateCustomerWSInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.bookappointment.SaveBookAppointmentWSInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dealers.GetFavoriteDealerDBInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.account.PhoneMapper
import com.cydafen.myseat.coderedesign.presentation.bookappointment.BookAppointmentViewModel
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * The module is kept only to reach its koinContext, so each dependency is resolved from that
 * context's registry when invoke runs, not when this object is created.
 */
internal class BookAppointmentViewModelDefinition (
    private val thisModule: ModuleDefinition
): Function1<ParameterList, BookAppointmentViewModel> {

    /**
     * Arguments are named, so their order only decides the order of the lookups. A lookup that
     * fails stops the call before the constructor runs, so no ViewModel is returned. Each request
     * names only the class and carries an empty parameter definition.
     */
    override fun invoke(it: ParameterList): BookAppointmentViewModel =
        BookAppointmentViewModel(
            interactorAccount = thisModule.koinContext.instanceRegistry.resolve<GetUserProfileDBInteractor>(InstanceRequest("", GetUserProfileDBInteractor::class, null, emptyParameterDefinition())),
            interactorDealer = thisModule.koinContext.instanceRegistry.resolve<GetFavoriteDealerDBInteractor>(InstanceRequest("", GetFavoriteDealerDBInteractor::class, null, emptyParameterDefinition())),
            interactorBookAppointment = thisModule.koinContext.instanceRegistry.resolve<SaveBookAppointmentWSInteractor>(InstanceRequest("", SaveBookAppointmentWSInteractor::class, null, emptyParameterDefinition())),
            interactorUpdateCustomer = thisModule.koinContext.instanceRegistry.resolve<UpdateCustomerDBInteractor>(InstanceRequest("", UpdateCustomerDBInteractor::class, null, emptyParameterDefinition())),
            phoneMapper = thisModule.koinContext.instanceRegistry.resolve<PhoneMapper>(InstanceRequest("", PhoneMapper::class, null, emptyParameterDefinition())),
            interactorUpdateCustomerWS = thisModule.koinContext.instanceRegistry.resolve<UpdateCustomerWSInteractor>(InstanceRequest("", UpdateCustomerWSInteractor::class, null, emptyParameterDefinition()))
        )

}
