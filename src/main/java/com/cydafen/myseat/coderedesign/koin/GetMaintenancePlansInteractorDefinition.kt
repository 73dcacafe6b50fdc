/*
 * Builds a GetMaintenancePlansInteractor for Koin by resolving a VehicleAdapter and a
 * CountryAndLanguageMapper from the module's registry each time it is invoked. It shares the
 * mapper type with the country-and-language definition, so both depend on that single
 * registration.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.maintenance.GetMaintenancePlansInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.CountryAndLanguageMapper
import com.cydafen.myseat.services.endpoints.adapter.VehicleAdapter
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * This only silences the IDE inspection on the explicit resolve type arguments.
 */
@Suppress("RemoveExplicitTypeArguments")
internal class GetMaintenancePlansInteractorDefinition(private val module: ModuleDefinition) :
    Function1<ParameterList, GetMaintenancePlansInteractor> {
    /**
     * The adapter comes before the mapper, in constructor order. Each lookup uses an empty
     * parameter definition rather than the incoming list.
     */
    override fun invoke(it: ParameterList): GetMaintenancePlansInteractor = GetMaintenancePlansInteractor(
        module.koinContext.instanceRegistry.resolve<VehicleAdapter>(
            InstanceRequest("", VehicleAdapter::class, null, emptyParameterDefinition())
        ),
        module.koinContext.instanceRegistry.resolve<CountryAndLanguageMapper>(
            InstanceRequest(
                "",
                CountryAndLanguageMapper::class,
                null,
                emptyParameterDefinition()
            )
        )
    )
}
