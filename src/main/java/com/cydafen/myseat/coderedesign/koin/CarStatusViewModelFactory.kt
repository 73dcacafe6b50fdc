/*
 * Builds a CarStatusViewModel for Koin from six dependencies held in the module's instance
 * registry. The factory holds only the module definition, and all lookups happen inside invoke. So
 * a missing or mistyped registration shows up only when the view model is first requested, not
 * when the module is declared.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.alerts.GetAlertByCodeDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.alerts.GetAlertsDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dealers.GetFavoriteDealerDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.offers.GetOfferFromTagDBInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.OfferMapper
import com.cydafen.myseat.coderedesign.presentation.home.carstatus.CarStatusViewModel
import com.cydafen.myseat.coderedesign.presentation.utils.TextFormatterUtils
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Acts as a Function1 so it can be handed to Koin as a definition body that receives any
 * parameters given at injection.
 */
internal class CarStatusViewModelFactory(private val thisModule: ModuleDefinition):Function1<ParameterList, CarStatusViewModel>{
    /**
     * No injection parameters are used. Each request differs only by class, and the cast fails at
     * runtime if the registry returns another type. The order is alerts, alert by code, offer by
     * tag, favourite dealer, OfferMapper, then TextFormatterUtils. It must match the constructor's
     * positions, because several of these are distinct types only by name.
     */
    override fun invoke(it: ParameterList): CarStatusViewModel = CarStatusViewModel(thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", GetAlertsDBInteractor::class, null, emptyParameterDefinition())) as GetAlertsDBInteractor, thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", GetAlertByCodeDBInteractor::class, null, emptyParameterDefinition())) as GetAlertByCodeDBInteractor, thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", GetOfferFromTagDBInteractor::class, null, emptyParameterDefinition())) as GetOfferFromTagDBInteractor, thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", GetFavoriteDealerDBInteractor::class, null, emptyParameterDefinition())) as GetFavoriteDealerDBInteractor, thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", OfferMapper::class, null, emptyParameterDefinition())) as OfferMapper, thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", TextFormatterUtils::class, null, emptyParameterDefinition())) as TextFormatterUtils)}
