/*
 * Loads an image from a content URI as a bitmap scaled to 900×900, and starts a square crop of one
 * URI into another through the Crop library.
 */
package com.cydafen.myseat.coderedesign.presentation.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.oldcode.utils.Log
import com.soundcloud.android.crop.Crop
import java.io.IOException
import java.io.InputStream

class ImageUtils {

    companion object {
        val TAG = ImageUtils::class.java.canonicalName
    }

    fun decodeImageFromURI(
        ctx: Context,
        imageUri: Uri
    ): Bitmap? {
        Log.v(TAG, "imageUri is null " + imageUri)
        try {
            val input: InputStream? = ctx.contentResolver.openInputStream(
                imageUri
            )
            // A null stream or an undecodable image also returns null.
            if (input == null) return null
            Log.v(TAG, "Input stream null: $input")
            val bitmap: Bitmap? = BitmapFactory.decodeStream(input)
            input.close()
            if (bitmap == null) return null
            Log.v(TAG, "Bitmap null: $bitmap")
            // Both sides are forced to 900 regardless of the source aspect ratio, with filtering
            // off.
            val resized: Bitmap = Bitmap.createScaledBitmap(
                bitmap,
                900,
                900,
                false
            )
            // The full-size decode is released once the scaled copy exists, keeping only one large
            // bitmap in memory.
            bitmap.recycle()
            return resized
        } catch (fnfe: IOException) {
            Log.v(
                TAG,
                "Could not get image!"
            )
            Log.e(TAG, fnfe.message)
            return null
        }
    }

    fun cropImage(
        activity: GeneralActivity?,
        imageUri: Uri?,
        outputUri: Uri?
    ) {
        // The crop is silently skipped when either URI is null.
        if (outputUri != null && imageUri != null) {
            Crop.of(
                imageUri,
                outputUri
            ).asSquare().start(activity)
        }
    }

    fun cropImageWithoutPermission(
        activity: GeneralActivity?,
        imageUri: Uri?,
        outputUri: Uri?
    ) {
        // Behaves the same as cropImage.
        if (outputUri != null && imageUri != null) {
            Crop.of(
                imageUri,
                outputUri
            ).asSquare().start(activity)
        }
    }
}
