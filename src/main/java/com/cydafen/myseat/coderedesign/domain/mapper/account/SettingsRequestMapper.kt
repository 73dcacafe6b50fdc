/*
 * Builds settings requests from the app's current country, favourite VIN, settings id and
 * notification flag, read through ApplicationUtils at call time. The three builders differ only in
 * their last arguments: no timestamp, the current epoch milliseconds, or the app language plus
 * that timestamp.
 */
package com.cydafen.myseat.coderedesign.domain.mapper.account

import com.cydafen.myseat.oldcode.utils.ApplicationUtils
import com.cydafen.myseat.services.endpoints.request.SettingsRequest

class SettingsRequestMapper {

    fun getSettingsRequest(): SettingsRequest {
        return SettingsRequest(
            ApplicationUtils.getAppCountry(),
            ApplicationUtils.getFavouriteVin(),
            ApplicationUtils.getSettingsId(),
            ApplicationUtils.isNotificationActive(),
            null
        )
    }

    fun getSettingsRequestWithCurrentTimestamp(): SettingsRequest {
        return SettingsRequest(
            ApplicationUtils.getAppCountry(),
            ApplicationUtils.getFavouriteVin(),
            ApplicationUtils.getSettingsId(),
            ApplicationUtils.isNotificationActive(),
            System.currentTimeMillis()
        )
    }

    /**
     * The language goes between the settings id and the notification flag, so this call uses a
     * six-argument SettingsRequest constructor rather than the five-argument one used above.
     */
    fun getSettingsWithLanguageAndTimeStamp(): SettingsRequest {
        return SettingsRequest(
            ApplicationUtils.getAppCountry(),
            ApplicationUtils.getFavouriteVin(),
            ApplicationUtils.getSettingsId(),
            ApplicationUtils.getAppLanguage(),
            ApplicationUtils.isNotificationActive(),
            System.currentTimeMillis()
        )
    }
}
