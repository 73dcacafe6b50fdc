/*
 * Turns a drawable into a map marker icon by drawing it onto a new ARGB bitmap of the drawable's
 * intrinsic size.
 */
package com.cydafen.myseat.coderedesign.presentation.extensions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

/**
 * Renders the drawable at its intrinsic size into a map BitmapDescriptor
 */
fun Drawable.getBitmapDescriptor(): BitmapDescriptor {
    val canvas = Canvas()
    // A drawable with no intrinsic size reports -1, and createBitmap throws for any width or
    // height below one.
    val bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
    canvas.setBitmap(bitmap)
    setBounds(0, 0, intrinsicWidth, intrinsicHeight)
    draw(canvas)

    return BitmapDescriptorFactory.fromBitmap(bitmap)
}
