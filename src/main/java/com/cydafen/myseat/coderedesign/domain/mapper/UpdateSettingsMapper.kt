package com.cydafen.myseat.coderedesign.domain.mapper

import com.cydafen.myseat.coderedesign.domain.viewentity.settings.SettingItem
import com.cydafen.myseat.coderedesign.domain.viewentity.settings.SettingNotificationType
import com.cydafen.myseat.oldcode.utils.ApplicationUtils
import com.cydafen.myseat.services.endpoints.request.SettingsRequest

/**
 * Implementation of the mapper that builds the settings request
 * from the items of the settings screen.
 *
 * This mapper is a bit messy, as it also needs a logic to filter some information.
 */
class UpdateSettingsMapper : GeneralMapper<SettingsRequest, List<SettingItem>>() {

    /**
     * Not implemented.
     */
    override fun map(value: SettingsRequest): List<SettingItem> {
        TODO("not implemented")
    }

    /**
     * Mapper to manage the information of the settings checked at the activity.
     *
     * @param list the list of settings component on the view.
     *
     * @return SettingsRequest
     */
    override fun reverseMap(list: List<SettingItem>): SettingsRequest {
        // This runs before the request arguments are evaluated left to right. So
        // setAppNotification happens before isNotificationActive() is read, both in the fourth
        // argument and in the CAR_STATUS fallback.
        checkGeneralNotification(list)
        return SettingsRequest(
            ApplicationUtils.getAppCountry(),
            ApplicationUtils.getFavouriteVin(),
            ApplicationUtils.getSettingsId(),
            ApplicationUtils.isNotificationActive(),
            transformToHashMap(list),
            System.currentTimeMillis()
        )
    }

    /**
     * Method to store whether the general notification is active or not.
     */
    private fun checkGeneralNotification(list: List<SettingItem>) {
        // Only the first item with settingType SettingItem.TYPE_SELECTOR and a non-null checked is applied. If no item
        // matches, the stored flag stays unchanged.
        list.forEach{item ->
            if(item.checked != null && item.settingType == SettingItem.TYPE_SELECTOR) {
                ApplicationUtils.setAppNotification(item.checked!!)
                // This return leaves checkGeneralNotification itself, because forEach is inline.
                return
            }
        }
    }

    /**
     * Method to add the needed logic to fill the notifications fields.
     *
     * @param list the list of settings component on the view.
     *
     * @return Map<String, Boolean>
     */
    private fun transformToHashMap(list: List<SettingItem>): Map<String, Boolean> {
        val notificationStatus = hashMapOf<String, Boolean>()

        // Items with a null checked or a null idNotification are skipped; return@forEach acts as
        // continue. When two items share a type, the later one overwrites the earlier.
        list.forEach {
            if (it.checked != null) {
                when (it.idNotification ?: return@forEach) {
                    SettingNotificationType.UPDATES -> notificationStatus["UPDATES"] =
                        it.checked!!
                    SettingNotificationType.OFFERS -> notificationStatus["OFFERS"] =
                        it.checked!!
                    SettingNotificationType.CAR_STATUS -> notificationStatus["CAR_STATUS"] =
                        it.checked!!
                    SettingNotificationType.PARKING_UTILITY -> notificationStatus["PARKING_UTILITY"] =
                        it.checked!!
                    SettingNotificationType.EXPENSES_REMINDER -> notificationStatus["EXPENSES_REMINDER"] =
                        it.checked!!
                    SettingNotificationType.REFUELING -> notificationStatus["REFUELING"] =
                        it.checked!!
                }
            }
        }
        // This runs after the loop, so CAR_STATUS is filled only when no checked item supplied it.
        addCarStatusStateIfDoesntExists(list, notificationStatus)
        return notificationStatus
    }

    /**
     * Method to add the CAR STATUS state, taken from the general notification state,
     * when no checked setting item provides it.
     */
    private fun addCarStatusStateIfDoesntExists(
        list: List<SettingItem>,
        notificationStatus: HashMap<String, Boolean>
    ) {
        var needToInsertCarStatusState = true
        list.forEach {
            if (it.checked != null &&
                it.idNotification == SettingNotificationType.CAR_STATUS
            ) {
                needToInsertCarStatusState = false
                // This return leaves the whole function, so a checked CAR_STATUS item prevents the
                // fallback.
                return
            }
        }
        if (needToInsertCarStatusState) {
            // The fallback copies the general flag. For example, an empty list yields a map
            // holding only CAR_STATUS.
            notificationStatus["CAR_STATUS"] = ApplicationUtils.isNotificationActive()
        }
    }
}
