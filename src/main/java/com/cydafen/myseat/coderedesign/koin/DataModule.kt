/*
 * Provides the database helper, its dongle metrics DAO and a DongleMetricsManager as Koin
 * singletons, with the manager's argument resolved by type.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.database.DatabaseHelper
import com.cydafen.myseat.database.managers.DongleMetricsManager
import org.koin.dsl.module.module

val dataModule = module {
    single {
        DatabaseHelper.getHelper()
    }
    single {
        DatabaseHelper.getHelper().dongleMetricsDao
    }
    single { DongleMetricsManager(get()) }
}
