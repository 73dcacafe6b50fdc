/*
 * Sets the offers notification flag, the same flag that the OFFERS case sets when a settings list
 * is saved.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.settings.offers

import com.cydafen.myseat.oldcode.utils.ApplicationUtils

class SaveOfferSettingsCheckInDBInteractor {
    fun doAction(checked: Boolean) {
        ApplicationUtils.setOffersNotification(checked)
    }
}
