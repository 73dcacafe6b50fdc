/*
 * Converts between a list of setting rows and a settings response in both directions.
 * Implementations decide the row layout.
 */
package com.cydafen.myseat.coderedesign.domain.mapper.interfaces

import com.cydafen.myseat.coderedesign.domain.viewentity.settings.SettingItem
import com.cydafen.myseat.services.endpoints.response.SettingsResponse

interface ISettingsMapper {
    fun map(value: List<SettingItem>): SettingsResponse
    fun reverseMap(settingsResponse: SettingsResponse): List<SettingItem>
}
