/*
 * Applies a list of notification setting items to the app's notification flags through
 * ApplicationUtils. doAction first sets the general app flag from a selector-type item, then walks
 * the whole list again and sets each category flag by its notification id. Items whose checked is
 * null are skipped in both passes, and a null list changes nothing.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.settings

import com.cydafen.myseat.coderedesign.domain.viewentity.settings.SettingItem
import com.cydafen.myseat.coderedesign.domain.viewentity.settings.SettingNotificationType
import com.cydafen.myseat.oldcode.utils.ApplicationUtils

class SaveNotificationsSettingsDBInteractor {

    fun doAction(settingSubList: List<SettingItem>?) {
        // The general flag is written before the category flags. A selector item whose id also
        // matches a category is written in both passes.
        checkGeneralNotification(settingSubList)
        saveItems(settingSubList)
    }

    // Applies the first checked item of setting type SettingItem.TYPE_SELECTOR to the app-wide notification flag
    private fun checkGeneralNotification(settingSubList: List<SettingItem>?) {
        settingSubList?.let {
            for (preference in it) {
                // If checked is null, the item is passed over here and again in saveItems, so no
                // flag is written for it.
                preference.checked?.let {
                    if (preference.settingType == SettingItem.TYPE_SELECTOR) {
                        ApplicationUtils.setAppNotification(preference.checked!!)
                        // Stops at the first match, so any later selector items are ignored.
                        return
                    }
                }
            }
        }
    }

    private fun saveItems(settingSubList: List<SettingItem>?) {
        settingSubList?.let {
            for (preference in it) {
                preference.checked?.let {
                    // For example, an item with idNotification OFFERS and checked true sets the
                    // offers flag to true. An id outside these six cases falls to else and changes
                    // nothing.
                    when (preference.idNotification) {
                        SettingNotificationType.UPDATES -> ApplicationUtils.setUpdatesNotification(preference.checked!!)
                        SettingNotificationType.OFFERS -> ApplicationUtils.setOffersNotification(preference.checked!!)
                        SettingNotificationType.CAR_STATUS -> ApplicationUtils.setCarStatusNotification(
                            preference.checked!!
                        )
                        SettingNotificationType.PARKING_UTILITY -> ApplicationUtils.setParkingReminderNotification(
                            preference.checked!!
                        )
                        SettingNotificationType.EXPENSES_REMINDER -> ApplicationUtils.setExpenseReminderNotification(
                            preference.checked!!
                        )
                        SettingNotificationType.REFUELING -> ApplicationUtils.setRefuelNotification(
                            preference.checked!!
                        )
                        else ->
                            //Default
                            Unit
                    }
                }
            }
        }
    }
}
