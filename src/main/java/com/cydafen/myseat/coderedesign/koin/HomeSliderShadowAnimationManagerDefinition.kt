/*
 * Creates a HomeSliderShadowAnimationManager from the Android context registered with Koin; no
 * other dependency is needed, and the injection parameters are unused.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.presentation.utils.HomeSliderShadowAnimationManager

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class HomeSliderShadowAnimationManagerDefinition(private val module: ModuleDefinition) : (ParameterList) -> HomeSliderShadowAnimationManager {

    override fun invoke(parameters: ParameterList): HomeSliderShadowAnimationManager {
        // Requires the Android context to have been set when Koin started.
        return HomeSliderShadowAnimationManager(
            module.androidContext()
        )
    }

}
