/*
 * Supplies CostMonitorExpenseHelper to Koin by resolving a ResourceManager from the module and
 * passing it to the constructor, so ResourceManager must be defined in the container.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.presentation.costmonitor.helpers.CostMonitorExpenseHelper

import net.norlanex.localresmanager.ResourceManager

import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class CostMonitorExpenseHelperDefinition(private val module: ModuleDefinition) : (ParameterList) -> CostMonitorExpenseHelper {
    override fun invoke(parameters: ParameterList): CostMonitorExpenseHelper {
        return CostMonitorExpenseHelper(
            module.get<ResourceManager>()
        )
    }

}
