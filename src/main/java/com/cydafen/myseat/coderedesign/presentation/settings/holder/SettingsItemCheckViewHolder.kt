/*
 * Binds a settings row built around a checkbox. The checkbox shows the title, the item's enabled
 * and checked values drive the checkbox, and the subtitle view is always hidden. setChecked and
 * isChecked let outside code flip the box and read its current state.
 */
package com.cydafen.myseat.coderedesign.presentation.settings.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.settings.SettingItem
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewHolder

class SettingsItemCheckViewHolder(var view:View): GeneralViewHolder<SettingItem>(view) {
    var checkBox: CheckBox = view.findViewById(R.id.itemSettingsCB)
    var subtitleTV: TextView = view.findViewById(R.id.itemSettingsSubtitleTv)

    override fun decorate(item: SettingItem, position: Int) {
        checkBox.text = item.title
        subtitleLocical(item)
        checkLogical(item)
    }

    /**
     * Enabled is reset to true first, so only an explicit enabled of false disables the box, and a
     * null keeps it enabled. Only a non-null checked changes the box's checked state.
     */
    private fun checkLogical(item: SettingItem) {
        checkBox.isEnabled=true
        item.enabled?.let {
            if (!it) checkBox.isEnabled = false
        }
        item.checked?.let {
            checkBox.isChecked = it
        }
    }

    private fun subtitleLocical(item: SettingItem) {
        // The subtitle is hidden for every item, whatever its subtitle value.
        subtitleTV.visibility = View.GONE
    }

    /**
     * This flips only the view. The item's checked field is not changed here.
     */
    fun setChecked(){
       checkBox.isChecked = !checkBox.isChecked
    }
    fun isChecked():Boolean{
        return checkBox.isChecked
    }
    companion object{
        fun createViewHolder(parent: ViewGroup?): GeneralViewHolder<SettingItem> {
            val view = LayoutInflater.from(parent?.context)
                    .inflate(R.layout.item_settings_check, parent, false)
            return SettingsItemCheckViewHolder(view)
        }
    }
}
