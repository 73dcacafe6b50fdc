package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.viewentity.general.CarRegisterData

import org.koin.core.parameter.ParameterList

/**
 * Dependency injection definition for CarRegisterData view entity.
 */
internal class CarRegisterDataDefinition : Function1<ParameterList, CarRegisterData> {
    /**
     * Creates and provides an instance of CarRegisterData.
     *
     * @param it Parameter list (not used)
     * @return A new CarRegisterData instance with default values
     */
    override fun invoke(it: ParameterList): CarRegisterData {
        // Each call builds a new CarRegisterData with its default values; the parameter list is
        // ignored, so nothing passed at injection time reaches it.
        return CarRegisterData()
    }
}
