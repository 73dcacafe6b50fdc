/*
 * Backs a tracking-consent screen. It loads consents from an interactor once at construction, maps
 * them to list items according to the screen type, and writes each consent's approval to shared
 * preferences on request. The consent data and the save progress are both Resource holders, and
 * their LOADING status feeds one showLoading flag. Saves run on the IO dispatcher: they post
 * LOADING, write each approval with a fixed pause after it, then post success true.
 */
package com.cydafen.myseat.coderedesign.presentation.trackingconsents

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope

import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.interactors.trackingconsents.GetTrackingConsentsInteractor
import com.cydafen.myseat.coderedesign.domain.model.TrackingConsent
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel
import com.cydafen.myseat.coderedesign.presentation.trackingconsents.mapper.TrackingConsentsEditListMapper
import com.cydafen.myseat.coderedesign.presentation.trackingconsents.mapper.TrackingConsentsListMapper
import com.cydafen.myseat.coderedesign.presentation.trackingconsents.model.TrackingConsentApproval
import com.cydafen.myseat.coderedesign.presentation.trackingconsents.model.TrackingConsentsListItem
import com.cydafen.myseat.coderedesign.presentation.trackingconsents.model.TrackingConsentsScreenType
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TrackingConsentsViewModel(
    private val screenType: TrackingConsentsScreenType,
    getTrackingConsentsInteractor: GetTrackingConsentsInteractor,
    private val trackingConsentsListMapper: TrackingConsentsListMapper,
    private val trackingConsentsEditListMapper: TrackingConsentsEditListMapper
) : GeneralViewModel() {

    /**
     * Filled once from getData() at construction, and no method in this class posts a new value,
     * so the mapped list never refreshes.
     */
    private val trackingConsentsData: MutableLiveData<Resource<List<TrackingConsent>>> =
        MutableLiveData(getTrackingConsentsInteractor.getData())

    private val finishAcceptTrackingConsents: MutableLiveData<Resource<Boolean>> =
        MutableLiveData(Resource.idle())

    var showLoading: MediatorLiveData<Boolean> = MediatorLiveData()
    /**
     * Yields null when the resource carries no data. EDIT and ACCEPT run different mappers over
     * the same consents.
     */
    val trackingConsentsLiveData = Transformations.map(trackingConsentsData) { resource ->
        resource.data?.let {
            when (this.screenType) {
                TrackingConsentsScreenType.EDIT -> this.trackingConsentsEditListMapper.mapTo(it)
                TrackingConsentsScreenType.ACCEPT -> this.trackingConsentsListMapper.mapTo(it)
            }
        }
    }
    /**
     * Unwraps only the Boolean payload and drops the status, so observers see the save result and
     * not its progress.
     */
    val finishAcceptTrackingConsentsLiveData = Transformations.map(finishAcceptTrackingConsents) {
        it.data
    }

    init {
        addSourceToLoading(this.trackingConsentsData)
        addSourceToLoading(this.finishAcceptTrackingConsents)
    }

    /**
     * Each emission from either source overwrites showLoading, so the flag follows whichever
     * source changed last. For example, a save posting SUCCESS sets it false even if the consent
     * data were still LOADING.
     */
    private fun <T> addSourceToLoading(source: MutableLiveData<Resource<T>>) {
        this.showLoading.addSource(source) {
            this.showLoading.postValue(
                it.status == Resource.Status.LOADING
            )
        }
    }

    fun hasSeenWelcomeOnBoarding(): Boolean =
        SharedPreferencesManager.getBooleanValue("MYSEAT_WELCOME_SCREEN_DONE")

    /**
     * With forceAccept true, every consent is stored as accepted whatever its current approval.
     */
    fun updateTrackingConsents(forceAccept: Boolean = false, lastModifiedDate: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            finishAcceptTrackingConsents.postValue(Resource.loading())
            // forEach on a list returns Unit, never null, so the run branch executes only when the
            // mapped list is null. In that case the date is still stored and success is reported
            // without any approval being written.
            this@TrackingConsentsViewModel.trackingConsentsLiveData.value?.forEach { trackingConsents ->
                updateTrackingConsentApproval(trackingConsents, forceAccept)
            } ?: run {
                updateLastModifiedDate(lastModifiedDate)
                finishAcceptTrackingConsents.postValue(Resource.success(true))
                return@launch
            }
            updateLastModifiedDate(lastModifiedDate)
            finishAcceptTrackingConsents.postValue(Resource.success(true))
        }
    }

    /**
     * Saves one item with its own approval and no forcing, then reports success. Unlike
     * updateTrackingConsents, it leaves the last-modified date untouched.
     */
    fun updateTrackingConsent(
        trackingConsents: TrackingConsentsListItem
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            finishAcceptTrackingConsents.postValue(Resource.loading())
            updateTrackingConsentApproval(trackingConsents)
            finishAcceptTrackingConsents.postValue(Resource.success(true))
        }
    }

    private suspend fun updateTrackingConsentApproval(
        trackingConsents: TrackingConsentsListItem,
        forceAccept: Boolean = false
    ) {
        // The key comes from the consent type. The stored value is true when forceAccept is set or
        // the item is ACCEPTED, and false otherwise.
        SharedPreferencesManager.setBooleanValue(
            trackingConsents.trackingConsentType.key, forceAccept ||
                    trackingConsents.trackingConsentApproval == TrackingConsentApproval.ACCEPTED
        )
        // Pauses 500 ms per consent, so saving three consents keeps LOADING showing for at least
        // 1.5 s.
        delay(TRACKING_CONSENT_APPROVAL_DELAY)
    }

    private fun updateLastModifiedDate(lastModifiedDate: Long) {
        // Stores the caller-supplied timestamp unchanged under a fixed key.
        SharedPreferencesManager.setLongValue("TRACKING_CONSENTS_LAST_MODIFIED_DATE", lastModifiedDate)
    }

    companion object {
        private const val TRACKING_CONSENT_APPROVAL_DELAY = 500L
    }
}
