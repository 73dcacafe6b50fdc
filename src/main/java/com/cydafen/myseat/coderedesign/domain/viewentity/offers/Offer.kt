package com.cydafen.myseat.coderedesign.domain.viewentity.offers

import java.io.Serializable

/**
 * An offer as the screens show it (mapped from OfferEntity by OfferMapper). Serializable, as the
 * offer detail and appointment screens receive it in their arguments.
 */
data class Offer(
    val id: String,
    val titleJcr: String,
    val title: String,
    val description: String,
    val extraDescription: String,
    val resumen: String,
    val categoryOffer: String,
    val availableDateStart: String,
    val availableDateEnd: String,
    val price: String,
    val oldPrice: String,
    val promoted: String,
    val lastModified: String,
    val jcrPath: String,
    val imagesList: List<OfferImage>
) : Serializable
