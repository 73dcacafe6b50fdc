/*
 * Loads an offer's image into this ImageView, with placeholder_offer as the placeholder. When the
 * offer has images, it builds the URL from the app country's base URL plus the chosen image path,
 * appending ".jpg" when the path lacks "jpg". With a null or empty image list, it passes an empty
 * URL with the same placeholder.
 */
package com.cydafen.myseat.coderedesign.presentation.extensions

import android.widget.ImageView
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.offers.Offer
import com.cydafen.myseat.coderedesign.domain.viewentity.offers.OfferImage
import com.cydafen.myseat.oldcode.controller.URLSManager
import com.cydafen.myseat.oldcode.utils.ApplicationUtils
import com.cydafen.myseat.oldcode.utils.ImageLoaderUtils

fun ImageView.loadOfferPlaceHolder(offer: Offer)
{
    if(offer.imagesList!=null && offer.imagesList.isNotEmpty())
    {
        var imageUrl = ArrayList(offer.imagesList)
            .let {
                it.run {
                    // Prefers the second image when there is more than one: three images pick
                    // index 1, a single image picks index 0.
                    return@let if(size>1) this[1].imageUrl else this[0].imageUrl
                }
            }

        // The test uses contains, not endsWith, so "abc" becomes "abc.jpg" while "a.jpg" or
        // "x_jpg_y" stay unchanged.
        if(imageUrl!=null && !imageUrl.contains("jpg"))
            imageUrl += ".jpg"


        ImageLoaderUtils.loadImageInto(
            context,
            URLSManager.getBaseUrl(ApplicationUtils.getAppCountry()) +
            imageUrl,
            this,
            R.drawable.placeholder_offer
        )

    }
    else
    {
        ImageLoaderUtils.loadImageInto(
            context,
            "",
            this,
            R.drawable.placeholder_offer
        )
    }
}
