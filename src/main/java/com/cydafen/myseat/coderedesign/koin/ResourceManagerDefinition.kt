/*
 * Provides ResourceManager to Koin by delegating to ResourceManager.getInstance with the Android
 * context registered in the container, instead of calling a constructor directly.
 */
package com.cydafen.myseat.coderedesign.koin

import net.norlanex.localresmanager.ResourceManager

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class ResourceManagerDefinition(private val module: ModuleDefinition) : (ParameterList) -> ResourceManager {
    override fun invoke(parameters: ParameterList): ResourceManager {
        return ResourceManager.getInstance(module.androidContext())
    }
}
