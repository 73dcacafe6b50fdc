/*
 * Assembles a CheckDPUpdateInteractor by resolving its five collaborators from the Koin instance
 * registry of the module given at construction, then passing them to its constructor. The lookups
 * run inside invoke, on every request, not when the factory is created, so the collaborator
 * definitions only need to be registered by the time the first CheckDPUpdateInteractor is
 * requested. Whether each collaborator is shared or freshly built depends on how its type is
 * registered; this factory only asks the registry.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.alerts.SendOrRemoveDPUpdateInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.CheckDPUpdateInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.IsAuthorizeToUpdateDataPlugInfoInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.IsShowedNotifiDataPlugInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.ShowedNotifDataPlugInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.UpdateDataPlugInteractor
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Factory to generate an instance of CheckDPUpdateInteractor with Koin
 * */
class CheckDPUpdateInteractorFactory(private val module: ModuleDefinition) : (ParameterList) -> CheckDPUpdateInteractor {
    /**
     * Parameters passed to the injection call are ignored; every constructor argument comes from
     * the registry.
     */
    override fun invoke(it: ParameterList): CheckDPUpdateInteractor {
        // Each request names only the class and passes an empty parameter definition, so no
        // caller-supplied values reach any collaborator.
        val sendOrRemove = module.koinContext.instanceRegistry.resolve<SendOrRemoveDPUpdateInteractor>(
                InstanceRequest("", SendOrRemoveDPUpdateInteractor::class, null, emptyParameterDefinition()))
        val showedNotif = module.koinContext.instanceRegistry.resolve<ShowedNotifDataPlugInteractor>(
                InstanceRequest("", ShowedNotifDataPlugInteractor::class, null, emptyParameterDefinition()))
        val isShowedNotif = module.koinContext.instanceRegistry.resolve<IsShowedNotifiDataPlugInteractor>(
                InstanceRequest("", IsShowedNotifiDataPlugInteractor::class, null, emptyParameterDefinition()))
        val isAuthorize = module.koinContext.instanceRegistry.resolve<IsAuthorizeToUpdateDataPlugInfoInteractor>(
                InstanceRequest("", IsAuthorizeToUpdateDataPlugInfoInteractor::class, null, emptyParameterDefinition()))
        // If this type is served by UpdateDataPlugInteractorFactory, resolving it runs that
        // factory too, which resolves SendOrRemoveDPUpdateInteractor a second time within the same
        // call.
        val updateDataPlug = module.koinContext.instanceRegistry.resolve<UpdateDataPlugInteractor>(
                InstanceRequest("", UpdateDataPlugInteractor::class, null, emptyParameterDefinition()))
        // The lookups are independent of one another, so their order does not change the result;
        // only the positional order here has to match the constructor.
        return CheckDPUpdateInteractor(sendOrRemove, showedNotif, isShowedNotif, isAuthorize, updateDataPlug)
    }
}
