package com.cydafen.myseat.coderedesign.presentation.myaccount.help.accidentreport

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.presentation.component.SeatButtonOrange
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.extensions.observe
import com.cydafen.myseat.coderedesign.presentation.garage.SwipeRecyclerTouchListener
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.general.GeneralFragment
import com.cydafen.myseat.coderedesign.presentation.utils.ApplicationUtils
import com.cydafen.myseat.database.entities.AccidentReportEntity
import com.cydafen.myseat.oldcode.utils.TransitionUtils

import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

/***************************************************************************************************
* Class: AccidentReportFragment
*
* Responsabilidad:
	-  Muestra la lista de Accidentes Reportados y, en caso de que la lista este vacia, una tarjeta con un botón para crear un nuevo reporte.
*
**************************************************************************************************/

class AccidentReportFragment : GeneralFragment(), GeneralActivity.NoConnectionDialogListener {

    private lateinit var accidentReportViewAdapter: AccidentReportViewAdapter
    internal val accidentReportViewModel: AccidentReportViewModel by viewModel()
    private lateinit var touchListener: SwipeRecyclerTouchListener
    private val applicationUtils: ApplicationUtils by inject()

    companion object {
        val TAG: String? = AccidentReportFragment::class.java.canonicalName

        /***************************************************************************************************
         * Metodo newInstance
         *
         * Responsabilidad: Crea una nueva isntancia de esta clase.
         *
         * Parametros de entrada: Sin Parametros.
         *
         * Parametros de Salida: La nueva isntancia de esta clase.
         *
         **************************************************************************************************/
        fun newInstance(): AccidentReportFragment {
            // The bundle is empty, so arguments is non-null but holds no keys.
            val bundle = Bundle()
            val fragment = AccidentReportFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

	/***************************************************************************************************
	 * Metodo initResources
	 *
	 * Responsabilidad: Asigna a campos fijos el translation correspondiente.
	 *
	 * Parametros de entrada: !--
	 * Parametros de Salida: --!
	 *
	 **************************************************************************************************/
    override fun initResources() {
        // view!! requires initResources to run after the fragment's view exists.
        view!!.findViewById<SeatButtonOrange>(R.id.accidentRepoEmptyAddReportBtn).text = getResString("myseat_accidentreport_button_addnewreport")
        view!!.findViewById<TextView>(R.id.accidentRepoEmptyTitleTV).text = getResString("myseat_newci_accounthelp_title_empty")
        view!!.findViewById<TextView>(R.id.accidentRepoEmptyDescriptionTV).text = getResString("myseat_newci_accounthelp_description_empty")

        view!!.findViewById<RecyclerView>(R.id.accidentRepoContainerRV).layoutManager = LinearLayoutManager(activity)
        view!!.findViewById<RecyclerView>(R.id.accidentRepoContainerRV).addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
        // accidentReportViewAdapter is lateinit, so this must run before the first non-empty list
        // reaches observeData.
        accidentReportViewAdapter = AccidentReportViewAdapter()
        view!!.findViewById<RecyclerView>(R.id.accidentRepoContainerRV).adapter = accidentReportViewAdapter
    }

	/***************************************************************************************************
	 * Metodo onResume
	 * Responsabilidad: metodo donde se agrega la escucha del touch listener a la lista
	 *                  y se llama al metodo getAllAccidentReports del ViewModel.
	 * Parametros de entrada: !--
	 * Parametros de Salida: --!
     **************************************************************************************************/
    override fun onResume() {
        super.onResume()
        // touchListener is lateinit and is only assigned in onClickImplementation, so that must
        // have run before the first onResume or this read throws.
        view!!.findViewById<RecyclerView>(R.id.accidentRepoContainerRV).removeOnItemTouchListener(touchListener)
        view!!.findViewById<RecyclerView>(R.id.accidentRepoContainerRV).addOnItemTouchListener(touchListener)

        // The list reloads on every resume, so it reflects changes made while this screen was in
        // the background.
        accidentReportViewModel.getAllAccidentReports()
    }

    override fun observeData() {
        super.observeData()
        observe(this, accidentReportViewModel.accidentReportList) {
            // A null emission throws here, so the ViewModel must always post a list, empty when
            // there are no reports.
            if (it!!.isEmpty()) {
                view!!.findViewById<View>(R.id.accidentReportEmptyView).visibility = View.VISIBLE
                view!!.findViewById<RecyclerView>(R.id.accidentRepoContainerRV).visibility = View.GONE
            } else {
                view!!.findViewById<View>(R.id.accidentReportEmptyView).visibility = View.GONE
                view!!.findViewById<RecyclerView>(R.id.accidentRepoContainerRV).visibility = View.VISIBLE
                // The adapter is refreshed only for a non-empty list. When the list becomes empty
                // it keeps its old rows, but the RecyclerView is hidden. toMutableList hands the
                // adapter a new list, separate from the LiveData value.
                accidentReportViewAdapter.setList(it.toMutableList())
            }
            // This runs on every emission, so each reload, including the one after a delete, sends
            // one screen event.
            trackScreen(it.isEmpty())
        }
    }

	/***************************************************************************************************
	 * Metodo onClickImplementation
	 *
	 * Responsabilidad: Revisa si existe conexión a internet. Encargado de llamar la actividad de AccidentReportActivity.
	 *                  Se crea e implementa el SwipeRecyclerTouchListener, el cual gestiona el click
	 *                  en una fila y el botón de borrar del item del recyclerlist.
	 *
	 * Parametros de entrada: !--
	 * Parametros de Salida: --!
     **************************************************************************************************/
	override fun onClickImplementation() {
		super.onClickImplementation()
		view!!.findViewById<SeatButtonOrange>(R.id.accidentRepoEmptyAddReportBtn).setOnClickListener {
			// Adding a report needs connectivity. When offline, the dialog gets this fragment as
			// its listener, and onClickRetry repeats this click, re-running the check.
			if (applicationUtils.isNetworkAvailable()) {
				trackAddReportEvent()
				startActivity(AccidentReportActivity.makeIntent(context!!))
				TransitionUtils.animateWithSlideUp(activity!!)
			} else {
				(activity as GeneralActivity).showNoConnectionDialog(this, "HEL01_0-Help")
			}
		}

		// The swipe callbacks depend on itemAccidentReportMainHolder, itemAccidentReportMenuHolder
		// and itemAccidentReportDeleteBD existing in the row layout.
		touchListener = SwipeRecyclerTouchListener(activity, view!!.findViewById(R.id.accidentRepoContainerRV))
		touchListener.setClickable(object : SwipeRecyclerTouchListener.OnRowClickListener {

			override fun onRowClicked(position: Int) {
				// position indexes the current LiveData value, which must line up with the rows
				// the adapter shows. If the value is null, null is passed to makeIntent.
				startActivity(AccidentReportActivity.makeIntent(context!!, accidentReportViewModel.accidentReportList.value?.get(position)))
				TransitionUtils.animateWithSlideUp(activity!!)
			}

			override fun onIndependentViewClicked(independentViewID: Int, position: Int) {
			}

		}).setSwipeOptionViews(R.id.itemAccidentReportDeleteBD).setSwipeable(R.id.itemAccidentReportMainHolder, R.id.itemAccidentReportMenuHolder, object : SwipeRecyclerTouchListener.OnSwipeOptionsClickListener {

			override fun onSwipeOptionClicked(viewId: Int, position: Int) {
				if (viewId == R.id.itemAccidentReportDeleteBD) {
					// Both reads use the same position in the current list value. The tracked
					// entry matches the deleted one only while deleteAccidentReport leaves that
					// value unchanged until this returns. A null value or an out-of-range position
					// throws here.
					accidentReportViewModel.deleteAccidentReport(accidentReportViewModel.accidentReportList.value?.get(position)!!.id)
					trackDeleteReportEvent(accidentReportViewModel.accidentReportList.value?.get(position)!!)
				}
			}

		})

	}

	/***************************************************************************************************
	 * Metodo onClickRetry:
	 * Responsabilidad: llama al metodo performClick del botón accidentRepoEmptyAddReportBtn.
	 *
	 * Parametros de entrada: !--
	 * Parametros de Salida: --!
     **************************************************************************************************/
	override fun onClickRetry() {
		// Retrying from the no-connection dialog replays the add-report click, including its
		// network check.
		view!!.findViewById<SeatButtonOrange>(R.id.accidentRepoEmptyAddReportBtn).performClick()
	}

	/***************************************************************************************************
	 * Metodo getAnalyticsScreenName:
	 * Responsabilidad: Retorna null
	 *
	 * Parametros de entrada: !--
	 * Parametros de Salida: --!
     **************************************************************************************************/
	override fun getAnalyticsScreenName(): SeatAnalyticsScreen?{
        // No screen name is given here. The screen event is sent from trackScreen when list data
        // arrives.
        return null
    }
	/***************************************************************************************************
	 * Metodo getFragmentLayout:
	 * Responsabilidad: Retorna el layout de este fragmente
	 *
	 * Parametros de entrada: !--
	 * Parametros de Salida: --!
	 *
     **************************************************************************************************/
    override fun getFragmentLayout(): Int {
        return R.layout.fragment_redesign_accident_report
    }


	/***************************************************************************************************
	 * Metodo trackEvent:
	 * Responsabilidad: No hace nada
	 *
	 * Parametros de entrada: !--
	 * Parametros de Salida: --!
     **************************************************************************************************/
	override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {}

	private fun trackScreen(isListEmpty: Boolean) {
		val screenCode = "AccReport"
		getGeneralActivity()?.trackScreen(SeatAnalyticsScreen(screenCode, "HEL01_0-Help"))
	}

}
