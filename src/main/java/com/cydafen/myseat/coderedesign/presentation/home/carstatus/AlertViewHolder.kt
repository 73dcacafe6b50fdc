/*
 * Binds one AlertEntity to a row of the alert list. createViewHolder inflates the row layout, and
 * decorate fills in the icon text, the name and a priority image.
 */
package com.cydafen.myseat.coderedesign.presentation.home.carstatus

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewHolderAllModels
import com.cydafen.myseat.database.entities.AlertEntity
import com.cydafen.myseat.oldcode.ui.view.manual_modul_components.TextFormatter

class AlertViewHolder(val view: View) : GeneralViewHolderAllModels<AlertEntity>(view) {

    private var itemAlertIcon: TextView = view.findViewById(R.id.itemAlertIconIM)
    private var itemAlertName: TextView = view.findViewById(R.id.itemAlertNameTV)
    private var itemAlertPriority: ImageView = view.findViewById(R.id.itemAlertPriorityIV)

    companion object {
        fun createViewHolder(parent: ViewGroup?): GeneralViewHolderAllModels<AlertEntity> {
            val view = LayoutInflater.from(parent?.context)
                .inflate(R.layout.item_alert_redesign, parent, false)
            return AlertViewHolder(view)
        }
    }

    override fun decorate(item: AlertEntity, position: Int) {

        // The icon is set only when typography is present, in the colour parsed from
        // colorOrangeDefault. Color.parseColor throws IllegalArgumentException if that string is
        // not a valid colour.
        item.typography?.let {
            itemAlertIcon.text = TextFormatter.getInstance(view.context)
                .formatSingleTypo(Color.parseColor(item.colorOrangeDefault), item.typography)
        }

        itemAlertName.text = item.name

        // Two criticality values map to each image; for example, "Medium" and
        // "alert_subtitle_important" both give orange. Null or any other value falls back to
        // yellow, and every branch sets an image.
        when( item.criticality ) {
            "alert_subtitle_important", "Medium" -> itemAlertPriority.setImageResource(R.drawable.ic_redesign_alert_orange)
            "alert_subtitle_urgent", "High" -> itemAlertPriority.setImageResource(R.drawable.ic_redesign_alert_red)
            else -> itemAlertPriority.setImageResource(R.drawable.ic_redesign_alert_yellow)
        }

    }


}
