package com.cydafen.myseat.coderedesign.presentation.trackingconsents

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.interactors.trackingconsents.GetTrackingConsentsInfoInteractor
import com.cydafen.myseat.coderedesign.domain.model.TrackingConsentsInfoParam
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel
import com.cydafen.myseat.coderedesign.presentation.trackingconsents.mapper.TrackingConsentsInfoMapper
import com.cydafen.myseat.coderedesign.presentation.trackingconsents.model.TrackingConsentsInfo
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager
import com.cydafen.myseat.oldcode.utils.ApplicationUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Asks the backend for the current tracking consents info (privacy policy URL and the date the
 * consents last changed) and tells whether the user has to see them again.
 */
class TrackingConsentsInfoViewModel(
    private val getTrackingConsentsInfoInteractor: GetTrackingConsentsInfoInteractor,
    private val trackingConsentsInfoMapper: TrackingConsentsInfoMapper
) : GeneralViewModel() {

    /**
     * Set only from a successful answer, and posted before hasToShowTrackingConsentsLiveData.
     */
    val trackingConsentInfoLiveData = MutableLiveData<TrackingConsentsInfo?>()

    /**
     * True when the consents changed after the date stored with the user's last answer. Every
     * fetch that ends posts a value, false when it failed.
     */
    val hasToShowTrackingConsentsLiveData = MutableLiveData<Boolean>()

    fun fetchTrackingConsentsInfo() {
        val country = ApplicationUtils.getAppCountry()
        val language = ApplicationUtils.getAppLanguage()
        if (country == null || language == null) {
            hasToShowTrackingConsentsLiveData.postValue(false)
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            getTrackingConsentsInfoInteractor.getData(TrackingConsentsInfoParam(country, language))
                .collect { resource ->
                    when (resource.status) {
                        Resource.Status.SUCCESS -> {
                            val info = resource.data?.let { trackingConsentsInfoMapper.mapTo(it) }
                            trackingConsentInfoLiveData.postValue(info)
                            hasToShowTrackingConsentsLiveData.postValue(
                                info != null && info.lastModifiedDate > SharedPreferencesManager.getLongValue(
                                    "TRACKING_CONSENTS_LAST_MODIFIED_DATE", 0L
                                )
                            )
                        }
                        Resource.Status.ERROR -> hasToShowTrackingConsentsLiveData.postValue(false)
                        else -> {
                        }
                    }
                }
        }
    }
}
