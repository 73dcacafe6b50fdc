/*
 * Creates a StartDongleServiceInteractor from the Android Context, ApplicationUtils, a
 * GetVehiclesWithDataPlugInteractor and PermissionUtils. Apart from the Context, each comes from a
 * class-based lookup in the module's Koin registry.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.dongle.StartDongleServiceInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetVehiclesWithDataPlugInteractor
import com.cydafen.myseat.coderedesign.presentation.utils.ApplicationUtils
import com.cydafen.myseat.coderedesign.presentation.utils.PermissionUtils

import org.koin.android.ext.koin.androidContext
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Keeps the module for both androidContext() and the registry lookups.
 */
internal class StartDongleServiceInteractorProvider(
    private val thisModule: ModuleDefinition
) : Function1<ParameterList, StartDongleServiceInteractor> {
    /**
     * Context comes first, then ApplicationUtils, GetVehiclesWithDataPlugInteractor and
     * PermissionUtils in that order; a failed lookup or cast stops invoke before the interactor
     * exists.
     */
    override fun invoke(it: ParameterList): StartDongleServiceInteractor = StartDongleServiceInteractor(thisModule.androidContext(), thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", ApplicationUtils::class, null, emptyParameterDefinition())) as ApplicationUtils,thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", GetVehiclesWithDataPlugInteractor::class, null, emptyParameterDefinition())) as GetVehiclesWithDataPlugInteractor,thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", PermissionUtils::class, null, emptyParameterDefinition())) as PermissionUtils)
}
