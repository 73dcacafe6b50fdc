/*
 * Builds the rows of the notification settings from a SettingsResponse. reverseMap appends a
 * header, the global notifications switch and one checkbox per notification type. Labels come from
 * ResourceManager by key, and checked states come from the response. Two rows also depend on state
 * outside the response: the offers row on a country feature check, and the car status row on
 * existsPairedCars, which reads the user's vehicles from VehiclesManager. Rows are appended in a
 * fixed order, and that order is the order of the returned list.
 */
package com.cydafen.myseat.coderedesign.domain.mapper

import android.content.Context
import com.cydafen.myseat.coderedesign.domain.mapper.interfaces.ISettingsMapper
import com.cydafen.myseat.coderedesign.domain.viewentity.settings.SettingItem
import com.cydafen.myseat.coderedesign.domain.viewentity.settings.SettingNotificationType
import com.cydafen.myseat.database.entities.UserVehiclesEntity
import com.cydafen.myseat.oldcode.controller.VehiclesManager
import com.cydafen.myseat.oldcode.utils.FeaturesByCountryUtils
import com.cydafen.myseat.services.endpoints.response.SettingsResponse
import net.norlanex.localresmanager.ResourceManager

class SettingsMapper(var context: Context) : GeneralMapper<List<SettingItem>, SettingsResponse>(), ISettingsMapper {

    override fun map(value: List<SettingItem>): SettingsResponse {
        TODO("not implemented")
    }

    override fun reverseMap(settingsResponse: SettingsResponse) : List<SettingItem> {

        // Every label below is looked up by key through this instance, obtained from the context
        // the mapper holds.
        val resourceManager : ResourceManager = ResourceManager.getInstance(context)

        // Every type row reads checked from the notificationStatus key matching its
        // SettingNotificationType, and carries isNotificationActive as
        // enabled, the same value as the global switch row.
        val settings: MutableList<SettingItem> = mutableListOf()


        //Information
        settings.add( SettingItem( SettingItem.TYPE_HEADER, resourceManager.getString("myseat_notifications_info_title") ) )

        //Consentiment Global
        settings.add( SettingItem( SettingItem.TYPE_SELECTOR, resourceManager.getString("myseat_newci_accountsettings_switch_enablenotifications"), checked = settingsResponse.data.isNotificationActive ) )

        //Consentiment types
        settings.add(
                SettingItem( SettingItem.TYPE_CHECKBOX,
                        resourceManager.getString("myseat_settings_text_updates"),
                        checked = settingsResponse.data.notificationStatus.get("UPDATES"),
                        enabled = settingsResponse.data.isNotificationActive,
                        idNotification = SettingNotificationType.UPDATES )
        )

        // The offers row is added only when the feature check for func_offers passes. Otherwise
        // the UPDATES row is followed directly by the car status or expenses row.
        if( FeaturesByCountryUtils.checkFeature("func_offers") ) {
            settings.add(
                    SettingItem( SettingItem.TYPE_CHECKBOX,
                            resourceManager.getString("myseat_settings_text_offers"),
                            checked = settingsResponse.data.notificationStatus.get("OFFERS"),
                            enabled = settingsResponse.data.isNotificationActive,
                            idNotification = SettingNotificationType.OFFERS )
            )
        }
        //Consentiment status coche: solo se muestra si existe algún coche vinculado,
        //el resto de tipos de consentimiento se muestran siempre
        if( existsPairedCars() ){
            // existsPairedCars runs here, during mapping, so this row reflects the vehicles
            // VehiclesManager returns at that moment.
            settings.add(
                    SettingItem( SettingItem.TYPE_CHECKBOX,
                            resourceManager.getString("myseat_settings_text_carstatus"),
                            subtitle = resourceManager.getString("myseat_newci_accountsettings_carstatus_text"),
                            checked =  settingsResponse.data.notificationStatus.get("CAR_STATUS"),
                            enabled = settingsResponse.data.isNotificationActive,
                            idNotification = SettingNotificationType.CAR_STATUS )
            )
        }

        // The last three type rows are always added after the optional ones, in the order expenses
        // reminder, refueling, parking utility.
        settings.add(
                SettingItem( SettingItem.TYPE_CHECKBOX,
                        resourceManager.getString("myseat_newci_accountsettings_text_expenses"),
                        checked =  settingsResponse.data.notificationStatus.get("EXPENSES_REMINDER"),
                        enabled = settingsResponse.data.isNotificationActive,
                        idNotification = SettingNotificationType.EXPENSES_REMINDER )
        )

        settings.add(
                SettingItem( SettingItem.TYPE_CHECKBOX,
                        resourceManager.getString("myseat_costmonitoradd_text_refueling"),
                        checked =  settingsResponse.data.notificationStatus.get("REFUELING"),
                        enabled = settingsResponse.data.isNotificationActive,
                        idNotification = SettingNotificationType.REFUELING)
        )

        settings.add(
                SettingItem( SettingItem.TYPE_CHECKBOX,
                        resourceManager.getString("myseat_parkingutility_alert_push_timereminder_title"),
                    checked =  settingsResponse.data.notificationStatus.get("PARKING_UTILITY"),
                        enabled = settingsResponse.data.isNotificationActive,
                        idNotification = SettingNotificationType.PARKING_UTILITY)
        )

        // With the offers feature on and at least one paired car, the list has 8 items: the
        // header, the switch and six checkboxes. With neither, it has 6.
        return settings
    }

    /**
     * Returns true as soon as one vehicle reports isPaired, without checking the rest. An empty
     * vehicle list gives false.
     */
    private fun existsPairedCars(): Boolean {
        var paired = false
        val listVehicles: List<UserVehiclesEntity> = VehiclesManager.getUserVehicles()
        for (vehicle in listVehicles) {
            if (vehicle.isPaired()) {
                paired = true
                break //Si hay alguno paired ya se sale
            }
        }
        return paired
    }
}
