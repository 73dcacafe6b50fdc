/*
 * Builds a settings request from a favourite vehicle VIN and fills the country, settings id and
 * notification state from ApplicationUtils; reverseMap recovers only the VIN.
 */
package com.cydafen.myseat.coderedesign.data.mapper

import com.cydafen.myseat.coderedesign.domain.mapper.GeneralMapper
import com.cydafen.myseat.oldcode.utils.ApplicationUtils
import com.cydafen.myseat.services.endpoints.request.SettingsRequest

class StringToSettingsRequestMapper : GeneralMapper<String, SettingsRequest>() {
    /**
     * The country, settings id and notification flag are read from ApplicationUtils on every call,
     * and the last argument is always null.
     */
    override fun map(value: String): SettingsRequest {
        return SettingsRequest(
            ApplicationUtils.getAppCountry(),
            value,
            ApplicationUtils.getSettingsId(),
            ApplicationUtils.isNotificationActive(),
            null
        )
    }

    override fun reverseMap(value: SettingsRequest): String {
        return value.favoriteVehicleVin
    }
}
