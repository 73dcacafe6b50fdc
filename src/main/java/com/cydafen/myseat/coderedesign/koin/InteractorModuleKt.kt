package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.account.GetConsentsFromWSInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.account.GetCustomerPermissionsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.account.SaveInDBCustomerPermissionsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.account.UpdateCustomerAvatarDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.account.UpdateCustomerWSInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.bookappointment.SaveBookAppointmentWSInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.country.GetAdditionalConsentFromSharedPrefInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.forceupdate.GetForceUpdateInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.settings.GetDataPlugUpdateWSInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.settings.GetNotificationsSettingsDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.settings.SaveNotificationsSettingsDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.settings.SaveNotificationsSettingsListInDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.settings.offers.IsOfferSettingsCheckedDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.settings.offers.SaveOfferSettingsCheckInDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.storage.file.SaveFileInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.storage.shared.SaveIntInSharedPrefInteractor
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module.module

/**
 * Every binding here is a single: one instance per Koin container, built on first request and then
 * shared, so an interactor must not hold per-screen state. SaveFileInteractor below uses
 * androidContext(), which works only if a context was registered when Koin started.
 */
val interactorModule = module {
    // Each get() resolves the constructor argument by type from the loaded modules. A missing
    // binding fails only when this interactor is first requested, not at startup.
    single { GetForceUpdateInteractor(get()) }
    single { UpdateCustomerWSInteractor(get()) }
    single { SaveBookAppointmentWSInteractor(get()) }
    single { GetCustomerPermissionsInteractor(get()) }

    // Account
    single { SaveInDBCustomerPermissionsInteractor() }
    single { GetConsentsFromWSInteractor() }
    single { UpdateCustomerAvatarDBInteractor() }

    // Settings
    single { GetDataPlugUpdateWSInteractor(get()) }
    single { GetNotificationsSettingsDBInteractor() }
    single { SaveNotificationsSettingsListInDBInteractor() }
    single { SaveNotificationsSettingsDBInteractor() }
    single { IsOfferSettingsCheckedDBInteractor() }
    single { SaveOfferSettingsCheckInDBInteractor() }

    // Country
    single { GetAdditionalConsentFromSharedPrefInteractor(get()) }

    // Storage
    single { SaveIntInSharedPrefInteractor(get()) }

    // Storage FIle
    single { SaveFileInteractor(androidContext(), get()) }

}
