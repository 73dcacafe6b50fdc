/*
 * Binds a plain settings row. It shows the title and an optional subtitle, shows a navigation
 * arrow on every type except TYPE_INFO, and shows an update badge. Every view is set again on each
 * bind, so a reused holder keeps nothing from its earlier row.
 */
package com.cydafen.myseat.coderedesign.presentation.settings.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.extensions.trueAndNotNull
import com.cydafen.myseat.coderedesign.domain.viewentity.settings.SettingItem
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewHolder

class SettingItemViewHolder(var view:View): GeneralViewHolder<SettingItem>(view) {
    var titleTV: TextView = view.findViewById(R.id.itemSettingsTitleTv)
    var subtitleTV: TextView = view.findViewById(R.id.itemSettingsSubTitleTv)
    var arrowIv: ImageView =view.findViewById(R.id.itemSettingsIv)
    var updateNeeded: ImageView =view.findViewById(R.id.itemSettingsUpdate)

    override fun decorate(item: SettingItem, position: Int) {
        titleTV.text = item.title
        arrowIv.visibility= View.VISIBLE
        // The arrow is made visible first because holders are reused. Only TYPE_INFO rows hide it
        // again.
        if (item.settingType == SettingItem.TYPE_INFO){
            arrowIv.visibility= View.GONE
        }

        // A null subtitle clears the text from the previous bind.
        subtitleTV.text = null
        item.subtitle?.let {
            subtitleTV.text =item.subtitle
        }
        // The badge is GONE rather than INVISIBLE, so it takes no space unless trueAndNotNull
        // holds for updateNeeded.
        updateNeeded.visibility=if (!item.updateNeeded.trueAndNotNull()) View.GONE else View.VISIBLE

    }

    companion object{
        /**
         * The view is inflated with parent for layout parameters but not attached, because the
         * list attaches it itself.
         */
        fun createViewHolder(parent: ViewGroup?): GeneralViewHolder<SettingItem> {
            val view = LayoutInflater.from(parent?.context)
                    .inflate(R.layout.item_settings, parent, false)
            return SettingItemViewHolder(view)
        }
    }
}
