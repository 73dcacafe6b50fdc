/*
 * Creates a new ShowedNotifDataPlugInteractor per invocation from a stateless singleton, with no
 * registry lookups.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.ShowedNotifDataPlugInteractor
import org.koin.core.parameter.ParameterList

/**
 * Factory to generate an instance of ShowedNotifDataPlugInteractor with Koin
 * */
object ShowedNotifDataPlugInteractorFactory : (ParameterList) -> ShowedNotifDataPlugInteractor {
    /**
     * The ParameterList is ignored; the constructor takes nothing.
     */
    override fun invoke(it: ParameterList): ShowedNotifDataPlugInteractor {
        return ShowedNotifDataPlugInteractor()
    }
}
