/*
 * Registers how each domain interactor is built, as factories in one Koin module, so every request
 * for an interactor produces a new instance. Entries come in three shapes: an inline lambda that
 * calls a constructor and fills its parameters with get(), a definition value that receives this
 * module, and a definition value that receives nothing. Nothing in the block runs a constructor at
 * load time; each lambda or definition runs only when its type is requested. The dependencies
 * filled by get() must come from other loaded modules. The entries that call androidContext() also
 * need Koin to have been started with an Android context.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.accidentreport.DeleteAccidentReportByIdDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.accidentreport.GetAccidentReportByIdDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.accidentreport.GetAllAccidentReportDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.accidentreport.GetPdfWSInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.accidentreport.SaveAccidentReportBDInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.account.CreateCustomerInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.account.DeleteCustomerAvatarInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.account.GetConsentsFromWSInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.account.GetCustomerInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.account.GetCustomerPermissionsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.account.GetCustomerSettingsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.account.GetUserEntityFromUserResponseDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.account.GetUserProfileDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.account.GetUserProfileSyncDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.account.SaveInDBCustomerPermissionsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.account.UpdateCustomerAvatarDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.account.UpdateCustomerAvatarWSInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.account.UpdateCustomerDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.account.UpdateCustomerSettingsConsentsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.account.UpdateCustomerSettingsFlowInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.account.UpdateCustomerSettingsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.account.UpdateCustomerWSInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.alerts.GetAlertByCodeDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.alerts.GetAlertsDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.alerts.GetNotificationsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.alerts.RemoveAlertsDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.alerts.RemoveOldNotificationsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.alerts.SendAlertToBEInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.alerts.SendOrRemoveDPUpdateInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.alerts.SendOrRemoveNotificationInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.alerts.SendWarningsReceivedInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.alerts.UpdateAlertsEntityInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.bookappointment.SaveBookAppointmentWSInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.carmetrics.GetDashboardCarMetricsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.consents.GetConsentsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.costmonitor.DeleteExpenseInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.costmonitor.GetAnnualExpensesInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.costmonitor.GetMonthlyExpensesInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.country.GetAdditionalConsentFromSharedPrefInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.country.GetCountryAndLanguageInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.country.GetCountryInformationDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.country.GetCountryInformationInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dealers.GetAllDealersDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dealers.GetDealersByLocationDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dealers.GetDealersByLocationWithoutFavFirstDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dealers.GetDealesByNameDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dealers.GetFavoriteDealerDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dealers.GetNearestDealerDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dealers.GetPlacesByNameInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dealers.IsFavDealerDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dealers.SaveFavoriteDealerDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.BluetoothIsPairedInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.DataPlugAuthenticationByPinInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.DataPlugAuthenticationByTokenInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.DataPlugGetVehicleIdentificationNumberInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.DataPlugReadSignalInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.DataPlugResetConnectionInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.DataPlugSearchInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.DataPlugStopScanInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.DataPlugSubscribeSignalInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.DisconnectDataPlugInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.SetAllUpdateNeededDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.StartDongleServiceInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.AuthorizeToUpdateDataPlugInfoInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.CheckDPUpdateInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.GetDataPlugConnectedInfoSyncInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.GetDataPlugInfoInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.GetDataPlugInfoSyncInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.GetFirstDataPlugInfoInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.InitializeFlagsDataPlugInfoInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.IsAuthorizeToUpdateDataPlugInfoInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.IsShowedNotifiDataPlugInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.NeedToUpdateDataPlugInfoInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.ShowedNotifDataPlugInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.StoreDataPlugInfoInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.UpdateDataPlugInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.mock.CheckDPUpdateMockInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.devicesdiscovered.GetDevicesDiscoveredInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.devicesdiscovered.SaveDeviceDiscoveredInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.subscriptions.GetSignalsFromDbInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.subscriptions.GetTimestampLastConnectionAlertsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.subscriptions.GetTimestampLastConnectionInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.subscriptions.ManageDashboardIndicatorsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.subscriptions.SaveDrivingTimeInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.subscriptions.SaveSignalInDbInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.subscriptions.SaveSubscriptionInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.subscriptions.SaveTimestampLastConnectionInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.expense.EditExpenseInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.expense.GetAddExpenseInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.forceDeprecate.GetForceDeprecateInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.forceupdate.GetForceUpdateInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.healthcheck.GetHealthCheckInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.help.RoadAssistanceInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.maintenance.GetMaintenancePlansDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.maintenance.GetMaintenancePlansInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.maintenance.GetMaintenanceServiceInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.maintenance.StoreMaintenancePlansDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.maintenanceinit.GetMaintenanceInitInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.manual.DownloadPdfWithParamsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.manual.GetPdfByTypeDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.CreateHomeDataInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.CreateTripDataInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.DeleteSentTripDataInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.DeleteTripDataInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.DeleteTripDetailInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.GetAllTripsDataInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.GetAverageSpeedInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.GetHomeDataInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.GetMonthlyMetricsDataInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.GetStatisticsInfoDataInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.GetTripDataInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.GetTripDetailWSInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.GetTripsListInfoDataInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.GetYearlyMetricsDataInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.SaveSignalsFromServiceInDbInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.SendTripDataWSInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.TripsReportFlowInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.UpdateFuelCostInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.UpdateHomeDataInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.UpdateTripDataInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.offers.GetAllOffersDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.offers.GetAllOffersWSInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.offers.GetOfferFromTagDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.offers.GetOffersInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.offers.StoreOffersFilterDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.parking.DeleteParkingLocationDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.parking.GetParkingInfoAsyncDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.parking.GetParkingInfoDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.parking.IObtainLocationAndStoreParkingDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.parking.ObtainLocationAndStoreParkingDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.parking.SaveParkingInfoDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.parking.SaveParkingNotesDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.parking.SetAlertParkingInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.parking.ShowRememberNotificationInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.parking.UnsetAlertParkingInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.sendpdu.ConfigPDUInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.sendpdu.FingerPrintInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.sendpdu.SendMeasurementsPDUInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.sendpdu.WarningsPDUInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.service.RestartServiceInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.settings.GetDataPlugUpdateWSInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.settings.GetNotificationsSettingsDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.settings.GetNotificationsSettingsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.settings.SaveNotificationsSettingsDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.settings.SaveNotificationsSettingsListInDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.settings.offers.IsOfferSettingsCheckedDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.settings.offers.SaveOfferSettingsCheckInDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.storage.file.GetFileInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.storage.file.SaveFileInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.storage.shared.LoadBooleanFromSharedPrefInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.storage.shared.LoadIntFromSharedPrefInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.storage.shared.SaveBooleanInSharedPrefInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.storage.shared.SaveIntInSharedPrefInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.storage.shared.SaveLongInSharedPrefInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.termsconditions.GetAcceptanceInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.termsconditions.GetTermsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.termsconditions.UpdateTermsConditionsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.termsconditions.UpdateTermsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.text.GetCMSTextsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.trackingconsents.GetTrackingConsentsInfoInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.trackingconsents.GetTrackingConsentsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.user.GetUserProfileInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.AddVehicleInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.DeleteVehicleByVinDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.DeleteVehicleDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.DeleteVehicleWSInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetConnectedToDataPlugVehicleInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetExpensesMonthlyWSInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetExpensesYearlyWSInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetFirstExpenseWSInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetPairedCarsDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetUserFavouriteVehicleDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetUserVehiclesDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetVehicleByVinDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetVehicleByVinInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetVehicleUrlsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetVehiclesWithDataPlugInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetVinInformationInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.StoreAllCarsAsUnpairedInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.StoreVehicleDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.StoreVehicleWithCarNameInDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.StoreVehiclesUrlDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.UpdateExtraVehicleFieldsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.VehicleRegistrationFlowInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.VehicleRegistrationInteractor

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module.module

// Instantiation definitions for Interactors.

// Factory: Returns a new instance every time it's invoked.

val interactorModule = module {
    // The type that get() looks up comes from the constructor parameter it fills. If that
    // parameter's type changes, a different definition is looked up, with no edit needed here.
    factory { GetForceUpdateInteractor(get()) }
    // Each definition is keyed by the concrete class its definition builds, with no extra binding.
    // Callers must request exactly that class; asking for a supertype or interface it implements
    // does not find it.
    factory(definition = GetForceDeprecateInteractorFactory(this))
    // This definition object is constructed once, when the module block runs, and only its
    // invocation happens per request. Any field it holds is therefore shared by every interactor
    // it produces.
    factory(definition = SaveBooleanInSharedPrefInteractorProvider(this))
    // Nothing is resolved here because the constructor takes no arguments. Whatever this class uses
    // must be obtained inside the class itself, not injected.
    factory(definition = UpdateTermsConditionsInteractorProvider)
    // Definition order within the block does not matter, since every dependency is resolved lazily
    // when the interactor is requested. An interactor may depend on one defined further down.
    factory(definition = GetCustomerInteractorProvider(this))
    // The country information interactor and its DB variant two lines down are separate classes
    // with separate definitions. A caller asking for one never receives the other.
    factory(definition = GetCountryInformationInteractorDefinition(this))
    // Inside module { }, this is the module definition receiver. That receiver is what gets passed
    // here, not a Context and not an already resolved dependency.
    factory(definition = GetCountryAndLanguageInteractorDefinition(this))
    // Referenced without a call, so no new definition object is made here. The same value serves
    // every request, and it is handed no module.
    factory(definition = GetCountryInformationDBInteractorDefinition)
    // UpdateTermsInteractor is registered apart from UpdateTermsConditionsInteractor above. The
    // two are distinct types, so each caller requests the one it needs.
    factory(definition = UpdateTermsInteractorFactory)
    // get() runs inside the lambda. If no loaded module defines the constructor's parameter type,
    // the failure surfaces only when this interactor is requested, not when the module loads.
    factory { UpdateCustomerWSInteractor(get()) }
    // An empty constructor call looks nothing up. Each request yields its own object, so two
    // callers never hold the same instance.
    factory { UpdateCustomerAvatarDBInteractor() }
    factory(definition = UpdateCustomerSettingsInteractorFactory(this))
    // The avatar WS interactor gets the module, while its DB counterpart above is built inline
    // with no arguments. Both end up keyed by their own classes all the same.
    factory(definition = UpdateCustomerAvatarWSInteractorFactory(this))
    factory(definition = UpdateCustomerDBInteractorFactory)
    // Deleting an avatar has its own definition, separate from the WS and DB update entries. A
    // screen that updates and deletes requests each type on its own.
    factory(definition = DeleteCustomerAvatarInteractorFactory(this))
    factory(definition = GetCustomerSettingsInteractorFactory(this))
    // Like the other entries without (this), this definition is handed no module, so it has no
    // module reference passed in from here.
    factory(definition = GetUserEntityFromUserResponseDBInteractorFactory)
    factory(definition = GetUserProfileDBInteractorFactory)
    factory(definition = GetUserProfileInteractorFactory)
    factory(definition = GetUserFavouriteVehicleDBInteractorFactory)
    factory(definition = GetAllDealersDBInteractorFactory)
    factory(definition = GetNearestDealerDBInteractorFactory)
    // This and the next line are two distinct dealer-by-location types. Which variant a caller
    // gets depends only on the class it asks for; neither acts as a fallback for the other.
    factory(definition = GetDealersByLocationDBInteractorFactory(this))
    factory(definition = GetDealersByLocationWithoutFavFirstDBInteractorFactory(this))
    factory(definition = SaveFavoriteDealerDBInteractorFactory)
    // The Provider, Factory and Definition suffixes are used interchangeably in this block. Every
    // one is passed as definition = and wrapped by factory, so the suffix implies no different
    // lifetime.
    factory(definition = GetDealesByNameDBInteractorProvider)
    factory(definition = GetPlacesByNameInteractorProvider)
    factory(definition = CreateCustomerInteractorProvider(this))
    factory(definition = GetFavoriteDealerDBInteractorProvider)
    factory(definition = GetUserVehiclesDBInteractorProvider)
    factory(definition = GetPairedCarsDBInteractorProvider)
    // Looking up a vehicle by VIN here is a different type from the DB lookup registered further
    // down, so callers choose the source by the class they request.
    factory(definition = GetVehicleByVinInteractorProvider(this))
    factory(definition = VehicleRegistrationInteractorProvider(this))
    factory(definition = StoreVehicleDBInteractorProvider)
    factory(definition = UpdateExtraVehicleFieldsInteractorProvider(this))
    factory(definition = DeleteVehicleDBInteractorProvider)
    // The WS delete receives the module while the DB delete above does not. Removing a vehicle in
    // both places means requesting both interactors.
    factory(definition = DeleteVehicleWSInteractorProvider(this))
    factory(definition = GetAlertsDBInteractorProvider)
    factory(definition = GetAlertByCodeDBInteractorProvider)
    factory(definition = GetOfferFromTagDBInteractorProvider(this))
    // A fresh interactor is built per request, but the object resolved for it follows its own
    // definition. If that definition is shared, all these data-plug interactors work on the
    // same underlying instance despite being factories.
    factory(definition = DataPlugSubscribeSignalInteractorDefinition(this))
    // Every data-plug entry in this group receives the module and produces a new interactor per
    // request. No interactor instance outlives the caller that asked for it.
    factory(definition = DataPlugReadSignalInteractorDefinition(this))
    factory(definition = DataPlugSearchInteractorDefinition(this))
    factory(definition = DataPlugStopScanInteractorDefinition(this))
    factory(definition = DataPlugAuthenticationByPinInteractorDefinition(this))
    factory(definition = DataPlugAuthenticationByTokenInteractorDefinition(this))
    factory(definition = DataPlugGetVehicleIdentificationNumberInteractorDefinition(this))
    // From here the suffix changes to Provider, but the registration is identical to the
    // Definition entries just above.
    factory(definition = DataPlugResetConnectionInteractorProvider(this))
    factory(definition = SaveDeviceDiscoveredInteractorProvider(this))
    factory(definition = GetDevicesDiscoveredInteractorProvider(this))
    factory(definition = SaveSubscriptionInteractorProvider(this))
    factory(definition = DisconnectDataPlugInteractorProvider(this))
    factory(definition = StartDongleServiceInteractorProvider(this))
    factory(definition = ManageDashboardIndicatorsInteractorProvider(this))
    // Unlike its neighbours in the subscription group, this definition is handed no module.
    factory(definition = SaveDrivingTimeInteractorProvider)
    factory(definition = SaveSignalInDbInteractorDefinition(this))
    factory(definition = GetVehicleByVinDBInteractorDefinition)
    // Finding the vehicle connected to the data plug is registered apart from the plain VIN lookup
    // on the line before. The two are not interchangeable at injection points.
    factory(definition = GetConnectedToDataPlugVehicleInteractorDefinition(this))
    factory(definition = GetVehiclesWithDataPlugInteractorDefinition)
    factory(definition = GetMaintenancePlansInteractorDefinition(this))
    factory(definition = GetMaintenancePlansDBInteractorDefinition)
    factory(definition = StoreMaintenancePlansDBInteractorDefinition)
    // The monthly and yearly metrics interactors are separate types, each given the module.
    // Changing one definition leaves the other untouched.
    factory(definition = GetMonthlyMetricsDataInteractorDefinition(this))
    factory(definition = GetYearlyMetricsDataInteractorDefinition(this))
    factory(definition = DeleteVehicleByVinDBInteractorDefinition)
    factory(definition = GetPdfByTypeDBInteractorDefinition)
    // The PDF download takes the module, while the PDF-by-type DB lookup on the previous line does
    // not, even though both deal with PDFs.
    factory(definition = DownloadPdfWithParamsInteractorDefinition(this))
    factory(definition = GetVinInformationInteractorDefinition(this))
    factory(definition = StoreOffersFilterDBInteractorDefinition)
    factory(definition = StoreVehiclesUrlDBInteractorDefinition)
    factory(definition = GetVehicleUrlsInteractorDefinition(this))
    // The yearly, first and monthly expense WS interactors are three separate types. Asking for
    // one gives exactly that one.
    factory(definition = GetExpensesYearlyWSInteractorDefinition(this))
    factory(definition = GetFirstExpenseWSInteractorDefinition(this))
    factory(definition = GetExpensesMonthlyWSInteractorDefinition(this))
    factory(definition = GetAddExpenseInteractorDefinition(this))
    factory(definition = EditExpenseInteractorDefinition(this))
    factory(definition = SaveTimestampLastConnectionInteractorDefinition(this))
    // SaveLong uses a definition given the module, while SaveInt further down is an inline lambda
    // with get(). Switching an entry between these styles keeps callers working as long as the
    // built class stays the same.
    factory(definition = SaveLongInSharedPrefInteractorDefinition(this))
    factory(definition = GetSignalsFromDbInteractorDefinition(this))
    factory(definition = GetTimestampLastConnectionInteractorDefinition(this))
    factory(definition = GetTimestampLastConnectionAlertsInteractorDefinition(this))
    factory(definition = RestartServiceInteractorDefinition(this))
    // Storing data-plug info receives the module, but the two readers on the following lines do
    // not. The async and sync readers are distinct types.
    factory(definition = StoreDataPlugInfoInteractorFactory(this))
    factory(definition = GetDataPlugInfoInteractorFactory)
    factory(definition = GetDataPlugInfoSyncInteractorFactory)
    // The four alert senders that follow all get the module, and the two alert DB entries after
    // them do not.
    factory(definition = SendWarningsReceivedInteractorFactory(this))
    factory(definition = SendOrRemoveNotificationInteractorFactory(this))
    factory(definition = SendOrRemoveDPUpdateInteractorFactory(this))
    factory(definition = SendAlertToBEInteractorFactory(this))
    factory(definition = RemoveAlertsDBInteractorFactory)
    factory(definition = UpdateAlertsEntityInteractorFactory)
    // The four accident-report DB entries take no module; the PDF WS entry after them does.
    factory(definition = GetAllAccidentReportDBInteractorFactory)
    factory(definition = GetAccidentReportByIdDBInteractorFactory)
    factory(definition = DeleteAccidentReportByIdDBInteractorFactory)
    factory(definition = SaveAccidentReportBDInteractorFactory)
    // This is separate from the manual PDF entries above. Being PDF-related does not merge
    // definitions; each class has its own.
    factory(definition = GetPdfWSInteractorFactory(this))
    factory(definition = RoadAssistanceInteractorFactory(this))
    // The notifications-settings interactor here takes the module. Its DB read and write
    // counterparts are inline no-argument constructions further down.
    factory(definition = GetNotificationsSettingsInteractorFactory(this))
    factory(definition = StoreAllCarsAsUnpairedInteractorFactory)
    // The lambda calls the constructor with exactly one get(). If the constructor gains a second
    // parameter, this line stops compiling until a second get() is added.
    factory { SaveBookAppointmentWSInteractor(get()) }
    factory { GetCustomerPermissionsInteractor(get()) }
    // One get() means the constructor takes a single parameter, looked up by its type at each
    // request.
    factory { GetAdditionalConsentFromSharedPrefInteractor(get()) }
    // No-argument constructions run from here to the settings DB entries. Nothing is looked up for
    // them at request time.
    factory { SaveInDBCustomerPermissionsInteractor() }
    factory { GetConsentsFromWSInteractor() }
    factory { SaveNotificationsSettingsDBInteractor() }
    factory { IsOfferSettingsCheckedDBInteractor() }
    factory { SaveOfferSettingsCheckInDBInteractor() }
    factory { SaveNotificationsSettingsListInDBInteractor() }
    factory { GetNotificationsSettingsDBInteractor() }
    // Unlike the no-argument settings entries just above, this one resolves one parameter through
    // get().
    factory { GetDataPlugUpdateWSInteractor(get()) }
    // androidContext() returns the Context that Koin was started with. If startKoin did not set
    // one, requesting this interactor fails, while entries that do not call it are unaffected.
    factory { SaveFileInteractor(androidContext(), get()) }
    // Writing an int is built inline with get(), while reading an int on the next line goes
    // through a definition given the module. Both are still factories keyed by their classes.
    factory { SaveIntInSharedPrefInteractor(get()) }
    factory(definition = LoadIntFromSharedPrefInteractorFactory(this))
    // Loading a boolean pairs with the SaveBoolean definition near the top. Whether both use the
    // same keys is decided inside those interactors, not by this module.
    factory(definition = LoadBooleanFromSharedPrefInteractorFactory(this))
    // These data-plug info flag entries mostly take no module, except the connected-info sync,
    // check-update and update entries, which receive it.
    factory(definition = AuthorizeToUpdateDataPlugInfoInteractorFactory)
    factory(definition = InitializeFlagsDataPlugInfoInteractorFactory)
    factory(definition = NeedToUpdateDataPlugInfoInteractorFactory)
    factory(definition = GetDataPlugConnectedInfoSyncInteractorFactory(this))
    // Both the real update check and its mock are registered further down as distinct types. A
    // caller gets the mock only by requesting the mock class.
    factory(definition = CheckDPUpdateInteractorFactory(this))
    factory(definition = ShowedNotifDataPlugInteractorFactory)
    factory(definition = IsShowedNotifiDataPlugInteractorFactory)
    factory(definition = GetFileInteractorFactory(this))
    factory(definition = UpdateDataPlugInteractorFactory(this))
    factory(definition = IsAuthorizeToUpdateDataPlugInfoInteractorFactory)
    factory(definition = CheckDPUpdateMockInteractorFactory(this))
    // The trailing () constructs a fresh definition object when the module block runs. That object
    // is then reused for every request, just like the ones referenced without a call.
    factory(definition = GetFirstDataPlugInfoInteractorFactory())
    factory(definition = StoreVehicleWithCarNameInDBInteractorFactory())
    factory(definition = SetAllUpdateNeededDBInteractorFactory())
    factory(definition = IsFavDealerDBInteractorFactory())
    // The parking DB interactors take an injected dependency, so their definitions are built with
    // this module to resolve it from, while the alert ones further down take none. Moving them
    // between groups means changing the definition to match, not just the position.
    factory(definition = SaveParkingInfoDBInteractorFactory(this))
    // The sync and async parking-info readers are separate definitions, both given the module.
    // Callers pick between them by class.
    factory(definition = GetParkingInfoDBInteractorFactory(this))
    factory(definition = GetParkingInfoAsyncDBInteractorFactory(this))
    factory(definition = DeleteParkingLocationDBInteractorFactory(this))
    // Bound to the interface the DataPlug service and the VIN interactor ask for.
    factory<IObtainLocationAndStoreParkingDBInteractor> {
        // The type argument names the interface, so a request for the concrete
        // ObtainLocationAndStoreParkingDBInteractor class finds no definition. Each of the seven
        // get() calls is resolved from the constructor parameter in its position.
        ObtainLocationAndStoreParkingDBInteractor(get(), get(), get(), get(), get(), get(), get())
    }
    // Like the other entries ending in (), this builds its definition object once when the module
    // loads, and that object is handed no module.
    factory(definition = GetUserProfileSyncDBInteractorFactory())
    factory(definition = ShowRememberNotificationInteractorFactory(this))
    // Unsetting and setting the parking alert are two separate types, each with a definition built
    // once and given no module.
    factory(definition = UnsetAlertParkingInteractorFactory())
    factory(definition = SetAlertParkingInteractorFactory())
    // The maintenance init interactor takes the module. It is a different type from the
    // maintenance plans and service entries registered elsewhere in this block.
    factory(definition = GetMaintenanceInitInteractorFactory(this))
    factory(definition = SaveParkingNotesDBInteractorFactory(this))
    // This definition is referenced without a call and without the module, like the other bare
    // entries.
    factory(definition = BluetoothIsPairedInteractorFactory)
    factory(definition = GetStatisticsInfoDataInteractorFactory(this))
    factory(definition = GetTripDetailWSInteractorFactory(this))
    factory(definition = SendTripDataWSInteractorFactory(this))
    // The trip-data read, create, update and delete entries from here take no module, while the
    // trip-detail delete right after them does.
    factory(definition = GetTripDataInteractorFactory)
    factory(definition = GetAllTripsDataInteractorFactory)
    factory(definition = CreateTripDataInteractorFactory)
    factory(definition = UpdateTripDataInteractorFactory)
    factory(definition = DeleteTripDataInteractorFactory)
    factory(definition = DeleteSentTripDataInteractorFactory)
    // Deleting a trip detail goes through the module, unlike the trip-data delete entries just
    // above. The two are distinct types.
    factory(definition = DeleteTripDetailInteractorFactory(this))
    factory(definition = GetTripsListInfoDataInteractorFactory(this))
    factory(definition = CreateHomeDataInteractorFactory(this))
    factory(definition = UpdateHomeDataInteractorFactory(this))
    factory(definition = GetAverageSpeedInteractorFactory(this))
    factory(definition = GetHomeDataInteractorFactory(this))
    factory(definition = SaveSignalsFromServiceInDbInteractorFactory(this))
    // The four PDU interactors each get the module and are built per request, so none keeps state
    // from one caller to the next.
    factory(definition = SendMeasurementsPDUInteractorFactory(this))
    factory(definition = WarningsPDUInteractorFactory(this))
    factory(definition = ConfigPDUInteractorFactory(this))
    factory(definition = FingerPrintInteractorFactory(this))
    factory(definition = UpdateCustomerSettingsConsentsInteractorFactory(this))
    // Updating fuel cost is handed no module, in contrast to the consents and notifications
    // entries on either side.
    factory(definition = UpdateFuelCostInteractorFactory)
    factory(definition = GetNotificationsInteractorFactory(this))
    factory(definition = RemoveOldNotificationsInteractorFactory(this))
    // The registration flow and the settings flow interactors are separate types from the
    // single-step registration and settings interactors defined earlier.
    factory(definition = VehicleRegistrationFlowInteractorFactory(this))
    factory(definition = UpdateCustomerSettingsFlowInteractorFactory(this))
    factory(definition = AddVehicleInteractorFactory(this))
    factory(definition = GetConsentsInteractorFactory(this))
    factory(definition = GetTermsInteractorFactory(this))
    factory(definition = GetAcceptanceInteractorFactory(this))
    factory(definition = GetAllOffersWSInteractorFactory(this))
    factory(definition = GetAllOffersDBInteractorFactory(this))
    // Offers are registered three ways, as WS, DB and combined types, each given the module.
    // Requesting one never returns either of the others.
    factory(definition = GetOffersInteractorFactory(this))
    factory(definition = GetHealthCheckInteractorFactory(this))
    // The trips report flow is its own type, apart from the trip data and trip list interactors
    // earlier in the block.
    factory(definition = TripsReportFlowInteractorFactory(this))
    factory(definition = GetMaintenanceServiceInteractorFactory(this))
    factory(definition = GetDashboardCarMetricsInteractorFactory(this))
    factory(definition = GetMonthlyExpensesInteractorFactory(this))
    factory(definition = GetAnnualExpensesInteractorFactory(this))
    factory(definition = DeleteExpenseInteractorFactory(this))
    factory(definition = GetTrackingConsentsInteractorFactory(this))
    factory(definition = GetTrackingConsentsInfoInteractorFactory(this))
    // This is the last definition. An entry written after the closing brace would not be part of
    // interactorModule.
    factory(definition = GetCMSTextsInteractorFactory(this))
}
