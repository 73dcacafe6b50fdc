/*
 * Exposes a health-check result to the UI: getHealthCheck collects the interactor's stream and
 * copies each emitted Resource into healthCheckFlow, which holds loading(false) until the first
 * emission.
 */
package com.cydafen.myseat.coderedesign.presentation.healthcheck

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.interactors.healthcheck.GetHealthCheckInteractor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class HealthCheckViewModel(private val getHealthCheckInteractor: GetHealthCheckInteractor) :
    ViewModel() {
    val healthCheckFlow: MutableStateFlow<Resource<Boolean>> =
        MutableStateFlow(Resource.loading(false))


    fun getHealthCheck() {
        // Each call launches another collector on the IO dispatcher, and viewModelScope cancels it
        // when the ViewModel is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            getHealthCheckInteractor.getData().collect { itServiceStatus ->
                healthCheckFlow.value = itServiceStatus
            }
        }
    }
}
