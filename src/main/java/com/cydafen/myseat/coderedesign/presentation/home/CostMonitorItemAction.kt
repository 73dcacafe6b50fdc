package com.cydafen.myseat.coderedesign.presentation.home

import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum

/**
 * Button action for click on the cost monitor button
 */
internal class CostMonitorItemAction (private val homeFragment: HomeFragment): () -> Unit{
	override fun invoke() {
		// Unlike metrics and car manual, this passes true. The event is tracked after navigating.
		homeFragment.bottomItemNavigation({
			homeFragment.navigateToCostMonitorScreen()
			homeFragment.trackEvent(TrackEventEnum.EVENT_HOME_COST_MONITOR)
		}, true)
	}
}
