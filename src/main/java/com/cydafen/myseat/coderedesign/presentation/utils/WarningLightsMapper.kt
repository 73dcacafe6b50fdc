/*
 * Maps a warning light alert to a numeric code string, which WarningLightsNotificationUtils then
 * looks up among the stored alerts.
 */
package com.cydafen.myseat.coderedesign.presentation.utils

import com.cydafen.myseat.services.model.WarningMQB

class WarningLightsMapper {

    fun mapWarnings(alert: WarningMQB): String {

        var warningCode = ""
        val id = alert.name
        // Status matching is exact and case-sensitive. Any other status, or a name outside the
        // seven cases, leaves the result empty: absWarningLight with status "off" returns an empty
        // string.
        val isWarningLightOn = (alert.status == "on" || alert.status == "active")

        when(id){
            "engineLightStatus" -> if (isWarningLightOn) warningCode = "65540"
            "brakePadWearLight" -> if (isWarningLightOn) warningCode = "65536"
            "absWarningLight" -> if (isWarningLightOn) warningCode = "65538"
            "tirePressureWarningLight" -> if (isWarningLightOn) warningCode = "65539"
            "espTcsWarningLight" -> if (isWarningLightOn) warningCode = "65552"
            "coolantLight" -> if (isWarningLightOn) warningCode = "65567"
            "brakeFluidLight" -> if (isWarningLightOn) warningCode = "65566"
        }

        return warningCode
    }
}
