/*
 * Registers the app's mapper classes with Koin so other code can obtain them by type. Every entry
 * is a factory, so each request builds a new instance and no mapper object is shared between
 * callers. Arguments written as get() are looked up by parameter type when a mapper is requested,
 * not when the module loads, so the order of entries does not matter. Entries that call
 * androidContext() need Koin to have been started with an Android context.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.data.mapper.DashboardMetricsResponseMapper
import com.cydafen.myseat.coderedesign.domain.mapper.AdditionalConsentsShPrefMapper
import com.cydafen.myseat.coderedesign.domain.mapper.BottomInfoListStatisticsViewMapper
import com.cydafen.myseat.coderedesign.domain.mapper.ChartTripInfoListStatisticsViewMapper
import com.cydafen.myseat.coderedesign.domain.mapper.ConsentsListViewMapper
import com.cydafen.myseat.coderedesign.domain.mapper.ConsentsPermissionsResponseMapper
import com.cydafen.myseat.coderedesign.domain.mapper.ConsentsViewMapper
import com.cydafen.myseat.coderedesign.domain.mapper.CountryAndLanguageMapper
import com.cydafen.myseat.coderedesign.domain.mapper.CreateHomeDataRequestMapper
import com.cydafen.myseat.coderedesign.domain.mapper.DataObjectMapper
import com.cydafen.myseat.coderedesign.domain.mapper.DateInfoMapper
import com.cydafen.myseat.coderedesign.domain.mapper.DealerEntityMapper
import com.cydafen.myseat.coderedesign.domain.mapper.DongleSubscriptionMapper
import com.cydafen.myseat.coderedesign.domain.mapper.ExpensesEntityMapper
import com.cydafen.myseat.coderedesign.domain.mapper.MockDataPlugInfoMapper
import com.cydafen.myseat.coderedesign.domain.mapper.MockToDataObjectMapper
import com.cydafen.myseat.coderedesign.domain.mapper.MockVinResponseMapper
import com.cydafen.myseat.coderedesign.domain.mapper.OfferMapper
import com.cydafen.myseat.coderedesign.domain.mapper.OffersMapper
import com.cydafen.myseat.coderedesign.domain.mapper.PdfGeneratorMapper
import com.cydafen.myseat.coderedesign.domain.mapper.PlaceAutocompleteEntityMapper
import com.cydafen.myseat.coderedesign.domain.mapper.PredictiveMaintenanceMapper
import com.cydafen.myseat.coderedesign.domain.mapper.SettingsMapper
import com.cydafen.myseat.coderedesign.domain.mapper.SettingsResponseMapper
import com.cydafen.myseat.coderedesign.domain.mapper.SpinnerCountryMapper
import com.cydafen.myseat.coderedesign.domain.mapper.SpinnerExpenseCategoryMapper
import com.cydafen.myseat.coderedesign.domain.mapper.SpinnerExpenseTypeMapper
import com.cydafen.myseat.coderedesign.domain.mapper.SpinnerLanguageMapper
import com.cydafen.myseat.coderedesign.domain.mapper.TopInfoStatisticsViewMapper
import com.cydafen.myseat.coderedesign.domain.mapper.TreatmentsMapper
import com.cydafen.myseat.coderedesign.domain.mapper.TripRequestMapper
import com.cydafen.myseat.coderedesign.domain.mapper.UpdateHomeDataRequestMapper
import com.cydafen.myseat.coderedesign.domain.mapper.UpdateSettingsMapper
import com.cydafen.myseat.coderedesign.domain.mapper.account.CustomerRequestMapper
import com.cydafen.myseat.coderedesign.domain.mapper.account.PhoneMapper
import com.cydafen.myseat.coderedesign.domain.mapper.account.SettingsRequestMapper
import com.cydafen.myseat.coderedesign.presentation.mapper.ConnectionStateMapper
import com.cydafen.myseat.coderedesign.presentation.utils.ConvertLocationParkingMapper

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module.module

/**
 * This top-level value has no effect until it is passed to Koin at startup. Any module that
 * provides a type requested through get() but not defined here must also be loaded.
 */
val mapperModule = module {
    // Each factory lambda runs again on every injection, so two classes that inject the same
    // mapper receive separate objects.
    factory {
        CountryAndLanguageMapper()
    }

    factory {
        // The single get() resolves by the type of the constructor parameter. If no loaded
        // definition matches, Koin throws when this mapper is requested, not at startup.
        SpinnerCountryMapper(
            get()
        )
    }

    factory {
        SpinnerLanguageMapper(
            get()
        )
    }

    factory {
        SettingsResponseMapper()
    }

    factory {
        DealerEntityMapper()
    }

    factory {
        PlaceAutocompleteEntityMapper()
    }

    factory {
        CustomerRequestMapper()
    }

    factory {
        SettingsRequestMapper()
    }

    factory {
        TreatmentsMapper()
    }

    factory {
        DongleSubscriptionMapper(
            get()
        )
    }

    factory {
        DataObjectMapper()
    }

    factory {
        SpinnerExpenseTypeMapper(
            get()
        )
    }

    factory {
        SpinnerExpenseCategoryMapper(
            get()
        )
    }

    factory {
        DateInfoMapper()
    }

    factory {
        ExpensesEntityMapper()
    }

    factory {
        // androidContext() returns whichever context was registered at Koin startup. This mapper
        // therefore does not depend on any activity being alive.
        PdfGeneratorMapper(
            androidContext()
        )
    }

    factory {
        // The named argument binds the startup context to the parameter called context. Renaming
        // that parameter breaks this call at compile time.
        SettingsMapper(
            context = androidContext()
        )
    }

    factory {
        UpdateSettingsMapper()
    }

    factory {
        PhoneMapper()
    }

    factory {
        ConsentsPermissionsResponseMapper()
    }

    factory {
        AdditionalConsentsShPrefMapper()
    }

    factory {
        // Each get() resolves its own parameter by that parameter's type. If both parameters share
        // a type, both come from the same definition.
        MockDataPlugInfoMapper(
            get(),
            get()
        )
    }

    factory {
        MockToDataObjectMapper()
    }

    factory {
        // The named argument is matched by name, so reordering the constructor's parameters leaves
        // this call valid.
        ConvertLocationParkingMapper(
            locationUtils = get()
        )
    }

    factory {
        MockVinResponseMapper()
    }

    factory {
        BottomInfoListStatisticsViewMapper(
            get()
        )
    }

    factory {
        TopInfoStatisticsViewMapper()
    }

    factory {
        ChartTripInfoListStatisticsViewMapper()
    }

    factory {
        ConnectionStateMapper()
    }

    factory {
        CreateHomeDataRequestMapper()
    }

    factory {
        UpdateHomeDataRequestMapper()
    }

    factory {
        TripRequestMapper()
    }

    factory {
        // The inner mapper is resolved only when this one is created. Its definition can therefore
        // appear later in the module.
        ConsentsListViewMapper(
            consentsViewMapper = get()
        )
    }

    factory {
        ConsentsViewMapper()
    }

    factory {
        // The inner mapper is resolved through the named offerMapper argument each time an
        // OffersMapper is built.
        OffersMapper(
            offerMapper = get()
        )
    }

    factory {
        OfferMapper()
    }

    factory {
        PredictiveMaintenanceMapper()
    }

    factory {
        // Koin indexes definitions by type, not by position. Adding a second definition for a type
        // already registered here would clash with it unless overriding is allowed.
        DashboardMetricsResponseMapper()
    }
}
