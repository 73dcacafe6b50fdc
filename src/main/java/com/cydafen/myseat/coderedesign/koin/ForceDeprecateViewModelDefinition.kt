/*
 * Builds a ForceDeprecateViewModel for Koin by resolving a SavedStateHandle from the module's
 * instance registry and passing it as the only constructor argument.
 */
package com.cydafen.myseat.coderedesign.koin

import androidx.lifecycle.SavedStateHandle
import com.cydafen.myseat.coderedesign.presentation.forceDeprecate.ForceDeprecateViewModel
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class ForceDeprecateViewModelDefinition (
    private val thisModule: ModuleDefinition
): Function1<ParameterList, ForceDeprecateViewModel> {

    /**
     * The request carries an empty parameter definition and the incoming ParameterList is ignored,
     * so the SavedStateHandle lookup receives no arguments from this call.
     */
    override fun invoke(it: ParameterList): ForceDeprecateViewModel =
        ForceDeprecateViewModel(thisModule.koinContext.instanceRegistry.resolve<SavedStateHandle>(
            InstanceRequest(
                "",
                SavedStateHandle::class,
                null,
                emptyParameterDefinition()
            )
        ))

}
