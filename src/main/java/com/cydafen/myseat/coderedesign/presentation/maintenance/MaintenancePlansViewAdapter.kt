/*
 * Adapter for the maintenance operation list; it creates every row, whatever its viewType, through
 * MaintenancePlanItemViewHolder.createViewHolder, so all rows share one layout.
 */
package com.cydafen.myseat.coderedesign.presentation.maintenance

import android.content.Context
import android.view.ViewGroup
import com.cydafen.myseat.coderedesign.domain.viewentity.maintenance.MaintenancePlanEntityView
import com.cydafen.myseat.coderedesign.presentation.general.GeneralAdapter
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewHolder

class MaintenancePlansViewAdapter(var context: Context?) : GeneralAdapter<MaintenancePlanEntityView>() {

    override fun getViewHolder(parent: ViewGroup, viewType: Int): GeneralViewHolder<MaintenancePlanEntityView> {
        return MaintenancePlanItemViewHolder.createViewHolder(parent)
    }

}
