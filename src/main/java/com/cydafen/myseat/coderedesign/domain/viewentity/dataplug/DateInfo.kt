/*
 * Pairs a millisecond timestamp with its formatted text and an optional car VIN that defaults to
 * null.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.dataplug

import com.cydafen.myseat.coderedesign.domain.viewentity.general.BaseItem

data class DateInfo(
    var timestampInMillis: Long,
    var dateFormatted: String,
    var vinCar: String? = null
) : BaseItem()
