/*
 * Provides a RecyclerView adapter base for any item type, binding each row through decorate and
 * adding first-row and last-row hooks. There is no getItemViewType override, so RecyclerView's
 * default of 0 reaches getViewHolder for every row.
 */
package com.cydafen.myseat.coderedesign.presentation.general

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

abstract class GeneralAdapterAllModels<T> : RecyclerView.Adapter<GeneralViewHolderAllModels<T>>() {

    var listData: MutableList<T> = ArrayList()

    abstract fun getViewHolder(parent: ViewGroup, viewType: Int): GeneralViewHolderAllModels<T>


    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list do
     * not show until setList is called again.
     */
    open fun setList(list: List<T>) {
        listData.clear()
        listData.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return listData.size
    }

    override fun onBindViewHolder(holder: GeneralViewHolderAllModels<T>, position: Int) {
        holder.decorate(listData[position], position)

        if (position == 0) holder.modifyFirstItem(listData[position], position)
        // When the list holds one item, that row gets both edge hooks.
        if (position == listData.size - 1) holder.modifyLastItem(listData[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GeneralViewHolderAllModels<T> {
        return getViewHolder(parent, viewType)
    }

}
