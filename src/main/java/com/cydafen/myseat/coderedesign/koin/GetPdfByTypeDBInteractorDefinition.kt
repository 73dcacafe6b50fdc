/*
 * Builds a GetPdfByTypeDBInteractor for Koin; it has no dependencies, so it is a stateless object.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.manual.GetPdfByTypeDBInteractor
import org.koin.core.parameter.ParameterList

@Suppress("RemoveExplicitTypeArguments")
internal object GetPdfByTypeDBInteractorDefinition :
    Function1<ParameterList, GetPdfByTypeDBInteractor> {
    /**
     * The parameters are ignored, and every call constructs a new interactor.
     */
    override fun invoke(it: ParameterList): GetPdfByTypeDBInteractor = GetPdfByTypeDBInteractor()
}
