/*
 * Koin definition function that builds SettingsViewModel, the largest definition here: it passes
 * the Android Context followed by fourteen dependencies pulled from the Koin instance registry.
 * The dependencies cover notification settings (a remote getter, plus DB get, save and list save)
 * and offer-setting flags in the DB. They also cover customer settings updates, two data plug info
 * interactors and DataPlugManager, paired cars, an int from shared preferences, the
 * last-connection timestamp and UpdateSettingsMapper. Each invoke resolves all fourteen again
 * through the ModuleDefinition the class holds.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.interactors.account.UpdateCustomerSettingsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.GetDataPlugInfoSyncInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.GetFirstDataPlugInfoInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.subscriptions.GetTimestampLastConnectionInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.settings.GetNotificationsSettingsDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.settings.GetNotificationsSettingsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.settings.SaveNotificationsSettingsDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.settings.SaveNotificationsSettingsListInDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.settings.offers.IsOfferSettingsCheckedDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.settings.offers.SaveOfferSettingsCheckInDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.storage.shared.LoadIntFromSharedPrefInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetPairedCarsDBInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.UpdateSettingsMapper
import com.cydafen.myseat.coderedesign.presentation.settings.SettingsViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * thisModule supplies both the Android context, through Koin's androidContext extension, and the
 * koinContext whose instanceRegistry serves every other argument. It is the class's only state.
 */
internal class SettingsViewModelDefinition(private val thisModule: ModuleDefinition) :
  (ParameterList) -> SettingsViewModel {
  /**
   * Arguments are evaluated left to right, so androidContext() is fetched before any registry
   * lookup, and the fourteen lookups run in the constructor's parameter order. Every argument has
   * its own type, so reordering or adding a parameter in the SettingsViewModel constructor shows
   * up here as a compile error rather than a silent swap. Each lookup result passes through an as
   * cast, so a registry entry of the wrong type throws ClassCastException. Any failed lookup
   * partway stops construction with an exception, and no view model is returned.
   */
  override fun invoke(it: ParameterList): SettingsViewModel =
      SettingsViewModel(thisModule.androidContext(),
          thisModule.koinContext.instanceRegistry.resolve(
              InstanceRequest("", GetNotificationsSettingsInteractor::class, null,
                  emptyParameterDefinition())) as GetNotificationsSettingsInteractor,
          thisModule.koinContext.instanceRegistry.resolve(
              InstanceRequest("", UpdateCustomerSettingsInteractor::class, null,
                  emptyParameterDefinition())) as UpdateCustomerSettingsInteractor,
          thisModule.koinContext.instanceRegistry.resolve(
              InstanceRequest("", SaveNotificationsSettingsDBInteractor::class, null,
                  emptyParameterDefinition())) as SaveNotificationsSettingsDBInteractor,
          thisModule.koinContext.instanceRegistry.resolve(
              InstanceRequest("", SaveOfferSettingsCheckInDBInteractor::class, null,
                  emptyParameterDefinition())) as SaveOfferSettingsCheckInDBInteractor,
          thisModule.koinContext.instanceRegistry.resolve(
              InstanceRequest("", IsOfferSettingsCheckedDBInteractor::class, null,
                  emptyParameterDefinition())) as IsOfferSettingsCheckedDBInteractor,
          thisModule.koinContext.instanceRegistry.resolve(
              InstanceRequest("", SaveNotificationsSettingsListInDBInteractor::class, null,
                  emptyParameterDefinition())) as SaveNotificationsSettingsListInDBInteractor,
          thisModule.koinContext.instanceRegistry.resolve(
              InstanceRequest("", GetNotificationsSettingsDBInteractor::class, null,
                  emptyParameterDefinition())) as GetNotificationsSettingsDBInteractor,
          thisModule.koinContext.instanceRegistry.resolve(
              InstanceRequest("", GetDataPlugInfoSyncInteractor::class, null,
                  emptyParameterDefinition())) as GetDataPlugInfoSyncInteractor,
          thisModule.koinContext.instanceRegistry.resolve(
              InstanceRequest("", UpdateSettingsMapper::class, null,
                  emptyParameterDefinition())) as UpdateSettingsMapper,
          thisModule.koinContext.instanceRegistry.resolve(
              InstanceRequest("", DataPlugManager::class, null,
                  emptyParameterDefinition())) as DataPlugManager,
          thisModule.koinContext.instanceRegistry.resolve(
              InstanceRequest("", GetPairedCarsDBInteractor::class, null,
                  emptyParameterDefinition())) as GetPairedCarsDBInteractor,
          thisModule.koinContext.instanceRegistry.resolve(
              InstanceRequest("", LoadIntFromSharedPrefInteractor::class, null,
                  emptyParameterDefinition())) as LoadIntFromSharedPrefInteractor,
          thisModule.koinContext.instanceRegistry.resolve(
              InstanceRequest("", GetTimestampLastConnectionInteractor::class, null,
                  emptyParameterDefinition())) as GetTimestampLastConnectionInteractor,
          thisModule.koinContext.instanceRegistry.resolve(
              InstanceRequest("", GetFirstDataPlugInfoInteractor::class, null,
                  emptyParameterDefinition())) as GetFirstDataPlugInfoInteractor)
}
