/*
 * Supplies WarningLightsMapper to Koin through its no-argument constructor; as an object it needs
 * no module and ignores the injection parameters.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.presentation.utils.WarningLightsMapper

import org.koin.core.parameter.ParameterList

object WarningLightsMapperDefinition : (ParameterList) -> WarningLightsMapper {
    override fun invoke(parameters: ParameterList): WarningLightsMapper {
        return WarningLightsMapper()
    }
}
