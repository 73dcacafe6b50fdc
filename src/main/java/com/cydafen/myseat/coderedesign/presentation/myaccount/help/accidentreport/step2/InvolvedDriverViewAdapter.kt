/*
 * Lists the involved drivers of an accident report with the shared generic adapter. Each row is
 * built by InvolvedDriverViewHolder.
 */
package com.cydafen.myseat.coderedesign.presentation.myaccount.help.accidentreport.step2

import android.view.ViewGroup

import com.cydafen.myseat.coderedesign.presentation.general.GeneralAdapterAllModels
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewHolderAllModels
import com.cydafen.myseat.database.entities.ReportInvolvedEntity

class InvolvedDriverViewAdapter : GeneralAdapterAllModels<ReportInvolvedEntity>() {

    /**
     * viewType is ignored, so every row uses the same holder and layout whatever its model.
     */
    override fun getViewHolder(parent: ViewGroup, viewType: Int): GeneralViewHolderAllModels<ReportInvolvedEntity> {
        return InvolvedDriverViewHolder.createViewHolder(parent, this)
    }
}
