package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.helpers.dongle.DongleConstants

import org.koin.core.parameter.ParameterList

/**
 * Dependency injection definition for DongleConstants class.
 *
 * This class defines how to create and provide DongleConstants instances.
 */
internal class DongleConstantsDefinition : Function1<ParameterList, DongleConstants> {
    /**
     * Creates and provides an instance of DongleConstants.
     *
     * @param it Parameter list (not used)
     * @return A new DongleConstants instance
     */
    override fun invoke(it: ParameterList): DongleConstants {
        // DongleConstants takes no dependencies, and the parameter list is ignored; every call
        // returns a new instance.
        return DongleConstants()
    }
}
