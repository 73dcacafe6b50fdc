/*
 * Koin factory that builds a SendOrRemoveDPUpdateInteractor from the Android Context obtained
 * through the held module's androidContext extension.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.alerts.SendOrRemoveDPUpdateInteractor
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class SendOrRemoveDPUpdateInteractorFactory(private val module: ModuleDefinition) :
	Function1<ParameterList, SendOrRemoveDPUpdateInteractor> {

	override fun invoke(parameterList: ParameterList): SendOrRemoveDPUpdateInteractor {
		val module: ModuleDefinition = this@SendOrRemoveDPUpdateInteractorFactory.module
		// A new interactor is created on each invoke; the ParameterList is not consulted.
		return SendOrRemoveDPUpdateInteractor(module.androidContext())
	}
}
