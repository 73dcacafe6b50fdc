/*
 * Binds a section header row by setting its single text view to the item's title, and ignores
 * every other field of the item.
 */
package com.cydafen.myseat.coderedesign.presentation.settings.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.settings.SettingItem
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewHolder

class SettingsItemHeaderViewHolder(var view:View): GeneralViewHolder<SettingItem>(view) {
    var titleTV: TextView = view.findViewById(R.id.itemSettingsHeaderTv)


    override fun decorate(item: SettingItem, position: Int) {
        titleTV.text = item.title
    }
    companion object{
        /**
         * The view is inflated without being attached to parent, and the list adds it to the
         * layout later.
         */
        fun createViewHolder(parent: ViewGroup?): GeneralViewHolder<SettingItem> {
            val view = LayoutInflater.from(parent?.context)
                    .inflate(R.layout.item_settings_header, parent, false)
            return SettingsItemHeaderViewHolder(view)
        }
    }
}
