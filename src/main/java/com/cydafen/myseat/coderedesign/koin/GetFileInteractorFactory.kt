/*
 * Builds a GetFileInteractor from the Context and FileUtils instances resolved from the module's
 * Koin registry each time it is invoked.
 */
package com.cydafen.myseat.coderedesign.koin

import android.content.Context
import com.cydafen.myseat.coderedesign.domain.interactors.storage.file.GetFileInteractor
import com.cydafen.myseat.coderedesign.presentation.utils.FileUtils
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Factory to generate an instance of GetFileInteractor with Koin
 * */
class GetFileInteractorFactory(private val module: ModuleDefinition) : (ParameterList) -> GetFileInteractor {
    /**
     * Ignores its ParameterList; both constructor arguments come from the registry.
     */
    override fun invoke(it: ParameterList): GetFileInteractor {
        // The lookup is by the Context class, so the interactor gets whatever instance is
        // registered under that exact type.
        val context = module.koinContext.instanceRegistry.resolve<Context>(
                InstanceRequest("", Context::class, null, emptyParameterDefinition()))
        val utils = module.koinContext.instanceRegistry.resolve<FileUtils>(
                InstanceRequest("", FileUtils::class, null, emptyParameterDefinition()))
        return GetFileInteractor(context, utils)
    }
}
