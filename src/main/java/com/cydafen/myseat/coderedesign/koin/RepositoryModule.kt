/*
 * Builds the Koin module that binds each repository type to the object that implements it, so
 * other code can ask the container for a repository by its type. Every entry is a factory, so each
 * request creates a new instance, and the container keeps no shared state between requests. Each
 * get() inside a constructor call is resolved when that factory runs, using the declared type of
 * the matching constructor parameter. Entries are registered under the type argument given to
 * factory, so callers must ask for that type (usually the interface), not the Impl class. The
 * order of entries in the module does not change how they are resolved.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.data.car.CarRegisterSharedRepositoryImpl
import com.cydafen.myseat.coderedesign.data.car.RemoveVehicleByVinRepository
import com.cydafen.myseat.coderedesign.data.car.UpdatePqMqbTypeCarRepositoryImpl
import com.cydafen.myseat.coderedesign.data.car.VehicleRegisterDBRepository
import com.cydafen.myseat.coderedesign.data.car.VehicleRegisterRepositoryImpl
import com.cydafen.myseat.coderedesign.data.carmetrics.GetDashboardMetricsRepositoryImpl
import com.cydafen.myseat.coderedesign.data.carmetrics.TripsReportRepositoryImpl
import com.cydafen.myseat.coderedesign.data.consents.GetConsentsRepositoryImpl
import com.cydafen.myseat.coderedesign.data.costmonitor.DeleteExpenseRepositoryImpl
import com.cydafen.myseat.coderedesign.data.costmonitor.GetAnnualExpensesRepositoryImpl
import com.cydafen.myseat.coderedesign.data.costmonitor.GetMonthlyExpensesRepositoryImpl
import com.cydafen.myseat.coderedesign.data.customer.CustomerSettingsRepositoryImpl
import com.cydafen.myseat.coderedesign.data.dataplug.GetAddCarConfiguredAndConnectedRepository
import com.cydafen.myseat.coderedesign.data.dataplug.GetAddCarGetVinRepository
import com.cydafen.myseat.coderedesign.data.dataplug.IsDataPlugConnectedRepositoryImpl
import com.cydafen.myseat.coderedesign.data.healthcheck.GetCustomerRepositoryImpl
import com.cydafen.myseat.coderedesign.data.healthcheck.GetHealthCheckRepositoryImpl
import com.cydafen.myseat.coderedesign.data.healthcheck.GetVehicleRepositoryImpl
import com.cydafen.myseat.coderedesign.data.offers.GetOffersRepositoryImpl
import com.cydafen.myseat.coderedesign.data.termsconditions.GetAcceptanceRepositoryImpl
import com.cydafen.myseat.coderedesign.data.termsconditions.GetTermsRepositoryImpl
import com.cydafen.myseat.coderedesign.data.text.GetCMSTextsRepositoryImpl
import com.cydafen.myseat.coderedesign.data.trackingconsents.GetTrackingConsentsInfoRepositoryImpl
import com.cydafen.myseat.coderedesign.data.trackingconsents.GetTrackingConsentsRepositoryImpl
import com.cydafen.myseat.coderedesign.domain.repository.car.CarRegisterSharedRepository
import com.cydafen.myseat.coderedesign.domain.repository.car.UpdatePqMqbTypeCarRepository
import com.cydafen.myseat.coderedesign.domain.repository.car.VehicleRegisterRepository
import com.cydafen.myseat.coderedesign.domain.repository.carmetrics.GetDashboardMetricsRepository
import com.cydafen.myseat.coderedesign.domain.repository.carmetrics.TripsReportRepository
import com.cydafen.myseat.coderedesign.domain.repository.consents.GetConsentsRepository
import com.cydafen.myseat.coderedesign.domain.repository.costmonitor.DeleteExpenseRepository
import com.cydafen.myseat.coderedesign.domain.repository.costmonitor.GetAnnualExpensesRepository
import com.cydafen.myseat.coderedesign.domain.repository.costmonitor.GetMonthlyExpensesRepository
import com.cydafen.myseat.coderedesign.domain.repository.customer.CustomerSettingsRepository
import com.cydafen.myseat.coderedesign.domain.repository.dataplug.IsDataPlugConnectedRepository
import com.cydafen.myseat.coderedesign.domain.repository.healthcheck.GetCustomerRepository
import com.cydafen.myseat.coderedesign.domain.repository.healthcheck.GetHealthCheckRepository
import com.cydafen.myseat.coderedesign.domain.repository.healthcheck.GetVehicleRepository
import com.cydafen.myseat.coderedesign.domain.repository.offers.GetOffersRepository
import com.cydafen.myseat.coderedesign.domain.repository.termsconditions.GetAcceptanceRepository
import com.cydafen.myseat.coderedesign.domain.repository.termsconditions.GetTermsRepository
import com.cydafen.myseat.coderedesign.domain.repository.text.GetCMSTextsRepository
import com.cydafen.myseat.coderedesign.domain.repository.trackingconsents.GetTrackingConsentsInfoRepository
import com.cydafen.myseat.coderedesign.domain.repository.trackingconsents.GetTrackingConsentsRepository
import org.koin.dsl.module.module

/**
 * Every type requested through get() below must be defined in some module that is loaded into
 * Koin. A missing definition shows up as a resolution error only when the factory that needs it is
 * first invoked, not when this module is declared.
 */
