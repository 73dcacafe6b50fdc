/*
 * Builds an ordered list of setting rows from a settings response. reverseMap reads the master
 * notification flag and a per-type status lookup, then adds rows of types 0, 3 and 4 in a fixed
 * order. It inserts the offers and car-status rows only when a country feature check passes or the
 * user has a paired vehicle. The paired-vehicle check reads the vehicle manager's current list on
 * each call, so two calls can give different rows.
 */
package com.cydafen.myseat.coderedesign.domain.mapper.test

import com.cydafen.myseat.coderedesign.domain.mapper.GeneralMapper
import com.cydafen.myseat.coderedesign.domain.mapper.interfaces.ISettingsMapper
import com.cydafen.myseat.coderedesign.domain.viewentity.settings.SettingItem
import com.cydafen.myseat.coderedesign.domain.viewentity.settings.SettingNotificationType
import com.cydafen.myseat.oldcode.controller.VehiclesManager
import com.cydafen.myseat.oldcode.utils.FeaturesByCountryUtils
import com.cydafen.myseat.services.endpoints.response.SettingsResponse

class TestSettingsMapper : GeneralMapper<List<SettingItem>, SettingsResponse>(),
    ISettingsMapper {
    override fun map(value: List<SettingItem>): SettingsResponse  {
        TODO("not implemented")
    }

    /**
     * Returns at least five rows and at most seven. For example, with the offers feature off and
     * no paired car, the order is type 0, type 3, UPDATES, EXPENSES_REMINDER, REFUELING.
     */
    override fun reverseMap(settingsResponse: SettingsResponse): List<SettingItem> {
        val settingList : MutableList<SettingItem> = mutableListOf()
        val settingData = settingsResponse.data
        // This one flag fills enabled on every per-type row below, so all those rows
        // take its value.
        val isNotificationActive = settingData.isNotificationActive

        settingList.add(

            SettingItem(
                settingType = 0,
                title = "titulo1"
            )
        )

        settingList.add(
            SettingItem(
                settingType = 3,
                title = "texto1",
                checked = isNotificationActive
            )
        )


        // Each type 4 row takes checked from notificationStatus, keyed by the enum constant's
        // name, so renaming a constant changes which entry is read.
        settingList.add(
            SettingItem(
                settingType = 4,
                title = "titulo2",
                checked = settingData.notificationStatus[SettingNotificationType.UPDATES.name],
                enabled = isNotificationActive,
                idNotification = SettingNotificationType.UPDATES
            )
        )

        // The offers row appears only when the func_offers feature check passes; otherwise it is
        // skipped and later rows move up one place.
        if (FeaturesByCountryUtils.checkFeature("func_offers")) {
            settingList.add(
                SettingItem(
                    settingType = 4,
                    title = "titulo3",
                    checked = settingData.notificationStatus[SettingNotificationType.OFFERS.name],
                    enabled = isNotificationActive,
                    idNotification = SettingNotificationType.OFFERS
                )
            )
        }

        // The car-status row needs at least one paired vehicle, and unlike the other toggle rows
        // it also carries a subtitle.
        if (existsPairedCars()) {
            settingList.add(
                SettingItem(
                    settingType = 4,
                    title = "titulo4",
                    checked = settingData.notificationStatus[SettingNotificationType.CAR_STATUS.name],
                    enabled = isNotificationActive,
                    subtitle = "titulo1",
                    idNotification = SettingNotificationType.CAR_STATUS
                )
            )
        }

        settingList.add(
            SettingItem(
                settingType = 4,
                title = "titulo5",
                checked = settingData.notificationStatus[SettingNotificationType.EXPENSES_REMINDER.name],
                enabled = isNotificationActive,
                idNotification = SettingNotificationType.EXPENSES_REMINDER
            )
        )

            settingList.add(
                SettingItem(
                    settingType = 4,
                    title = "titulo6",
                    checked = settingData.notificationStatus[SettingNotificationType.REFUELING.name],
                    enabled = isNotificationActive,
                    idNotification = SettingNotificationType.REFUELING
                )
            )



        return settingList
    }

    /**
     * Stops at the first paired vehicle; an empty vehicle list gives false.
     */
    private fun existsPairedCars(): Boolean {
        val cars = VehiclesManager.getUserVehicles()
        for (car in cars) {
            if (car.isPaired) {
                return true
            }
        }
        return false
    }
}
