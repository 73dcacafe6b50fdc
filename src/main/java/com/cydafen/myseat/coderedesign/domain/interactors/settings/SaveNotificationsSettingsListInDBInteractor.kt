/*
 * Hands the settings item list, which may be null or hold null items, straight to
 * SharedPreferencesManager to be saved.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.settings

import com.cydafen.myseat.coderedesign.domain.viewentity.settings.SettingItem
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager

class SaveNotificationsSettingsListInDBInteractor {
    fun doAction(settingSubList: List<SettingItem?>?) {
        SharedPreferencesManager.saveSettingsSublist(settingSubList)
    }
}
