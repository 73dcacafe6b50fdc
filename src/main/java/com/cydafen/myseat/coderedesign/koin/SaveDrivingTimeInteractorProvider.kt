/*
 * Lets Koin create a SaveDrivingTimeInteractor, which needs no dependencies.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.dongle.subscriptions.SaveDrivingTimeInteractor

import org.koin.core.parameter.ParameterList

/**
 * Declared as an object because it reads nothing from a module, so one shared instance can serve
 * every call.
 */
internal object SaveDrivingTimeInteractorProvider : Function1<ParameterList, SaveDrivingTimeInteractor> {
    override fun invoke(it: ParameterList): SaveDrivingTimeInteractor = SaveDrivingTimeInteractor()
}
