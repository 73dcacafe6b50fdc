package com.cydafen.myseat.coderedesign.presentation.general

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cydafen.myseat.coderedesign.domain.viewentity.general.BaseItem

/**
 * Because T is declared "in", a holder for a supertype can be used where a holder for a subtype is
 * expected.
 */
abstract class GeneralViewHolder<in T : BaseItem>(itemView: View) :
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
