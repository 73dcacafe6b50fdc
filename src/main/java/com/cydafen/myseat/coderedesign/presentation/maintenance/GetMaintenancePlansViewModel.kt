/*
 * Loads a vehicle's maintenance plan by VIN from the local database. It turns the plan into
 * spinner choices of ages and mileages plus the list of operations that match, and posts all three
 * through LiveData. When nothing is cached, the plan is fetched from the web service and rebuilt
 * as a tree of database entities whose children point back at their parents. That tree is stored
 * and then read back from the database with the selection held in age and mileage. A first read
 * with no selection calls itself again with the first age and mileage, and
 * getMaintenanceResultListString reads back the last posted operations.
 */
package com.cydafen.myseat.coderedesign.presentation.maintenance

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBWithParamsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.maintenance.GetMaintenancePlansDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.maintenance.GetMaintenancePlansInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.maintenance.StoreMaintenancePlansDBInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.maintenance.MaintenancePlanEntityView
import com.cydafen.myseat.coderedesign.domain.viewentity.spinner.SpinnerData
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel
import com.cydafen.myseat.database.entities.MaintenancePlansEntity
import com.cydafen.myseat.database.entities.OperationsByMileageEntity
import com.cydafen.myseat.database.entities.OperationsByMileageValueEntity
import com.cydafen.myseat.database.entities.OperationsByYearsEntity
import com.cydafen.myseat.database.entities.OperationsByYearsValueEntity
import com.cydafen.myseat.database.entities.UserVehiclesEntity
import com.cydafen.myseat.oldcode.controller.VehiclesManager
import com.cydafen.myseat.services.endpoints.response.MaintenancePlansResponse
import com.cydafen.myseat.services.model.OperationsByMileage
import com.cydafen.myseat.services.model.OperationsByYears
import net.norlanex.localresmanager.ResourceManager
import java.util.Calendar

