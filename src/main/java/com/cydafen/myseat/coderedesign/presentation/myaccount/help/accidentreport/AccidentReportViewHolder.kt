package com.cydafen.myseat.coderedesign.presentation.myaccount.help.accidentreport

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.presentation.SeatButtonDescription
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewHolderAllModels
import com.cydafen.myseat.database.entities.AccidentReportEntity

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import net.norlanex.localresmanager.ResourceManager

/***************************************************************************************************
* Class: AccidentReportViewHolder
*
* Responsabilidad:
	-  ViewHolder de un accidente reportado de la lista
*
**************************************************************************************************/

class AccidentReportViewHolder(var view: View) : GeneralViewHolderAllModels<AccidentReportEntity>(view) {

    private val res = ResourceManager.getInstance(view.context)
    /**
     * Views are looked up once per holder and reused on every decorate call as RecyclerView
     * recycles the row.
     */
    private val itemAccidentReportDeleteBD: SeatButtonDescription = view.findViewById(R.id.itemAccidentReportDeleteBD)
    private val itemAccidentReportDateTV: TextView = view.findViewById(R.id.itemAccidentReportDateTV)
    private val itemAccidentReportHourTV: TextView = view.findViewById(R.id.itemAccidentReportHourTV)
    private val itemAccidentReportDirectionTV: TextView = view.findViewById(R.id.itemAccidentReportDirectionTV)

    companion object {
		/***************************************************************************************************
		 * Metodo createViewHolder: infla la vista del item y crea el viewHolder
		 * Responsabilidad: inicializa el viewHolder
		 *
		 * Parametros de entrada: parent: grupo de view que contendra el item,
		 *                        adapter: adaptador de la lista
		 * Parametros de Salida:  el nuevo AccidentReportViewHolder
		 *
		 **************************************************************************************************/
        fun createViewHolder(parent: ViewGroup?, adapter: AccidentReportViewAdapter): GeneralViewHolderAllModels<AccidentReportEntity> {
            // attachToRoot is false because RecyclerView adds the row itself. parent still
            // supplies the layout params.
            val view = LayoutInflater.from(parent?.context).inflate(R.layout.item_accident_report, parent, false)
            return AccidentReportViewHolder(view)
        }
    }

	/***************************************************************************************************
	 * Metodo decorate: decora cada item con el objeto modelo de la list
	 * Responsabilidad: muestra la dirección, la fecha y la hora del accidente
	 *
	 * Parametros de entrada: item: objeto modelo de la lista con el que se va decorar,
	 *                        position: posición de la lista para identificar el item
	 * Parametros de Salida: --
	 **************************************************************************************************/
    @SuppressLint("SetTextI18n")
    override fun decorate(item: AccidentReportEntity, position: Int) {
        // The label is reset on every bind because recycled holders reuse this button.
        itemAccidentReportDeleteBD.text = res.getString("myseat_trips_alert_button_ok")

        itemAccidentReportDirectionTV.text = item.address
        val calendar = Calendar.getInstance()
        val dateFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
        val hourFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        // Formatting uses the device locale and time zone. For example, with an English locale in
        // UTC, timestamp 0 shows "01 Jan 1970" and "00:00 h.".
        calendar.timeInMillis = item.timestamp
        itemAccidentReportDateTV.text = dateFormat.format(calendar.timeInMillis)
        // The literal " h." suffix is concatenated without a resource, which is why SetTextI18n is
        // suppressed.
        itemAccidentReportHourTV.text = hourFormat.format(calendar.timeInMillis) + " h."
    }

}
