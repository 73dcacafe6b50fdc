/*
 * Builds the rows of the settings list and routes taps on them to a SettingsListener.
 * getViewHolder picks a holder class by view type, then attaches one click listener to the
 * holder's root view. At click time that listener reads the item at the holder's current adapter
 * position, so a recycled holder acts on the item it now shows. Consent items stay usable offline;
 * every other action runs only when the activity reports an internet connection. Selector and
 * checkbox rows toggle their own view first and then pass the new checked state to the listener.
 */
package com.cydafen.myseat.coderedesign.presentation.settings

import android.view.View
import android.view.ViewGroup

import com.cydafen.myseat.coderedesign.domain.viewentity.settings.SettingItem
import com.cydafen.myseat.coderedesign.domain.viewentity.settings.SettingsTypeId
import com.cydafen.myseat.coderedesign.presentation.general.GeneralAdapter
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewHolder
import com.cydafen.myseat.coderedesign.presentation.mapper.ConnectionStateMapper
import com.cydafen.myseat.coderedesign.presentation.settings.holder.SettingItemViewHolder
import com.cydafen.myseat.coderedesign.presentation.settings.holder.SettingsItemCheckViewHolder
import com.cydafen.myseat.coderedesign.presentation.settings.holder.SettingsItemDongleViewHolder
import com.cydafen.myseat.coderedesign.presentation.settings.holder.SettingsItemHeaderViewHolder
import com.cydafen.myseat.coderedesign.presentation.settings.holder.SettingsItemSelectorViewHolder

/**
 * In this code the activity is used only for the connection check. The listener is nullable: with
 * no listener, taps still toggle switches and checkboxes, but nothing is reported.
 */
class SettingsAdapter(var activity: SettingsActivity, var listener: SettingsListener?,  private val connectionStateMapper: ConnectionStateMapper) :
    GeneralAdapter<SettingItem>() {

    /**
     * TYPE_CLICKABLE (2) has no case here, so it falls to else and uses the same holder as
     * TYPE_INFO (1).
     */
    override fun getViewHolder(parent: ViewGroup, viewType: Int): GeneralViewHolder<SettingItem> {
        // TYPE_CHECKBOX and TYPE_CHECKBOX_MOCK share the same holder class; only the click
        // handling below differs.
        val viewHolder: GeneralViewHolder<SettingItem> = when (viewType) {
            // header
            SettingItem.TYPE_HEADER -> SettingsItemHeaderViewHolder.createViewHolder(parent)
            SettingItem.TYPE_INFO -> SettingItemViewHolder.createViewHolder(parent)
            // general selector
            SettingItem.TYPE_SELECTOR -> SettingsItemSelectorViewHolder.createViewHolder(parent)
            // check
            SettingItem.TYPE_CHECKBOX -> SettingsItemCheckViewHolder.createViewHolder(parent)
            // developer mock check
            SettingItem.TYPE_CHECKBOX_MOCK -> SettingsItemCheckViewHolder.createViewHolder(parent)
            // data plug settings
            SettingItem.TYPE_DONGLE -> SettingsItemDongleViewHolder.createViewHolder(
                parent, connectionStateMapper
            )
            else -> SettingItemViewHolder.createViewHolder(parent)
        }

        // The listener is set once, when the holder is created, and captures viewType, so the
        // holder is always handled as that type.
        viewHolder.rootView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // adapterPosition is negative while the holder is removed or a layout is pending;
                // returning here avoids indexing listData with it.
                if (viewHolder.adapterPosition < 0) return
                // Consents stay reachable without internet connection
                if (viewType == SettingItem.TYPE_CLICKABLE && listData[viewHolder.adapterPosition].id == SettingsTypeId.ID_CONSENTS) {
                    listener?.onClickItem(listData[viewHolder.adapterPosition])
                    // This return keeps onClickItem from firing twice, since the TYPE_CLICKABLE
                    // branch below would call it again when online.
                    return
                }

                // TYPE_HEADER and TYPE_INFO have no branch, so clicking them does nothing even when
                // online.
                if (activity.hasInternetConnection()) {
                    when (viewType) {
                        SettingItem.TYPE_CLICKABLE -> {
                            listener?.onClickItem(listData[viewHolder.adapterPosition])
                        }

                        // The switch is toggled before the callback, so isChecked already gives
                        // the new state.
                        SettingItem.TYPE_SELECTOR -> {
                            (viewHolder as SettingsItemSelectorViewHolder).checkSwitch()
                            listener?.onGeneralSelectorItem(
                                listData[viewHolder.adapterPosition],
                                viewHolder.isChecked()
                            )
                            return
                        }

                        SettingItem.TYPE_CHECKBOX -> {
                            // A null or false enabled makes the tap do nothing: no toggle and no
                            // callback.
                            if (listData[viewHolder.adapterPosition].enabled != null) {
                                if (listData[viewHolder.adapterPosition].enabled!!) {
                                    (viewHolder as SettingsItemCheckViewHolder).setChecked()
                                    // Writes the new state back into the item so the list data
                                    // matches the view.
                                    listData[viewHolder.getAdapterPosition()].checked =
                                        viewHolder.isChecked()
                                    listener?.onCheckedItem(
                                        listData[viewHolder.getAdapterPosition()],
                                        viewHolder.isChecked()
                                    )
                                }
                            }
                        }

                        // Unlike TYPE_CHECKBOX, the mock check ignores enabled and always toggles.
                        SettingItem.TYPE_CHECKBOX_MOCK -> {
                            (viewHolder as SettingsItemCheckViewHolder).setChecked()
                            listData[viewHolder.getAdapterPosition()].checked = viewHolder.isChecked()
                            listener?.onCheckedMockItem(
                                listData[viewHolder.adapterPosition],
                                viewHolder.isChecked()
                            )
                            return
                        }

                        // Dongle rows share onClickItem with clickable rows; the listener tells
                        // them apart by the SettingItem it receives.
                        SettingItem.TYPE_DONGLE -> {
                            listener?.onClickItem(listData[viewHolder.adapterPosition])
                        }
                    }
                }
            }
        })
        return viewHolder
    }

    /**
     * Callbacks from the settings rows; each receives the tapped item, and the checked ones also
     * receive its state after the toggle.
     */
    interface SettingsListener {
        fun onClickItem(settingItem: SettingItem)
        fun onCheckedItem(settingItem: SettingItem, checked: Boolean)
        fun onCheckedMockItem(settingItem: SettingItem, checked: Boolean)
        fun onGeneralSelectorItem(settingItem: SettingItem, checked: Boolean)
    }
}
