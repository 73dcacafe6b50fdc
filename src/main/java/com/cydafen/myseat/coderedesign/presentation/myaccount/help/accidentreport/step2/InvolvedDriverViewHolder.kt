/*
 * Binds one ReportInvolvedEntity into a reusable text row with a right arrow. The row shows only
 * the driver's name.
 */
package com.cydafen.myseat.coderedesign.presentation.myaccount.help.accidentreport.step2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewHolderAllModels
import com.cydafen.myseat.database.entities.ReportInvolvedEntity

class InvolvedDriverViewHolder(var view: View) : GeneralViewHolderAllModels<ReportInvolvedEntity>(view) {

    /**
     * The view is looked up once when the holder is built, so rebinding a recycled row does not
     * search the layout again.
     */
    private val componentSeatTextViewRightTv:TextView = view.findViewById(R.id.componentSeatTextViewRightTv)

    /**
     * Only driverName is shown, and the position is not used. A null name leaves the row text
     * empty.
     */
    override fun decorate(item: ReportInvolvedEntity, position: Int) {
        componentSeatTextViewRightTv.text = item.driverName
    }

    companion object {

        fun createViewHolder(parent: ViewGroup?, adapter: InvolvedDriverViewAdapter): GeneralViewHolderAllModels<ReportInvolvedEntity> {
            // attachToRoot is false because the RecyclerView attaches the row itself. The parent
            // is still passed so the row's layout parameters resolve against it.
            val view = LayoutInflater.from(parent?.context).inflate(R.layout.component_seat_textview_right_arrow, parent, false)
            return InvolvedDriverViewHolder(view)
        }
    }
}
