/*
 * Builds a CarManualViewModel for Koin by looking up its three dependencies in the module's
 * instance registry. The class is a plain function from a ParameterList to the view model. Koin
 * calls it each time the view model is requested, and each call resolves the dependencies again
 * and builds a new instance.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.manual.DownloadPdfWithParamsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.manual.GetPdfByTypeDBInteractor
import com.cydafen.myseat.coderedesign.presentation.carmanual.CarManualViewModel
import com.cydafen.myseat.coderedesign.presentation.utils.PermissionUtils
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Keeps the module definition so that the registry is reached through it only when invoke runs.
 */
internal class CarManualViewModelFactory(private val thisModule: ModuleDefinition):Function1<ParameterList, CarManualViewModel>{
    /**
     * The parameter list is ignored. Arguments are resolved left to right in the constructor's
     * order: the PDF lookup interactor, then the download interactor, then PermissionUtils.
     */
    override fun invoke(it: ParameterList): CarManualViewModel = CarManualViewModel(thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", GetPdfByTypeDBInteractor::class, null, emptyParameterDefinition())) as GetPdfByTypeDBInteractor, thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", DownloadPdfWithParamsInteractor::class, null, emptyParameterDefinition())) as DownloadPdfWithParamsInteractor, thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", PermissionUtils::class, null, emptyParameterDefinition())) as PermissionUtils)}
