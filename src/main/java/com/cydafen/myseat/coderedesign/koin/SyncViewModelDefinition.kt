/*
 * Koin definition function that builds the SyncViewModel from two interactors resolved from the
 * module's Koin registry: the favorite-dealer DB interactor and the maintenance-init interactor.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.dealers.GetFavoriteDealerDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.maintenanceinit.GetMaintenanceInitInteractor
import com.cydafen.myseat.coderedesign.presentation.sync.SyncViewModel
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Keeps only the ModuleDefinition, which is read afresh on every invoke.
 */
internal class SyncViewModelDefinition(private val thisModule: ModuleDefinition) :
  (ParameterList) -> SyncViewModel {
  /**
   * GetFavoriteDealerDBInteractor resolves before GetMaintenanceInitInteractor. An unregistered or
   * mistyped entry for either stops construction with an exception.
   */
  override fun invoke(it: ParameterList): SyncViewModel = SyncViewModel(
      thisModule.koinContext.instanceRegistry.resolve(
          InstanceRequest("", GetFavoriteDealerDBInteractor::class, null,
              emptyParameterDefinition())) as GetFavoriteDealerDBInteractor,
      thisModule.koinContext.instanceRegistry.resolve(
          InstanceRequest("", GetMaintenanceInitInteractor::class, null,
              emptyParameterDefinition())) as GetMaintenanceInitInteractor)
}
