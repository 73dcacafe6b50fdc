/*
 * Pairs a required screen name and content section, both mutable, as a BaseItem.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.general

data class SeatAnalyticsScreen(
    var screenName: String,
    var contentSection: String
) : BaseItem()
