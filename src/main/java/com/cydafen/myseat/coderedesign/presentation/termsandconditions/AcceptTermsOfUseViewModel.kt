/*
 * Reads the terms and the acceptance items synchronously in property initialisers, maps them to
 * list items and exposes them as LiveData that is never updated afterwards. The consents check, by
 * contrast, asks its interactor again on every call.
 */
package com.cydafen.myseat.coderedesign.presentation.termsandconditions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.cydafen.myseat.coderedesign.domain.interactors.consents.GetConsentsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.termsconditions.GetAcceptanceInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.termsconditions.GetTermsInteractor
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel
import com.cydafen.myseat.coderedesign.presentation.termsandconditions.adapter.itemModel.AcceptanceItem
import com.cydafen.myseat.coderedesign.presentation.termsandconditions.adapter.itemModel.TermsItem
import com.cydafen.myseat.coderedesign.presentation.termsandconditions.mapper.AcceptanceMapper
import com.cydafen.myseat.coderedesign.presentation.termsandconditions.mapper.TermsMapper

/**
 * The terms and the acceptance checks of the accept-terms screen, read once when the view model is
 * created.
 */
class AcceptTermsOfUseViewModel(
    getTermsInteractor: GetTermsInteractor,
    getAcceptanceInteractor: GetAcceptanceInteractor,
    private val getConsentsInteractor: GetConsentsInteractor,
    termsMapper: TermsMapper,
    acceptanceMapper: AcceptanceMapper
) : GeneralViewModel() {

    /**
     * Null data from the interactor becomes an empty list, so observers get an empty list, not
     * null. The value is set at construction, so it is there before any observer attaches.
     */
    val terms: LiveData<List<TermsItem>> =
        MutableLiveData(getTermsInteractor.getData().data.orEmpty().map { termsMapper.mapTo(it) })

    /**
     * Built the same way as terms, after it in declaration order; the two reads do not depend on
     * each other.
     */
    val acceptance: LiveData<List<AcceptanceItem>> =
        MutableLiveData(getAcceptanceInteractor.getData().data.orEmpty().map { acceptanceMapper.mapTo(it) })

    /**
     * True when the customer's permissions hold additional consents to answer after the terms.
     */
    fun hasAdditionalConsents(): Boolean = !getConsentsInteractor.getData().data.isNullOrEmpty()
}
