/*
 * Returns a new InitializeFlagsDataPlugInfoInteractor on each call from a stateless singleton
 * factory, with no registry lookups.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.InitializeFlagsDataPlugInfoInteractor
import org.koin.core.parameter.ParameterList

/**
 * Factory to generate an instance of InitializeFlagsDataPlugInfoInteractor with Koin
 * */
object InitializeFlagsDataPlugInfoInteractorFactory : (ParameterList) -> InitializeFlagsDataPlugInfoInteractor {
    /**
     * The ParameterList argument is unused, so callers cannot customise the created instance.
     */
    override fun invoke(it: ParameterList): InitializeFlagsDataPlugInfoInteractor {
        return InitializeFlagsDataPlugInfoInteractor()
    }
}
