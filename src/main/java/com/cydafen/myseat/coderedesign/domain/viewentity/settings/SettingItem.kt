/*
 * Models one entry of a settings list as a mutable data class. settingType picks one of the
 * companion's seven TYPE_ codes and is also passed to BaseItem's constructor.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.settings

import com.cydafen.myseat.coderedesign.domain.viewentity.general.BaseItem
import com.cydafen.myseat.database.entities.UserVehiclesEntity

/**
 * Only settingType and title are required. Most other fields default to null, but id defaults to
 * ID_UNESPECIFIED.
 */
data class SettingItem(
        var settingType: Int,
        var title: String,
        var subtitle: String? = null,
        var checked: Boolean? = null,
        var enabled: Boolean? = null,
        var id: SettingsTypeId? = SettingsTypeId.ID_UNESPECIFIED,
        var idNotification: SettingNotificationType? = null,
        var vehiclePaired: UserVehiclesEntity? = null,
        var updateNeeded: Boolean? = null
) : BaseItem (
        settingType
) {
    /**
     * The codes run from 0 to 6 with no gaps. settingType is a plain Int, so nothing limits it to
     * these values.
     */
    companion object {
        const val TYPE_HEADER: Int = 0
        const val TYPE_INFO: Int = 1
        const val TYPE_CLICKABLE: Int = 2
        const val TYPE_SELECTOR: Int = 3
        const val TYPE_CHECKBOX: Int = 4
        const val TYPE_CHECKBOX_MOCK: Int = 5
        const val TYPE_DONGLE: Int = 6
    }
}
