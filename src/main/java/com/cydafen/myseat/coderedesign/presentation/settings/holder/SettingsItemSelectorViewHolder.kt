/*
 * Binds a settings row made of a title and a switch. decorate copies the item's title and, only
 * when checked is non-null, its checked state; otherwise the switch keeps whatever state the
 * reused view last had. checkSwitch flips the switch and isChecked reads it back, so between binds
 * the switch itself holds the row's state.
 */
package com.cydafen.myseat.coderedesign.presentation.settings.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.settings.SettingItem
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewHolder

class SettingsItemSelectorViewHolder(
    var view: View
) : GeneralViewHolder<SettingItem>(view) {

    var titleTV: TextView = view.findViewById(R.id.itemSettingsTitleTv)
    var switch: Switch = view.findViewById(R.id.itemSettingsSw)

    override fun decorate(item: SettingItem, position: Int) {
        titleTV.text = item.title
        item.checked?.let { switch.isChecked = it }
    }

    fun checkSwitch() {
        switch.isChecked = !switch.isChecked
    }

    fun isChecked(): Boolean {
        return switch.isChecked
    }


    companion object {
        fun createViewHolder(parent: ViewGroup?): GeneralViewHolder<SettingItem> {

            // parent may be null; passing false for attachToRoot leaves attaching the row to the
            // list.
            val view = LayoutInflater.from(parent?.context).inflate(
                R.layout.item_settings_selector,
                parent,
                false
            )
            return SettingsItemSelectorViewHolder(view)
        }
    }
}
