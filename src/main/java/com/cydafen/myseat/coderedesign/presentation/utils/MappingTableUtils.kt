/*
 * Decides whether a dongle's database needs updating by comparing a stored version string with the
 * server's integer version, and maps dongle info plus that decision to a settings update state.
 */
package com.cydafen.myseat.coderedesign.presentation.utils

import com.cydafen.myseat.coderedesign.domain.extensions.falseOrNull
import com.cydafen.myseat.coderedesign.domain.extensions.trueAndNotNull
import com.cydafen.myseat.coderedesign.presentation.settings.DataPlugSettingsEnumType
import com.cydafen.myseat.database.entities.DongleInfoEntity
import org.koin.ext.isInt

class MappingTableUtils{

  fun needToUpdateComparison(databaseVersion: String?, serverDataBaseVersion: Int): Boolean{
        return when {
            // A null or non-integer local version never asks for an update. Example: "12" against
            // 13 gives true, while "12a" gives false.
            databaseVersion == null -> false
            databaseVersion.isInt() -> {
                databaseVersion.toInt() < serverDataBaseVersion
            }
            else -> false
        }
    }


   fun getTypeByInfo(info: DongleInfoEntity, needToUpdate: Boolean?): DataPlugSettingsEnumType {
        return when {
            // Branch order matters here: a missing software or database version reports UP_TO_DATE
            // before the update flags are looked at.
            hasNullValues(info) -> DataPlugSettingsEnumType.UP_TO_DATE
            needToUpdate.falseOrNull() -> DataPlugSettingsEnumType.UP_TO_DATE
            // When an update is needed, the authorizeToUpdate flag decides between an available
            // update and an authorized one.
            needToUpdate.trueAndNotNull() && info.authorizeToUpdate.falseOrNull() -> DataPlugSettingsEnumType.UPDATE_AVAILABLE
            needToUpdate.trueAndNotNull() && info.authorizeToUpdate.trueAndNotNull() -> DataPlugSettingsEnumType.UPDATE_AUTHORIZED
            else -> DataPlugSettingsEnumType.UP_TO_DATE
        }
    }

    private fun hasNullValues(info: DongleInfoEntity): Boolean {
        return when {
            info.softwareVersion.isNullOrEmpty() -> true
            info.databaseVersion.isNullOrEmpty() -> true
            else -> false
        }
    }
    val BLANK_DATA = "--"
    val PIN_DONGLE = "pinDongle"
}
