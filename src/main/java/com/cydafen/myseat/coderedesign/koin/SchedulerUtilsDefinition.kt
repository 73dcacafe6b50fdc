/*
 * Supplies SchedulerUtils to Koin, constructing it with the Android context registered in the
 * container; the parameter list passed on injection is ignored.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.presentation.alarm.SchedulerUtils

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class SchedulerUtilsDefinition(private val module: ModuleDefinition) : (ParameterList) -> SchedulerUtils {
    override fun invoke(parameters: ParameterList): SchedulerUtils {
        return SchedulerUtils(
            module.androidContext()
        )
    }

}
