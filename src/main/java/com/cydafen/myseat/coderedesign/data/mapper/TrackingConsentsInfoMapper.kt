/*
 * Extracts the last-modified date and the privacy policy URL from a tracking consents response
 * into the domain TrackingConsentsInfo.
 */
package com.cydafen.myseat.coderedesign.data.mapper

import com.cydafen.myseat.coderedesign.domain.mapper.GeneralMapperOneWay
import com.cydafen.myseat.coderedesign.domain.model.TrackingConsentsInfo
import com.cydafen.myseat.services.model.TrackingConsentsInfoResponse

class TrackingConsentsInfoMapper : GeneralMapperOneWay<TrackingConsentsInfoResponse, TrackingConsentsInfo> {
    override fun mapTo(value: TrackingConsentsInfoResponse): TrackingConsentsInfo {
        // A null responseData falls back to a TrackingConsentsInfo built from its default
        // arguments.
        return value.responseData?.let {
            TrackingConsentsInfo(it.lastModifiedDate, it.privacyPolicyURL)
        } ?: TrackingConsentsInfo()
    }
}
