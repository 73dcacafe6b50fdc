package com.cydafen.myseat.coderedesign.presentation.consents

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.cydafen.myseat.coderedesign.domain.interactors.consents.GetConsentsInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.ConsentsListViewMapper
import com.cydafen.myseat.coderedesign.domain.mapper.ConsentsViewMapper
import com.cydafen.myseat.coderedesign.presentation.component.adapter.ConsentApproval
import com.cydafen.myseat.coderedesign.presentation.component.adapter.ConsentsListItem
import com.cydafen.myseat.coderedesign.presentation.dataprotection.DataProtectionFragment
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel
import com.cydafen.myseat.services.model.AdditionalConsent

/**
 * The additional consents of the customer's permissions, as the consents screen lists and answers
 * them.
 */
class ConsentsViewModel(
    private val getConsentsInteractor: GetConsentsInteractor,
    private val consentsListViewMapper: ConsentsListViewMapper,
    private val consentsViewMapper: ConsentsViewMapper
) : GeneralViewModel() {

    /**
     * The items shown; the list component records the user's answers on these same items.
     */
    private val consentsLiveData = MutableLiveData<List<ConsentsListItem>>()

    fun getConsentsLiveData(): LiveData<List<ConsentsListItem>> = consentsLiveData

    /**
     * No consents stored gives an empty list.
     */
    fun getConsents() {
        consentsLiveData.value = consentsListViewMapper.map(getConsentsInteractor.getData().data ?: emptyList())
    }

    /**
     * Null when the list holds no SEAT-MA consent.
     */
    fun isSeatMAConsentAccepted(): Boolean? =
        consentsLiveData.value?.find { it.id == DataProtectionFragment.SEAT_MA }?.let {
            it.consentApproval == ConsentApproval.ACCEPTED
        }

    /**
     * Only the accepted answers (each key is sent as accepted), each turned back into a consent.
     */
    fun getAdditionalConsentsMapFromViewConsentsMap(consentsMap: HashMap<String, ConsentsListItem>): HashMap<String, AdditionalConsent> {
        val additionalConsents = HashMap<String, AdditionalConsent>()
        consentsMap.filterValues { it.consentApproval == ConsentApproval.ACCEPTED }.forEach { (id, item) ->
            additionalConsents[id] = consentsViewMapper.reverseMap(item).apply {
                isChecked = item.consentApproval == ConsentApproval.ACCEPTED
            }
        }
        return additionalConsents
    }
}
