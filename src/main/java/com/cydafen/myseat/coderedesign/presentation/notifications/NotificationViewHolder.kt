/*
 * Binds one stored notification to a row of the notification list. The views are looked up once at
 * construction. decorate then fills the title, description and elapsed-time label, sets the unread
 * marker and icon from isRead, stretches the side menu to the row height and localises the delete
 * button. createViewHolder inflates the row layout that these ids belong to.
 */
package com.cydafen.myseat.coderedesign.presentation.notifications

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.presentation.SeatButtonDescription
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewHolderAllModels
import com.cydafen.myseat.database.entities.NotificationEntity
import com.cydafen.myseat.oldcode.utils.TimestampUtils

class NotificationViewHolder(var view: View) : GeneralViewHolderAllModels<NotificationEntity>(view) {

    private var titleTv = view.findViewById<TextView>(R.id.itemNotificationTitleTv)
    private var subtitleTv = view.findViewById<TextView>(R.id.itemNotificationSubTitleTv)
    private var timeTv = view.findViewById<TextView>(R.id.itemNotificationTimeTv)
    private var icon = view.findViewById<ImageView>(R.id.itemNotificationIv)
    private var viewRead = view.findViewById<View>(R.id.itemNotificationV)
    private var layoutMain = view.findViewById<RelativeLayout>(R.id.itemNotificationMainL)
    private var layoutMenu = view.findViewById<LinearLayout>(R.id.itemNotificationMenuL)
    private var deleteItem = view.findViewById<SeatButtonDescription>(R.id.itemNotificationDeleteSBD)

    /**
     * This runs on each bind, possibly with a recycled view, so every view it touches is reset
     * from item and nothing from a previous item remains.
     */
    override fun decorate(item: NotificationEntity, position: Int) {
        titleTv.text = item.title
        subtitleTv.text = item.description
        timeTv.text = getTimeString(item)
        readLogical(item)
        resizeItems()
        // The delete label is localised only when the view's context is a GeneralActivity;
        // otherwise it keeps the layout's text.
        if (view.context is GeneralActivity){
            deleteItem.text = getResString(view.context as GeneralActivity, "myseat_generic_button_delete")
        }
    }

    private fun readLogical(item: NotificationEntity){
        if (item.isRead){
            // INVISIBLE hides the unread marker but keeps its space, so the row's layout stays the
            // same for read and unread items.
            viewRead.visibility = View.INVISIBLE
            icon.setImageResource(R.drawable.ic_notif_open)
        } else {
            viewRead.visibility = View.VISIBLE
            icon.setImageResource(R.drawable.ic_notif)
        }
    }

    /**
     * Chooses the unit by threshold. For example, 45 elapsed minutes gives "45 m.", 59 minutes
     * still gives minutes, and 60 switches to hours. Once the hour count exceeds 23, the label
     * switches to days, for example "1 d.".
     */
    private fun getTimeString(item: NotificationEntity): String {
        var time = TimestampUtils.getElapsedMinutes(item.timestamp)
        val big: String
        if (time > MINUTES_59) {
            time = TimestampUtils.getElapsedHours(item.timestamp)
            if (time > HOURS_23) {
                time = TimestampUtils.getElapsedDays(item.timestamp)
                big = " d."
            } else {
                big = " h."
            }
        } else {
            big = " m."
        }
        return "$time$big"
    }

    // Matches the menu height to the main layout once it has been measured
    private fun resizeItems() {
        layoutMain.post {
            // Assigning layoutParams back, rather than only changing the height, makes the view
            // request a new layout, so the new height takes effect.
            val params = layoutMenu.layoutParams
            params.height = layoutMain.height
            layoutMenu.layoutParams = params
        }
    }


    companion object {

        /**
         * The largest minute and hour counts that are still shown in their own unit.
         */
        const val MINUTES_59 = 59
        const val HOURS_23 = 23


        /**
         * Passing parent with attachToRoot false gives the row the parent's layout params without
         * adding it to the parent here.
         */
        fun createViewHolder(parent: ViewGroup?): NotificationViewHolder {
            val view = LayoutInflater.from(parent?.context)
                .inflate(R.layout.item_notification, parent, false)
            return NotificationViewHolder(view)
        }

    }
}
