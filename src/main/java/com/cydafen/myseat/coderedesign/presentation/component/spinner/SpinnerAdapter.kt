/*
 * Shows SpinnerData rows through GeneralAdapter, using SpinnerViewHolder for each row. Clicking a
 * row's root view passes that row's item to SpinnerListener. The secondary constructor also stores
 * a FragmentManager in supportFM.
 */
package com.cydafen.myseat.coderedesign.presentation.component.spinner

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.cydafen.myseat.coderedesign.domain.viewentity.spinner.SpinnerData
import com.cydafen.myseat.coderedesign.presentation.general.GeneralAdapter
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewHolder

class SpinnerAdapter(
    var context: Context?, var listener: SpinnerListener
) : GeneralAdapter<SpinnerData>() {
    var supportFM: FragmentManager? = null
    constructor(context: Context?, supportFM: FragmentManager?, listener: SpinnerListener) :
            this(context, listener) {
        this.supportFM = supportFM
    }

    override fun getViewHolder(parent: ViewGroup, viewType: Int): GeneralViewHolder<SpinnerData> {
        val holder = SpinnerViewHolder.createViewHolder(parent)
        holder.rootView.setOnClickListener {
            // The position is read at click time, and getOrNull skips the click when the position
            // is outside listData, for example while the row is detached.
            val position = holder.adapterPosition
            listData.getOrNull(position)?.let { listener.onItemClickListener(it) }
        }
        return holder
    }

    interface SpinnerListener {
        fun onItemClickListener(spinnerData: SpinnerData)
    }

}