val repositoryModule = module {

    // No interface is given here, so this is registered under its concrete class, and consumers
    // must request it by that class type.
    factory<RemoveVehicleByVinRepository> {
        RemoveVehicleByVinRepository()
    }

    factory<VehicleRegisterDBRepository> {
        VehicleRegisterDBRepository()
    }

    factory<VehicleRegisterRepository> {
        // Each of the six get() calls resolves its argument by the type of the matching
        // constructor parameter. Reordering parameters of the same types needs no change here, but
        // adding or removing a parameter needs the get() count changed to match.
        VehicleRegisterRepositoryImpl(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    factory<CustomerSettingsRepository> {
        CustomerSettingsRepositoryImpl(
            get(),
            get(),
            get()
        )
    }

    factory<CarRegisterSharedRepository> {
        // Because this is a factory, each consumer gets its own instance. Any state held inside it
        // is therefore not shared between consumers through the container.
        CarRegisterSharedRepositoryImpl()
    }

    factory<GetAddCarGetVinRepository> {
        GetAddCarGetVinRepository()
    }

    factory<GetAddCarConfiguredAndConnectedRepository> {
        GetAddCarConfiguredAndConnectedRepository()
    }

    factory<IsDataPlugConnectedRepository> {
        // Both arguments are looked up when an IsDataPlugConnectedRepository is requested, so they
        // are rebuilt or fetched again on every injection.
        IsDataPlugConnectedRepositoryImpl(get(), get())
    }

    factory<UpdatePqMqbTypeCarRepository> {
        UpdatePqMqbTypeCarRepositoryImpl(get(), get())
    }

    // Consents shared pref
    factory<GetConsentsRepository> {
        // Only the interface type GetConsentsRepository is bound here. Injecting
        // GetConsentsRepositoryImpl directly would fail to resolve.
        GetConsentsRepositoryImpl(get())
    }


    // Terms and Conditions
    factory<GetTermsRepository> {
        GetTermsRepositoryImpl(get())
    }

    // Acceptance
    factory<GetAcceptanceRepository> {
        GetAcceptanceRepositoryImpl(get())
    }

    // Offers
    factory<GetOffersRepository> {
        // Four dependencies are resolved in the constructor's parameter order. Each one follows
        // its own scope definition, which may differ from this factory.
        GetOffersRepositoryImpl(get(), get(), get(), get())
    }

    // HealthCheck
    // GetCustomer
    factory<GetCustomerRepository> {
        // GetCustomerRepository, GetVehicleRepository and GetHealthCheckRepository are separate
        // bindings. A request for one does not create the others.
        GetCustomerRepositoryImpl(get(), get())
    }

    // GetVehicle
    factory<GetVehicleRepository> {
        GetVehicleRepositoryImpl(get(), get())
    }

    factory<GetHealthCheckRepository> {
        GetHealthCheckRepositoryImpl(get(), get())
    }

    // Metrics
    factory<TripsReportRepository> {
        // If TripsReportRepositoryImpl's constructor changes, this call must change with it. A
        // mismatch is a compile error here, not a runtime error.
        TripsReportRepositoryImpl(get(), get(), get())
    }

    factory<GetDashboardMetricsRepository> {
        GetDashboardMetricsRepositoryImpl(get(), get())
    }

    // Cost Monitor
    // Monthly Expenses
    factory<GetMonthlyExpensesRepository> {
        GetMonthlyExpensesRepositoryImpl(get(), get())
    }

    // Annual Expenses
    factory<GetAnnualExpensesRepository> {
        GetAnnualExpensesRepositoryImpl(get(), get())
    }

    // Delete Expense
    factory<DeleteExpenseRepository> {
        DeleteExpenseRepositoryImpl(get(), get())
    }

    // Tracking Consents
    // Get tracking consents
    factory<GetTrackingConsentsRepository> {
        GetTrackingConsentsRepositoryImpl(get())
    }

    // Get tracking consents info
    factory<GetTrackingConsentsInfoRepository> {
        // The info repository gets its own dependency set. It is not built from the
        // GetTrackingConsentsRepository defined just above.
        GetTrackingConsentsInfoRepositoryImpl(get(), get())
    }

    // Get CMS Texts
    factory<GetCMSTextsRepository> {
        // This is the last binding in the module. The same pattern applies to it: a fresh instance
        // per request, with both arguments resolved by type at that moment.
        GetCMSTextsRepositoryImpl(get(), get())
    }

}
