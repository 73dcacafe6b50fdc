/*
 * Creates a TripLocationManagerImpl for Koin from an Android Context looked up in the module's
 * instance registry. The incoming parameter list is ignored.
 */
package com.cydafen.myseat.coderedesign.koin

import android.content.Context
import com.cydafen.myseat.coderedesign.presentation.location.TripLocationManagerImpl
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class TripLocationManagerImplProvider(private val thisModule: ModuleDefinition) : Function1<ParameterList, TripLocationManagerImpl> {
    override fun invoke(it: ParameterList): TripLocationManagerImpl {
        // The Context is resolved from the registry rather than through androidContext(), so a
        // Context definition must be registered.
        val context = thisModule.koinContext.instanceRegistry.resolve<Context>(InstanceRequest("", Context::class, null, emptyParameterDefinition()))
        return TripLocationManagerImpl(context)
    }
}
