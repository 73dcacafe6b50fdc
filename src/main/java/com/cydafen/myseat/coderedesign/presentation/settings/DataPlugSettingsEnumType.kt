/*
 * Names three data plug update states: available, up to date, authorized.
 */
package com.cydafen.myseat.coderedesign.presentation.settings

enum class DataPlugSettingsEnumType {
    UPDATE_AVAILABLE,
    UP_TO_DATE,
    UPDATE_AUTHORIZED
}
