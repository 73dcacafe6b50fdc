/*
 * Reads the stored list of notification setting items from SharedPreferencesManager as the body of
 * the base storage interactor's taskToExecuteInBackground.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.settings

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.settings.SettingItem
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager

class GetNotificationsSettingsDBInteractor : GeneralStorageDBInteractor<List<SettingItem>>() {
    override fun taskToExecuteInBackground(): List<SettingItem> {
        return SharedPreferencesManager.getSettingsSublist()
    }
}
