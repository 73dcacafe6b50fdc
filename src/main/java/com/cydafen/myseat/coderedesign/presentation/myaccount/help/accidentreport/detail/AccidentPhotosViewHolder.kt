/*
 * Row holder that shows one accident photo: createViewHolder inflates the item_accident_photo
 * layout, the constructor looks up its ImageView once, and decorate loads the item's uri into that
 * view with Glide each time the row is bound.
 */
package com.cydafen.myseat.coderedesign.presentation.myaccount.help.accidentreport.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewHolderAllModels
import com.cydafen.myseat.database.entities.PhotosEntity

class AccidentPhotosViewHolder private constructor(
    var view: View
) : GeneralViewHolderAllModels<PhotosEntity>(view) {

    private val itemAccidentPhotoIV: ImageView = view.findViewById(R.id.itemAccidentPhotoIV)

    companion object {

        fun createViewHolder(parent: ViewGroup?): GeneralViewHolderAllModels<PhotosEntity> {
            // Inflated with attachToRoot false, so the list attaches the row itself.
            val view = LayoutInflater.from(parent?.context)
                .inflate(R.layout.item_accident_photo, parent, false)
            return AccidentPhotosViewHolder(view)
        }
    }

    override fun decorate(item: PhotosEntity, position: Int) {
        Glide.with(view.context)
            .load(item.uri).into(itemAccidentPhotoIV)
    }
}
