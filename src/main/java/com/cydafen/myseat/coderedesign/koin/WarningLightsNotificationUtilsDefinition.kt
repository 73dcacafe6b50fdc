/*
 * Produces WarningLightsNotificationUtils for Koin from the Android context registered with the
 * container and a WarningLightsMapper resolved from the module, a type that
 * WarningLightsMapperDefinition is able to provide.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.presentation.utils.WarningLightsMapper
import com.cydafen.myseat.coderedesign.presentation.utils.WarningLightsNotificationUtils

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class WarningLightsNotificationUtilsDefinition(private val module: ModuleDefinition) : (ParameterList) -> WarningLightsNotificationUtils {
    override fun invoke(parameters: ParameterList): WarningLightsNotificationUtils {
        // The mapper lookup fails at resolution time if the container has no WarningLightsMapper
        // definition.
        return WarningLightsNotificationUtils(
            module.androidContext(),
            module.get<WarningLightsMapper>()
        )
    }

}