class GetMaintenancePlansViewModel(private val getMaintenancePlansInteractor: GetMaintenancePlansInteractor,
                                   private val storeMaintenancePlansInteractor: StoreMaintenancePlansDBInteractor,
                                   private val getMaintenancePlansDBInteractor: GetMaintenancePlansDBInteractor): GeneralViewModel() {

    /**
     * Age choices for the spinner, one per distinct title; each id is the year count as text and
     * each title adds the localized years word.
     */
    var listAges = MutableLiveData<List<SpinnerData>>()
    var listMileages = MutableLiveData<List<SpinnerData>>()
    /**
     * Operation keys that match the current age or mileage; the row view and
     * getMaintenanceResultListString resolve each title as a resource key.
     */
    var listMaintenanceResult = MutableLiveData<List<MaintenancePlanEntityView>>()
    /**
     * Current selection, written at the start of each getMaintenancePlansByAgesAndMileages call
     * and read again when a download finishes and the view is refreshed.
     */
    var age:SpinnerData? = null
    var mileage:SpinnerData? = null
    var carVin: String? = null


    /**
     * A null age and mileage mean no selection: every operation passes each filter and, when any
     * choice exists, the call repeats itself with the first ones.
     */
    fun getMaintenancePlansByAgesAndMileages(res:ResourceManager, carVin: String, age: SpinnerData? = null, mileage: SpinnerData? = null){
        this.carVin = carVin
        this.age = age
        this.mileage = mileage
        // Runs when the database read for carVin completes; a null result means nothing is cached
        // for that VIN.
        var response = object : GeneralStorageDBWithParamsInteractor.LoadDataListener<MaintenancePlansEntity> {
            override fun onLoadData(result: MaintenancePlansEntity?) {
                result?.let {
                    val listFilteredByAgeAndMileage = ArrayList<MaintenancePlanEntityView>()
                    var listAgesMutable = ArrayList<SpinnerData>()
                    var listMileagesMutable = ArrayList<SpinnerData>()

                    // One spinner entry is added per operation value, so an age with three
                    // operations is added three times and an age with none is never offered;
                    // distinctBy on title later collapses the repeats. A null operationsByYears
                    // list or entry throws here.
                    for (opYears in result.operationsByYears!!) {
                        for (opYearsValue in opYears!!.operationsByYearsValue) {
                            listAgesMutable.add(SpinnerData(opYears.`when`.toString(), opYears.`when`.toString() + " " + res.getString("myseat_maintenance_text_years")))
                            // The age id was built from when.toString(), so toInt reverses it,
                            // e.g. id "5" matches when 5.
                            if (age == null || opYears.`when` == age?.id?.toInt()) {
                                // Keys are deduplicated across both loops, so an operation due at
                                // both the chosen age and the chosen mileage appears once.
                                if (!contains(listFilteredByAgeAndMileage, opYearsValue.value)) {
                                    listFilteredByAgeAndMileage.add(MaintenancePlanEntityView(opYearsValue.value))
                                }
                            }
                        }
                    }

                    for (opMileage in result.operationsByMileage!!) {
                        for (opMileageValue in opMileage!!.operationsByMileageValue) {
                            // The id keeps the Float text while the title drops the fraction, e.g.
                            // 15000.0 gives id "15000.0" and title "15000" plus the kilometers
                            // word; toFloat on the id maps it back for the comparison below.
                            listMileagesMutable.add(SpinnerData(opMileage.`when`.toString(), opMileage.`when`.toInt().toString() + " " + res.getString("myseat_newci_maintenance_modal_kilometers_header")))
                            // Both filters add to the same list, so the result is the union of the
                            // age matches and the mileage matches, not their intersection.
                            if (mileage == null || opMileage.`when` == mileage?.id?.toFloat()) {
                                if (!contains(listFilteredByAgeAndMileage, opMileageValue.value)) {
                                    listFilteredByAgeAndMileage.add(MaintenancePlanEntityView(opMileageValue.value))
                                }
                            }
                        }
                    }

                    // The first pass uses the first entry of each list, or null when that list
                    // is empty. When both lists are empty, the empty results are posted.
                    if (age==null && mileage==null && (listAgesMutable.isNotEmpty() || listMileagesMutable.isNotEmpty())){
                        getMaintenancePlansByAgesAndMileages(res, carVin, listAgesMutable.firstOrNull(), listMileagesMutable.firstOrNull())
                    } else{
                        // postValue lets this run on whichever thread the interactor calls back
                        // on; observers see only the latest posted value.
                        listMaintenanceResult.postValue(listFilteredByAgeAndMileage)
                        // Ages are deduplicated by title before filterYearsByCar drops those below
                        // the favourite vehicle's current age.
                        listAges.postValue(filterYearsByCar(listAgesMutable.distinctBy { it.title }))
                        listMileages.postValue(listMileagesMutable.distinctBy { it.title })
                    }
                }?: run {
                    // Nothing is cached, so download with refreshView set; the stored plan is then
                    // read back and shown.
                    downloadMaintenancePlansAgesAndMileages(res, carVin, true)
                }
            }
        }
        getMaintenancePlansDBInteractor.doAction(carVin, response)
    }

    /**
     * Fetches the plan for vin from the web service, passing the error listener params from
     * getErrorListenerParams(). A null result stores nothing and posts nothing. With refreshView
     * false the data is only cached.
     */
    fun downloadMaintenancePlansAgesAndMileages(res: ResourceManager, vin: String, refreshView:Boolean = false){
        var response = object : GeneralWSParamsInteractor.LoadDataListener<MaintenancePlansResponse> {
            override fun onLoadData(result: MaintenancePlansResponse?) {
                result?.let {
                    storeMaintenancePlans(res, vin, result.data.countryCode, result.data.operationsByMileage, result.data.operationsByYears, refreshView)
                }
            }

        }
        getMaintenancePlansInteractor.doAction(vin, response, getErrorListenerParams())
    }

    /**
     * Builds the entity graph: the parent holds both child lists, and every child and value entity
     * points back at its parent, so the graph is complete before doAction stores it. A null entry
     * in either list throws before anything is stored.
     */
    private fun storeMaintenancePlans(res: ResourceManager, carVin: String, countryCode: String, operationsByMileage: List<OperationsByMileage?>, operationsByYears: List<OperationsByYears?>, refreshView: Boolean): MaintenancePlansEntity {
        val maintenancePlansEntity = MaintenancePlansEntity()
        maintenancePlansEntity.vinCode = carVin
        maintenancePlansEntity.countryCode = countryCode
        maintenancePlansEntity.operationsByMileage = getOperationsByMileageEntity(carVin, operationsByMileage, maintenancePlansEntity)
        maintenancePlansEntity.operationsByYears = getOperationsByYearsEntity(carVin, operationsByYears, maintenancePlansEntity)
        // The listener keeps the refreshView, res and carVin of this download.
        val interactor = StoreMaintenancePlansListener(refreshView, res, carVin)
        @Suppress("UNCHECKED_CAST") // the interactor is typed Any; its result is the Unit this listener takes
        storeMaintenancePlansInteractor.doAction(maintenancePlansEntity, interactor as GeneralStorageDBWithParamsInteractor.LoadDataListener<Any>)
        return maintenancePlansEntity
    }

    /**
     * Inner so it can read the ViewModel's age and mileage when the store completes. These are the
     * values at that moment, which a newer call may have changed since the download started.
     */
    private inner class StoreMaintenancePlansListener(private val refreshView: Boolean, private val res: ResourceManager, private val carVin: String) : GeneralStorageDBInteractor.LoadDataListener<Unit>, GeneralStorageDBWithParamsInteractor.LoadDataListener<Unit> {
        override fun onLoadData(result: Unit?) {
            if (refreshView) {
                getMaintenancePlansByAgesAndMileages(res, carVin, this@GetMaintenancePlansViewModel.age, this@GetMaintenancePlansViewModel.mileage)
            }
        }
    }

    /**
     * Maps each response entry, in response order, to an entity carrying its when, its value
     * entities and a link to the parent plan.
     */
    private fun getOperationsByMileageEntity(carVin: String, operationsByMileage: List<OperationsByMileage?>, maintenancePlanEntity: MaintenancePlansEntity): List<OperationsByMileageEntity> {
        val operationsByMileageList: MutableList<OperationsByMileageEntity> = ArrayList()
        for (obm in operationsByMileage) {
            val operationsByMileageEntity = OperationsByMileageEntity()
            operationsByMileageEntity.`when` = obm!!.`when`
            operationsByMileageEntity.operationsByMileageValue = (getOperationsByMileageValueEntity(carVin, obm, operationsByMileageEntity))
            operationsByMileageEntity.maintenancePlansEntity = maintenancePlanEntity
            operationsByMileageList.add(operationsByMileageEntity)
        }
        return operationsByMileageList
    }

    private fun getOperationsByYearsEntity(carVin: String, operationsByYears: List<OperationsByYears?>, maintenancePlanEntity: MaintenancePlansEntity): List<OperationsByYearsEntity> {
        val operationsByYearsList: MutableList<OperationsByYearsEntity> = ArrayList()
        for (oby in operationsByYears) {
            val operationsByYearsEntity = OperationsByYearsEntity()
            operationsByYearsEntity.`when` = oby!!.`when`
            operationsByYearsEntity.operationsByYearsValue = (getOperationsByYearsValueEntity(carVin, oby, operationsByYearsEntity))
            operationsByYearsEntity.maintenancePlansEntity = maintenancePlanEntity
            operationsByYearsList.add(operationsByYearsEntity)
        }
        return operationsByYearsList
    }

    /**
     * Wraps each string value in its own entity linked to its mileage entry; an empty value list
     * gives an empty list.
     */
    private fun getOperationsByMileageValueEntity(carVin: String, operationsByMileage: OperationsByMileage, operationsByMileageEntity: OperationsByMileageEntity): List<OperationsByMileageValueEntity> {
        val operationsByMileageValueList: MutableList<OperationsByMileageValueEntity> = ArrayList()
        for (value in operationsByMileage.value) {
            val operationsByMileageValueEntity = OperationsByMileageValueEntity()
            operationsByMileageValueEntity.value = value
            operationsByMileageValueEntity.operationsByMileageEntity = operationsByMileageEntity
            operationsByMileageValueList.add(operationsByMileageValueEntity)
        }
        return operationsByMileageValueList
    }

    private fun getOperationsByYearsValueEntity(carVin: String, operationsByYears: OperationsByYears, operationsByYearsEntity: OperationsByYearsEntity): List<OperationsByYearsValueEntity> {
        val operationsByYearsValueList: MutableList<OperationsByYearsValueEntity> = ArrayList()
        for (value in operationsByYears.value) {
            val operationsByYearsValueEntity = OperationsByYearsValueEntity()
            operationsByYearsValueEntity.value = value
            operationsByYearsValueEntity.operationsByYearsEntity = operationsByYearsEntity
            operationsByYearsValueList.add(operationsByYearsValueEntity)
        }
        return operationsByYearsValueList
    }

    /**
     * Linear search by title, so the two filtering loops cost about the result size times the
     * number of operation values.
     */
    private fun contains(list: ArrayList<MaintenancePlanEntityView>, value: String): Boolean {
        for (ap in list) {
            if (ap.title == value) {
                return true
            }
        }
        return false
    }

    /**
     * Keeps only ages at or above the favourite vehicle's current age in years. For example, if
     * the calendar year minus the model year is 3, ages 3 and 5 are kept and 1 and 2 are dropped.
     * An empty list, a blank model year, or a non-numeric model year or id returns the input
     * unchanged.
     */
    private fun filterYearsByCar(listAgesMutable: List<SpinnerData>):List<SpinnerData>{
        if (listAgesMutable != null && !listAgesMutable.isEmpty()){
            val favoriteCar: UserVehiclesEntity = VehiclesManager.getUserFavouriteVehicle()
            if (favoriteCar.modelYear != null && !favoriteCar.modelYear.contentEquals("")) {
                val listAgesFiltered = ArrayList<SpinnerData>()
                try {
                    val currentYear = Calendar.getInstance()[Calendar.YEAR]
                    val carAgesMaxValue = currentYear - favoriteCar.modelYear.toInt()
                    for (ageValue in listAgesMutable) {
                        if (ageValue.id.toInt() >= carAgesMaxValue) {
                            listAgesFiltered.add(ageValue)
                        }
                    }
                    return listAgesFiltered
                } catch (e: NumberFormatException) {
                    // Unparseable years: keep the unfiltered list
                }
            }
        }
        return listAgesMutable
    }

    /**
     * Joins the resolved names of the last posted operations with ", ", e.g. two keys resolving to
     * A and B give "A, B". Returns null when nothing has been posted or the list is empty. The
     * value reflects a postValue only after the main thread has applied it.
     */
    fun getMaintenanceResultListString(context: Context): String? {
        var result: String? = null
        if (listMaintenanceResult.value != null && (listMaintenanceResult.value != null && listMaintenanceResult.value!!.size != 0)) {
            listMaintenanceResult.value?.let {
                result = ""
                for (i in it.indices) {
                    result += ResourceManager.getInstance(context).getString(it.get(i).title)
                    if (i < it.size - 1) result += ", "
                }
            }
        }
        return result
    }

}
