/*
 * Holds four optional strings, each defaulting to null, as a mutable BaseItem subclass.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.general

data class InfoKpiButton(
    var userId: String? = null,
    var userDealerFav: String? = null,
    var dataPlugId: String? = null,
    var carTma: String? = null
) : BaseItem()
