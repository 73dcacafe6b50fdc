/*
 * Provides a settings mapper and a shared-preferences wrapper through Koin, both built from the
 * Android context given when Koin starts.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.mapper.SettingsMapper
import com.cydafen.myseat.coderedesign.domain.mapper.interfaces.ISettingsMapper
import com.cydafen.myseat.database.sharedpreferences.SeatSharedPreferences
import com.cydafen.myseat.database.sharedpreferences.interfaces.ISeatSharedPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module.module

@JvmField
val contextModule = module {
    factory<ISettingsMapper> { SettingsMapper(androidContext()) }
    // single keeps one shared preferences instance, while the mapper above is rebuilt on every
    // request.
    single<ISeatSharedPreferences> { SeatSharedPreferences(androidContext()) }
}
