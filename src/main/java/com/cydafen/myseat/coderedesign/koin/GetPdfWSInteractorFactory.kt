/*
 * Builds a GetPdfWSInteractor for Koin from a VehicleAdapter and a PdfGeneratorMapper, both
 * resolved from the held module's instance registry on every invoke; the ParameterList is ignored.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.accidentreport.GetPdfWSInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.PdfGeneratorMapper
import com.cydafen.myseat.services.endpoints.adapter.VehicleAdapter
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class GetPdfWSInteractorFactory(private val module: ModuleDefinition) :
	Function1<ParameterList, GetPdfWSInteractor> {

	override fun invoke(parameterList: ParameterList): GetPdfWSInteractor {
		val module: ModuleDefinition = this@GetPdfWSInteractorFactory.module
		// Resolved values are cast and passed in constructor order, VehicleAdapter then
		// PdfGeneratorMapper; a result of another type throws ClassCastException here.
		return GetPdfWSInteractor(module.koinContext.instanceRegistry.resolve(InstanceRequest("", VehicleAdapter::class, null, emptyParameterDefinition())) as VehicleAdapter, module.koinContext.instanceRegistry.resolve(InstanceRequest("", PdfGeneratorMapper::class, null, emptyParameterDefinition())) as PdfGeneratorMapper)
	}
}
