/*
 * Binds one Offer into the item_offer row. It shows the HTML-formatted title, the current price,
 * and the old price with strike-through. loadImage picks one image URL from the offer, adds the
 * country base URL, and hands it to ImageLoaderUtils with a placeholder drawable. When there is no
 * image, it passes an empty URL so that only the placeholder shows. createViewHolder inflates the
 * row layout for the adapter.
 */
package com.cydafen.myseat.coderedesign.presentation.offers

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.offers.Offer
import com.cydafen.myseat.coderedesign.presentation.extensions.applyHtmlFormat
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewHolderAllModels
import com.cydafen.myseat.oldcode.controller.URLSManager
import com.cydafen.myseat.oldcode.utils.ApplicationUtils
import com.cydafen.myseat.oldcode.utils.ImageLoaderUtils

class OfferViewHolder(var view: View) : GeneralViewHolderAllModels<Offer>(view) {


    private val itemOfferImageIV = view.findViewById<ImageView>(R.id.itemOfferIV)
    private val itemOfferDescription = view.findViewById<TextView>(R.id.itemOfferDescriptionTV)
    private val itemOfferPrice = view.findViewById<TextView>(R.id.itemOfferPriceTV)
    private val itemOfferOldPrice = view.findViewById<TextView>(R.id.itemOfferOldPriceTV)

    override fun decorate(item: Offer, position: Int) {
        loadImage(item)
        itemOfferDescription.text = item.title?.applyHtmlFormat()
        itemOfferPrice.text = item.price
        itemOfferOldPrice.text = item.oldPrice
        // OR-ing the flag into the existing paint flags keeps the other flags, and rebinding a
        // recycled holder leaves the strike-through set.
        itemOfferOldPrice.paintFlags = itemOfferOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    private fun loadImage(offer: Offer) {
        var urlImage: String?
        val placeholderImageId = R.drawable.placeholder_offer
        // When imagesList is null, the elvis branch at the end loads the placeholder with an empty
        // URL.
        offer.imagesList?.run {
            if (this.isNotEmpty()) {
                // Copied into an ArrayList so the images can be read by index whatever collection
                // type imagesList is.
                val localList = ArrayList(this)
                if (localList.size > 1) {
                    // Prefer the second image when more than one is available
                    urlImage = localList[1].imageUrl
                } else {
                    urlImage = localList[0].imageUrl
                }

                // The check matches "jpg" anywhere in the string: "offers/car1" becomes
                // "offers/car1.jpg", while "offers/car1.jpg" is left as it is.
                if (urlImage != null && !urlImage!!.contains("jpg")) {
                    urlImage += ".jpg"
                }

                // The image path is relative, so it is prefixed with the base URL for the app's
                // current country.
                val url = URLSManager.getBaseUrl(ApplicationUtils.getAppCountry())+urlImage

                ImageLoaderUtils.loadImageInto(
                    this@OfferViewHolder.view.context,
                    url,
                    itemOfferImageIV,
                    placeholderImageId
                )
            } else {
                // An empty image list is handled like a missing one: an empty URL, so only the
                // placeholder is shown.
                ImageLoaderUtils.loadImageInto(
                    this@OfferViewHolder.view.context,
                    "",
                    itemOfferImageIV,
                    placeholderImageId
                )
            }
        } ?: ImageLoaderUtils.loadImageInto(
            this@OfferViewHolder.view.context,
            "",
            itemOfferImageIV,
            placeholderImageId
        )
    }


    companion object {
        fun createViewHolder(parent: ViewGroup?): GeneralViewHolderAllModels<Offer> {
            // Inflated with attachToRoot false, so the RecyclerView attaches the row itself.
            val view = LayoutInflater
                .from(parent?.context)
                .inflate(
                    R.layout.item_offer,
                    parent,
                    false
                )
            return OfferViewHolder(
                view
            )
        }

    }

}
