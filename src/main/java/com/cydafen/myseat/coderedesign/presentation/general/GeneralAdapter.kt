/*
 * Provides a RecyclerView adapter base for items that carry their own view type. Subclasses build
 * holders in getViewHolder, and this class binds each item through decorate. It also gives the
 * first and last rows an extra hook, for example for edge spacing.
 */
package com.cydafen.myseat.coderedesign.presentation.general

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cydafen.myseat.coderedesign.domain.viewentity.general.BaseItem

abstract class GeneralAdapter<T: BaseItem> : RecyclerView.Adapter<GeneralViewHolder<T>>() {

    var listData: MutableList<T> = ArrayList()

    abstract fun getViewHolder(parent: ViewGroup, viewType: Int): GeneralViewHolder<T>


    open fun setList(list: List<T>) {
        listData.clear()
        listData.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * The item's own type value becomes the viewType that RecyclerView later passes to
     * getViewHolder, so subclasses switch on the same numbers the items declare.
     */
    override fun getItemViewType(position: Int): Int {
        return listData[position].type
    }

    override fun getItemCount(): Int {
        return listData.size
    }

    override fun onBindViewHolder(holder: GeneralViewHolder<T>, position: Int) {
        holder.decorate(listData[position], position)

        // With a single item, position 0 is also the last index, so that row receives both
        // modifyFirstItem and modifyLastItem after decorate.
        if (position == 0) holder.modifyFirstItem(listData[position], position)
        if (position == listData.size - 1) holder.modifyLastItem(listData[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GeneralViewHolder<T> {
        return getViewHolder(parent, viewType)
    }

    open fun clearList() {
        listData.clear()
        notifyDataSetChanged()
    }

}
