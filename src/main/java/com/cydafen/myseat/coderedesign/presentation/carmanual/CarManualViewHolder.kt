/*
 * Binds one static manual row. The title text is looked up by its resource key through
 * ResourceManager, and the option icon is drawn at the start of the text.
 */
package com.cydafen.myseat.coderedesign.presentation.carmanual

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewHolder

import net.norlanex.localresmanager.ResourceManager

class CarManualViewHolder(var view: View, var staticManualViewAdapter: StaticManualViewAdapter) :
        GeneralViewHolder<CarManualStaticEntityView>(view) {

    private val res: ResourceManager = ResourceManager.getInstance(view.context)
    private val itemManualTitleTV: TextView = view.findViewById(R.id.itemManualTitleTV)

    override fun decorate(item: CarManualStaticEntityView, position: Int) {
        itemManualTitleTV.text = res.getText(item.title)
        // A drawable id of 0 leaves that side empty, so only the left icon is set.
        itemManualTitleTV.setCompoundDrawablesWithIntrinsicBounds( item.iconResource, 0, 0, 0)
    }
    companion object {
        /**
         * Inflates item_manual_section without attaching it to the parent, since the RecyclerView
         * attaches the row itself.
         */
        fun createViewHolder(parent: ViewGroup?, adapter: StaticManualViewAdapter): GeneralViewHolder<CarManualStaticEntityView> {
            return CarManualViewHolder(
                    LayoutInflater.from(parent?.context)
                            .inflate(R.layout.item_manual_section, parent, false),
                    adapter)
        }
    }
}
