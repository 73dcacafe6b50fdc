/*
 * Row view holder for one AdditionalConsent. createViewHolder inflates the expand-button layout,
 * and decorate binds the title text and checkbox state. decorate also forwards checkbox changes
 * and title-row clicks to the AdditionalConsentListener. The companion keeps the parent's context
 * in a shared lateinit field, which each creation overwrites.
 */
package com.cydafen.myseat.coderedesign.presentation.dataprotection

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.presentation.dataprotection.AdditionalConsentAdapter.AdditionalConsentListener
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewHolderAllModels
import com.cydafen.myseat.services.model.AdditionalConsent

class AdditionalConsentHolder(
    var view: View,
    var listener: AdditionalConsentListener
) : GeneralViewHolderAllModels<AdditionalConsent>(view) {

    companion object {

        /**
         * Shared by all holders and set in createViewHolder; reading it before any holder has been
         * created throws UninitializedPropertyAccessException.
         */
        lateinit var context: Context // TODO: -passar para classe Activity, View?

        fun createViewHolder(parent: ViewGroup?, listener: AdditionalConsentListener): GeneralViewHolderAllModels<AdditionalConsent> {
            // The !! throws when parent is null, so a parent is required in practice despite the
            // nullable parameter type.
            context = parent?.context!!
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.component_seat_expand_button, parent, false)
            return AdditionalConsentHolder(view, listener)
        }
    }

    val titleHolder: LinearLayout = view.findViewById(R.id.componentSeatExpandButtonTitleHolder)

    val title: TextView = view.findViewById(R.id.componentSeatExpandButtonText)

    val checkBox: CheckBox = view.findViewById(R.id.componentSeatExpandButtonChBx)

    override fun decorate(item: AdditionalConsent, position: Int) {
        // Clearing the listener first stops the next line from firing the previous item's callback
        // when a recycled row gets the new item's state.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = item.isChecked
        title.text = item.titleKey

        // Reads checkBox.isChecked rather than the lambda's argument; at this point both hold the
        // new state.
        checkBox.setOnCheckedChangeListener { _, _ ->
            listener.onItemCheckedListener(item, checkBox.isChecked)
        }

        // A click on the title row reports the item itself, not its check state.
        titleHolder.setOnClickListener {
            listener.onItemClickListener(item)
        }
    }
}
