/*
 * Shares a location as a plain-text map link through the system chooser.
 */
package com.cydafen.myseat.coderedesign.presentation.utils

import android.content.Context
import android.content.Intent

class ShareUtils {

    private val INTENT_TYPE_SHARE = "text/plain"

    fun shareLocation(context: Context?, latitude:Double?, longitude:Double?,
                      streetName:String? = null) {

        // When either coordinate is null, nothing is shared.
        if(latitude != null && longitude != null) {
            val sendIntent = Intent().apply {
                action = Intent.ACTION_SEND
                type = INTENT_TYPE_SHARE

                // With no street the text is "...q=loc:41.38,2.17". With the street "Gran Via" it
                // is "...q=Gran+Via&loc:41.38,2.17". Only spaces are replaced.
                if (streetName.isNullOrEmpty()) {
                    putExtra(Intent.EXTRA_TEXT, "http://maps.google.com/maps?q=" + "loc:" + latitude + "," + longitude)
                } else {
                    putExtra(Intent.EXTRA_TEXT, "http://maps.google.com/maps?q="+streetName.replace(" ", "+")+"&loc:" + latitude + "," + longitude)
                }
            }

            // A null context means nothing is started.
            context?.startActivity(Intent.createChooser(sendIntent, ""))
        }

    }


}
