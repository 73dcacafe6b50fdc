/*
 * Inflates item_spinner rows and draws each SpinnerData as its title plus a checkbox icon. The
 * icon and, on API 23 and above, the text style follow the item's selected flag.
 */
package com.cydafen.myseat.coderedesign.presentation.component.spinner

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.spinner.SpinnerData
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewHolder

class SpinnerViewHolder(var view: View) :
    GeneralViewHolder<SpinnerData>(view) {

    companion object {
        fun createViewHolder(parent: ViewGroup?): GeneralViewHolder<SpinnerData> {
            val view = LayoutInflater.from(parent?.context)
                .inflate(
                    R.layout.item_spinner, parent,
                    false
                )

            return SpinnerViewHolder(view)
        }
    }

    var title: TextView = view.findViewById(R.id.itemSpinnerTv)
    var icon: ImageView = view.findViewById(R.id.itemSpinnerIv)

    override fun decorate(item: SpinnerData, position: Int) {
        title.text = item.title
        // Resetting to unchecked first matters because recycled holders keep the previous row's
        // icon. A selected item then overrides it.
        icon.setImageResource(R.drawable.icon_checkbox_unchecked)
        if(item.selected) {
            icon.setImageResource(R.drawable.icon_checkbox_checked)
            // setTextAppearance(int) exists only from API 23. Below that the title's style is left
            // as it was.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                title.setTextAppearance(R.style.TextDescriptionBold)
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                title.setTextAppearance(R.style.TextDescription)
            }
        }
    }
}
