/*
 * Adapter that shows PhotosEntity items in a list through the shared GeneralAdapterAllModels base,
 * supplying the photo row holder whenever the base asks for one.
 */
package com.cydafen.myseat.coderedesign.presentation.myaccount.help.accidentreport.detail

import android.view.ViewGroup

import com.cydafen.myseat.coderedesign.presentation.general.GeneralAdapterAllModels
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewHolderAllModels
import com.cydafen.myseat.database.entities.PhotosEntity

class AccidentPhotosViewAdapter : GeneralAdapterAllModels<PhotosEntity>() {

    override fun getViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): GeneralViewHolderAllModels<PhotosEntity> {
        // viewType is ignored, so every row gets the same photo holder.
        return AccidentPhotosViewHolder.createViewHolder(parent)
    }
}
