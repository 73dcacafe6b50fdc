/*
 * Copies the domain consents info into the presentation model field by field.
 */
package com.cydafen.myseat.coderedesign.presentation.trackingconsents.mapper

import com.cydafen.myseat.coderedesign.domain.mapper.GeneralMapperOneWay
import com.cydafen.myseat.coderedesign.presentation.trackingconsents.model.TrackingConsentsInfo

class TrackingConsentsInfoMapper : GeneralMapperOneWay<com.cydafen.myseat.coderedesign.domain.model.TrackingConsentsInfo, TrackingConsentsInfo> {

    override fun mapTo(value: com.cydafen.myseat.coderedesign.domain.model.TrackingConsentsInfo): TrackingConsentsInfo {
        // Both fields are copied without conversion; lastModifiedDate stays the raw Long and
        // privacyPolicyURL the same String.
        return TrackingConsentsInfo(
            lastModifiedDate = value.lastModifiedDate,
            privacyPolicyURL = value.privacyPolicyURL
        )
    }
}
