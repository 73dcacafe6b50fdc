/*
 * Reports whether the offers notification flag is active by reading it through ApplicationUtils on
 * each call.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.settings.offers

import com.cydafen.myseat.oldcode.utils.ApplicationUtils

class IsOfferSettingsCheckedDBInteractor {
    fun doAction(): Boolean {
        return ApplicationUtils.isOffersNotificationActive()
    }
}
