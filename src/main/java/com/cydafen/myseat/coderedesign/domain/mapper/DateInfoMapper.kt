/*
 * Wraps a nullable Long timestamp into a DateInfo that pairs it with the day text formatted by
 * DateUtils.
 */
package com.cydafen.myseat.coderedesign.domain.mapper

import com.cydafen.myseat.coderedesign.domain.viewentity.dataplug.DateInfo
import com.cydafen.myseat.oldcode.utils.DateUtils

/**
 * default date mapper implementation 'DateInfoMapper()'.
 */
class DateInfoMapper : GeneralMapper<Long?, DateInfo>() {

    override fun map(value: Long?): DateInfo {
        return if(value != null) {
            DateInfo(value, DateUtils.getDayFormatted(value))
        } else {
            // A null input becomes 0 with the fixed text "No date", so a DateInfo is returned in
            // every case.
            DateInfo(0, "No date")
        }
    }

    override fun reverseMap(value: DateInfo): Long {
        TODO("not implemented")
    }
}
