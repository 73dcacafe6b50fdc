/*
 * Gives Koin a factory for DownloadCountryViewModel whose only dependency is the Android Context
 * held in the module's instance registry.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.presentation.selectcountry.DownloadCountryViewModel
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class DownloadCountryViewModelDefinition(
    private val thisModule: ModuleDefinition
) : Function1<ParameterList, DownloadCountryViewModel> {
  /**
   * Ignores the ParameterList and casts the resolved instance to android.content.Context before
   * passing it on.
   */
  override fun invoke(it: ParameterList): DownloadCountryViewModel =
      DownloadCountryViewModel(thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("",
      android.content.Context::class, null, emptyParameterDefinition())) as android.content.Context)
}
