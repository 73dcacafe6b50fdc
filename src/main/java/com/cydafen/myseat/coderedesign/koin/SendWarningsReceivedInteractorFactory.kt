/*
 * Koin factory producing a SendWarningsReceivedInteractor whose only dependency is the Android
 * Context reached through the held module's androidContext extension.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.alerts.SendWarningsReceivedInteractor
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class SendWarningsReceivedInteractorFactory(private val module: ModuleDefinition) :
	Function1<ParameterList, SendWarningsReceivedInteractor> {

	override fun invoke(parameterList: ParameterList): SendWarningsReceivedInteractor {
		val module: ModuleDefinition = this@SendWarningsReceivedInteractorFactory.module
		// Each invoke yields a new instance and leaves the ParameterList unread.
		return SendWarningsReceivedInteractor(module.androidContext())
	}
}
