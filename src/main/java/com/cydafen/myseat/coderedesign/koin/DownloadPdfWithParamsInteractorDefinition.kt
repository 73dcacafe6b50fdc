/*
 * Builds a DownloadPdfWithParamsInteractor for Koin, passing in the Android context taken from the
 * module this definition was created with.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.manual.DownloadPdfWithParamsInteractor
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

@Suppress("RemoveExplicitTypeArguments")
internal class DownloadPdfWithParamsInteractorDefinition(private val module: ModuleDefinition) :
    Function1<ParameterList, DownloadPdfWithParamsInteractor> {
    /**
     * androidContext() looks up the Context registered in the module's Koin context, so Android
     * startup must have provided one before this runs.
     */
    override fun invoke(it: ParameterList): DownloadPdfWithParamsInteractor =
        DownloadPdfWithParamsInteractor(module.androidContext())
}
