/*
 * Binds one maintenance operation row: it inflates item_maintenance_plan, finds its title view
 * once in init, and on each decorate shows the operation key resolved through ResourceManager.
 */
package com.cydafen.myseat.coderedesign.presentation.maintenance

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cydafen.myseat.MySeatApplication
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.maintenance.MaintenancePlanEntityView
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewHolder
import net.norlanex.localresmanager.ResourceManager

class MaintenancePlanItemViewHolder(var view: View) : GeneralViewHolder<MaintenancePlanEntityView>(view) {
    private var itemMaintenancePlanTitleTV: TextView
    private val res = ResourceManager.getInstance(view.context)

    override fun decorate(item: MaintenancePlanEntityView, position:Int) {
        itemMaintenancePlanTitleTV.setText(getStringFromKey(item.title))
    }

    /**
     * A key with no matching resource is shown as it is, so an unknown operation still gets a
     * visible label.
     */
    private fun getStringFromKey(key: String): String {
        var text = key
        if (ResourceManager.getInstance(MySeatApplication.getContext()).existsId(key)) {
            text = ResourceManager.getInstance(MySeatApplication.getContext()).getString(key)
        }
        return text
    }

    /**
     * Runs after the property initializers above and gives the non-null title field its value
     * before decorate can be called.
     */
    init {
        itemMaintenancePlanTitleTV = view.findViewById(R.id.itemMaintenancePlanTitleTV)
    }

    companion object {
        fun createViewHolder(parent: ViewGroup?): GeneralViewHolder<MaintenancePlanEntityView> {
            // attachToRoot is false because the list attaches the row itself.
            val view: View = LayoutInflater.from(parent?.getContext()).inflate(R.layout.item_maintenance_plan, parent, false)
            return MaintenancePlanItemViewHolder(view)
        }
    }
}
