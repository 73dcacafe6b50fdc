package com.cydafen.myseat.coderedesign.presentation.general

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Same contract as GeneralViewHolder but without the BaseItem bound, so any model, including
 * nullable types, can be bound.
 */
abstract class GeneralViewHolderAllModels<in T>(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    //---RUNTIME VARIABLES---//
    var rootView = itemView

    //---FUNCTIONS---//
    //This function is used to decorate each holder (with data etc...)
    abstract fun decorate(item: T, position: Int)

    //This function is used to modify first item (header)
    open fun modifyFirstItem(item: T, position: Int) {}

    //This function is used to modify last item
    open fun modifyLastItem(item: T, position: Int) {}
}
