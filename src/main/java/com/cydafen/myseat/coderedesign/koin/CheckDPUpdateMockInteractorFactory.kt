/*
 * Builds a CheckDPUpdateMockInteractor for Koin by pulling its four collaborators out of the
 * module's instance registry and handing them straight to the constructor.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.alerts.SendOrRemoveDPUpdateInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.ShowedNotifDataPlugInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.mock.CheckDPUpdateMockInteractor
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Koin calls this function object with a ParameterList when it needs the interactor; thisModule
 * supplies the koinContext whose instanceRegistry answers every lookup below.
 */
internal class CheckDPUpdateMockInteractorFactory (private val thisModule : ModuleDefinition): Function1<ParameterList,CheckDPUpdateMockInteractor> {
    override fun invoke(it: ParameterList): CheckDPUpdateMockInteractor {
        // Kotlin evaluates the arguments left to right, so the four lookups run in constructor
        // order, and the first one that throws stops the rest. Each result is cast with as, which
        // throws ClassCastException if the registry hands back an object of another type. The
        // constructor takes nothing from the ParameterList.
        return CheckDPUpdateMockInteractor(
			thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", SendOrRemoveDPUpdateInteractor::class , null, emptyParameterDefinition())) as com.cydafen.myseat.coderedesign.domain.interactors.alerts.SendOrRemoveDPUpdateInteractor,
			thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", ShowedNotifDataPlugInteractor::class , null, emptyParameterDefinition())) as com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.ShowedNotifDataPlugInteractor,
			thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.IsShowedNotifiDataPlugInteractor::class , null, emptyParameterDefinition())) as com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.IsShowedNotifiDataPlugInteractor,
			thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.IsAuthorizeToUpdateDataPlugInfoInteractor::class , null, emptyParameterDefinition())) as com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.IsAuthorizeToUpdateDataPlugInfoInteractor
		)
	}

}
