package com.cydafen.myseat.coderedesign.presentation.myaccount.help.accidentreport

import android.view.ViewGroup

import com.cydafen.myseat.coderedesign.presentation.general.GeneralAdapterAllModels
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewHolderAllModels
import com.cydafen.myseat.database.entities.AccidentReportEntity

/***************************************************************************************************
* Class: AccidentReportViewAdapter
*
* Responsabilidad:
	-  Adaptador de la lista de accidentes reportados
*
**************************************************************************************************/
class AccidentReportViewAdapter : GeneralAdapterAllModels<AccidentReportEntity>() {

	/***************************************************************************************************
	 * Metodo getViewHolder:
	 * Responsabilidad: crea el viewHolder de un item de la lista
	 *
	 * Parametros de entrada: parent: grupo de view que contendra el item,
	 *                        viewType: type de view
	 * Parametros de Salida: un nuevo AccidentReportViewHolder
	 *
     **************************************************************************************************/
    override fun getViewHolder(parent: ViewGroup, viewType: Int): GeneralViewHolderAllModels<AccidentReportEntity> {
        // Every row is built from item_accident_report, so viewType doesn't change which holder is
        // created. RecyclerView reuses these holders across binds.
        return AccidentReportViewHolder.createViewHolder(parent, this)
    }

}
