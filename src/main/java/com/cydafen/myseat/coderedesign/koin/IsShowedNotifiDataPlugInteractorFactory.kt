/*
 * Produces a fresh IsShowedNotifiDataPlugInteractor per call from a stateless singleton, without
 * resolving anything from Koin.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.IsShowedNotifiDataPlugInteractor
import org.koin.core.parameter.ParameterList

/**
 * Factory to generate an instance of IsShowedNotifiDataPlugInteractor with Koin
 * */
object IsShowedNotifiDataPlugInteractorFactory : (ParameterList) -> IsShowedNotifiDataPlugInteractor {
    /**
     * The ParameterList is ignored; the constructor takes no arguments.
     */
    override fun invoke(it: ParameterList): IsShowedNotifiDataPlugInteractor {
        return IsShowedNotifiDataPlugInteractor()
    }
}
