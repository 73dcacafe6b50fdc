/*
 * Builds a GetOfferFromTagDBInteractor for Koin, handing it the OfferManager resolved from the
 * owning module's instance registry whenever the provider is invoked.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.offers.GetOfferFromTagDBInteractor
import com.cydafen.myseat.oldcode.controller.OfferManager
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

class GetOfferFromTagDBInteractorProvider(private val module: ModuleDefinition) : ((ParameterList) -> GetOfferFromTagDBInteractor) {
    override fun invoke(p: ParameterList): GetOfferFromTagDBInteractor {
        // OfferManager is requested with an empty parameter definition on each call. If the
        // registry returns another type or null, the `as` cast throws and no interactor is
        // created.
        return GetOfferFromTagDBInteractor(module.koinContext.instanceRegistry.resolve(
                InstanceRequest("",OfferManager::class,null, emptyParameterDefinition())) as OfferManager)
    }
}
