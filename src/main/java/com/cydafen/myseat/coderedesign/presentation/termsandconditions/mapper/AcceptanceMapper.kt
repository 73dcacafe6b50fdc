/*
 * Converts a domain TermsAcceptance into the adapter's AcceptanceItem, mapping the status value
 * for value and passing the text through unchanged.
 */
package com.cydafen.myseat.coderedesign.presentation.termsandconditions.mapper

import com.cydafen.myseat.coderedesign.domain.mapper.GeneralMapperOneWay
import com.cydafen.myseat.coderedesign.domain.model.TermsAcceptance
import com.cydafen.myseat.coderedesign.presentation.termsandconditions.adapter.itemModel.AcceptanceItem

class AcceptanceMapper : GeneralMapperOneWay<TermsAcceptance, AcceptanceItem> {

    override fun mapTo(value: TermsAcceptance): AcceptanceItem {
        // This when has no else branch, so adding a status to TermsAcceptance stops compilation
        // until that status is mapped here.
        val status = when(value.status) {
            TermsAcceptance.AcceptanceStatus.ACCEPTED -> AcceptanceItem.AcceptanceStatus.ACCEPTED
            TermsAcceptance.AcceptanceStatus.REJECTED -> AcceptanceItem.AcceptanceStatus.REJECTED
            TermsAcceptance.AcceptanceStatus.ERROR -> AcceptanceItem.AcceptanceStatus.ERROR
        }
        return AcceptanceItem(status, value.text)
    }
}
