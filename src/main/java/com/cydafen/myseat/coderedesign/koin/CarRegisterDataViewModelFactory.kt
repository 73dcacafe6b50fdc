/*
 * Builds a CarRegisterDataViewModel on demand for a Koin module. Each call to invoke pulls five
 * collaborators out of the module's Koin context one at a time, casts each to its expected type
 * and passes them to the view model constructor by position. The lookups happen only when invoke
 * runs, so the definitions must already be registered in that context by the time the view model
 * is requested.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.account.GetCustomerSettingsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.DisconnectDataPlugInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.StartDongleServiceInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.storage.shared.SaveIntInSharedPrefInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.general.CarRegisterData
import com.cydafen.myseat.coderedesign.presentation.carregistration.viewmodel.CarRegisterDataViewModel

import kotlin.jvm.internal.Lambda

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * The 1 given to Lambda is the arity, which matches the single ParameterList argument of
 * Function1. thisModule is kept so that its context is read on every call rather than once at
 * construction.
 */
internal class CarRegisterDataViewModelFactory(private val thisModule: ModuleDefinition) : Lambda<CarRegisterDataViewModel>(1), Function1<ParameterList, CarRegisterDataViewModel> {
    override fun invoke(it: ParameterList): CarRegisterDataViewModel {
        // Kotlin evaluates these arguments left to right, so CarRegisterData is resolved first. If
        // any resolve call throws, or a cast does not match, the exception leaves invoke and no
        // view model is built. The ParameterList it is never read.
        return CarRegisterDataViewModel(thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", CarRegisterData::class, null, emptyParameterDefinition())) as CarRegisterData, thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", DisconnectDataPlugInteractor::class, null, emptyParameterDefinition())) as DisconnectDataPlugInteractor, thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", StartDongleServiceInteractor::class, null, emptyParameterDefinition())) as StartDongleServiceInteractor, thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", SaveIntInSharedPrefInteractor::class, null, emptyParameterDefinition())) as SaveIntInSharedPrefInteractor, thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", GetCustomerSettingsInteractor::class, null, emptyParameterDefinition())) as GetCustomerSettingsInteractor)
    }
}
