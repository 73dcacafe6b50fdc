/*
 * Shows AlertEntity rows through AlertViewHolder and passes the entity of a tapped row to the
 * AlertAdapterListener given at construction.
 */
package com.cydafen.myseat.coderedesign.presentation.home.carstatus

import android.view.View
import android.view.ViewGroup

import com.cydafen.myseat.coderedesign.presentation.general.GeneralAdapterAllModels
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewHolderAllModels
import com.cydafen.myseat.database.entities.AlertEntity

class AlertsViewAdapter(
        var listener: AlertAdapterListener
) : GeneralAdapterAllModels<AlertEntity>() {

    interface AlertAdapterListener {
        fun onItemClickListener(alertEntity: AlertEntity)
    }

    override fun getViewHolder(parent: ViewGroup, viewType: Int): GeneralViewHolderAllModels<AlertEntity> {
        val holder = AlertViewHolder.createViewHolder(parent)
        holder.rootView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The position is read when the click happens, so it follows the item bound at
                // that moment. A negative value is dropped, so listData is never indexed with it.
                val pos = holder.adapterPosition
                if (pos < 0) return
                listener.onItemClickListener(listData[pos])
            }
        })
        return holder
    }
}
