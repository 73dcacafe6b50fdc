/*
 * Provides an empty screen on top of GeneralFragment: it inflates fragment_blank, returns no
 * analytics screen so none is tracked, and does nothing for resource setup or event tracking.
 */
package com.cydafen.myseat.coderedesign.presentation.general

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum

class BlankFragment : GeneralFragment(){

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? =
        null

    override fun getFragmentLayout(): Int =
        R.layout.fragment_blank

    override fun initResources() {

    }

    override fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean) {

    }
}
