package com.cydafen.myseat.coderedesign.domain.viewentity.offers

import java.io.Serializable

/**
 * One image of an Offer; imageUrl is relative to the country's base URL.
 */
data class OfferImage(
    val id: String,
    val imageUrl: String?
) : Serializable
