/*
 * Builds a CostMonitorChartHelper for the Koin container from the Android context registered with
 * Koin, plus a ResourceManager and TextFormatterUtils resolved from the same module.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.presentation.costmonitor.helpers.CostMonitorChartHelper
import com.cydafen.myseat.coderedesign.presentation.utils.TextFormatterUtils

import net.norlanex.localresmanager.ResourceManager

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class CostMonitorChartHelperDefinition(private val module: ModuleDefinition) : (ParameterList) -> CostMonitorChartHelper {
    override fun invoke(parameters: ParameterList): CostMonitorChartHelper {
        // The injection parameters are ignored, and the arguments follow the constructor order;
        // either lookup fails at resolution time if its type has no definition.
        return CostMonitorChartHelper(
            module.androidContext(),
            module.get<ResourceManager>(),
            module.get<TextFormatterUtils>()
        )
    }
}
