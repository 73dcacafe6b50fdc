/*
 * Builds a GenericModalWithSwitchViewModel for Koin by resolving its one dependency,
 * SaveBooleanInSharedPrefInteractor, by class from the module's instance registry.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.storage.shared.SaveBooleanInSharedPrefInteractor
import com.cydafen.myseat.coderedesign.presentation.parking.GenericModalWithSwitchViewModel
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class GenericModalWithSwitchViewModelDefinition (
    private val thisModule: ModuleDefinition
): Function1<ParameterList, GenericModalWithSwitchViewModel> {

    /**
     * The incoming ParameterList is not read. The trailing comma after the only named argument
     * adds no parameter, so a second dependency needs its own resolve call here.
     */
    override fun invoke(it: ParameterList): GenericModalWithSwitchViewModel =
        GenericModalWithSwitchViewModel(
            saveBooleanInSharedPrefInteractor = thisModule.koinContext.instanceRegistry.resolve<SaveBooleanInSharedPrefInteractor>(InstanceRequest("", SaveBooleanInSharedPrefInteractor::class, null, emptyParameterDefinition())),
        )

}
