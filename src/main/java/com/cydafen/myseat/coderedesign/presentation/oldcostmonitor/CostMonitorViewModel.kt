/*
 * Fetches a vehicle's cost data through three web-service interactors and publishes each result or
 * error on LiveData for the screen to observe. getExpenses takes a CostMonitorDataParam, and its
 * enum chooses between the monthly and the yearly request. getFirstExpense runs on its own with a
 * VIN. Every listener callback uses postValue, so the interactors may answer on any thread and
 * observers still receive values on the main thread. Errors from all three requests go to
 * errorMutable, inherited from GeneralViewModel, and first-expense errors also go to
 * errorMutableFirstExpense.
 */
package com.cydafen.myseat.coderedesign.presentation.oldcostmonitor

import androidx.lifecycle.MutableLiveData

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetExpensesMonthlyWSInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetExpensesYearlyWSInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetFirstExpenseWSInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.costmonitor.CostMonitorDataParam
import com.cydafen.myseat.coderedesign.domain.viewentity.costmonitor.CostmonitorDataEnum
import com.cydafen.myseat.coderedesign.domain.viewentity.costmonitor.ExpenseEntityView
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.SeatError
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel
import com.cydafen.myseat.database.entities.UserVehiclesEntity
import com.cydafen.myseat.oldcode.controller.VehiclesManager
import com.cydafen.myseat.services.endpoints.response.ExpenseResponse
import com.cydafen.myseat.services.endpoints.response.ExpensesResponse
import com.cydafen.myseat.services.model.ExpensesResponseData
import com.cydafen.myseat.services.model.ExpensesResponseDataMonthly

class CostMonitorViewModel(private val getFirstExpenseWSInteractor: GetFirstExpenseWSInteractor,
                           private val getExpensesYearlyWSInteractor: GetExpensesYearlyWSInteractor,
                           private val getExpensesMonthlyWSInteractor: GetExpensesMonthlyWSInteractor): GeneralViewModel() {

    /**
     * Monthly results land here and yearly results in listExpenses, so observers can tell which
     * mode answered by which LiveData fires.
     */
    var listExpensesMonthly = MutableLiveData<ExpensesResponseDataMonthly>()
    var listExpenses = MutableLiveData<ExpensesResponseData>()

    /**
     * May receive null, because onLoadData forwards its nullable result unchanged.
     */
    var firstExpense = MutableLiveData<ExpenseResponse>()

    var updateUI = MutableLiveData<Boolean>()

    /**
     * Lets the screen react to a failed first-expense request apart from list failures, which
     * reach only errorMutable.
     */
    var errorMutableFirstExpense = MutableLiveData<SeatError>()

    /**
     * Reads the favourite vehicle synchronously from VehiclesManager and touches no LiveData.
     */
    fun getFavoriteVehicle(): UserVehiclesEntity{
        return VehiclesManager.getUserFavouriteVehicle()
    }

    fun getFirstExpense(vin: String){
        getFirstExpenseWSInteractor.doAction(vin, object: GeneralWSParamsInteractor.LoadDataListener<ExpenseResponse>{
            override fun onLoadData(result: ExpenseResponse?) {
                firstExpense.postValue(result)
            }
        }, object: GeneralWSParamsInteractor.LoadErrorListener{
            override fun onError(error: SeatError) {
                errorMutable.postValue(error)
                errorMutableFirstExpense.postValue(error)
            }
        })
    }

    /**
     * Only MONTHLY and YEARLY start a request; any other enum value does nothing and posts
     * nothing. The monthly request sends vin, year and month, while the yearly request sends vin
     * and year only.
     */
    fun getExpenses(costMonitorDataParam: CostMonitorDataParam){
        if(costMonitorDataParam.costmonitorDataEnum == CostmonitorDataEnum.MONTHLY){
            getExpensesMonthlyWSInteractor.doAction(ExpenseEntityView(costMonitorDataParam.vehicleVin, costMonitorDataParam.year, costMonitorDataParam.month), object: GeneralWSParamsInteractor.LoadDataListener<ExpensesResponseDataMonthly>{
                override fun onLoadData(result: ExpensesResponseDataMonthly?) {
                    listExpensesMonthly.postValue(result)
                }
            }, object: GeneralWSParamsInteractor.LoadErrorListener{
                override fun onError(error: SeatError) {
                    errorMutable.postValue(error)
                }
            })
        }else if(costMonitorDataParam.costmonitorDataEnum == CostmonitorDataEnum.YEARLY){
            getExpensesYearlyWSInteractor.doAction(ExpenseEntityView(costMonitorDataParam.vehicleVin, costMonitorDataParam.year), object: GeneralWSParamsInteractor.LoadDataListener<ExpensesResponse>{
                override fun onLoadData(result: ExpensesResponse?) {
                    // The response's data field is unwrapped before posting, and a null response
                    // posts null rather than skipping the update.
                    listExpenses.postValue(result?.data)
                }
            }, object: GeneralWSParamsInteractor.LoadErrorListener{
                override fun onError(error: SeatError) {
                    errorMutable.postValue(error)
                }
            })
        }
    }

}
