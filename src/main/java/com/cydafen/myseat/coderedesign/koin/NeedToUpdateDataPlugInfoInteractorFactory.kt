/*
 * Returns a new NeedToUpdateDataPlugInfoInteractor on each call from a stateless singleton, with
 * no dependencies resolved from Koin.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.NeedToUpdateDataPlugInfoInteractor
import org.koin.core.parameter.ParameterList

/**
 * Factory to generate an instance of NeedToUpdateDataPlugInfoInteractor with Koin
 * */
object NeedToUpdateDataPlugInfoInteractorFactory : (ParameterList) -> NeedToUpdateDataPlugInfoInteractor {
    /**
     * The ParameterList exists only to satisfy the function type and is not read.
     */
    override fun invoke(it: ParameterList): NeedToUpdateDataPlugInfoInteractor {
        return NeedToUpdateDataPlugInfoInteractor()
    }
}
