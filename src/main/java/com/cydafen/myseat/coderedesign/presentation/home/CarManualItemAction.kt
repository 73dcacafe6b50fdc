package com.cydafen.myseat.coderedesign.presentation.home

import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum

/**
 * Button action for click on the car manual button
 */
internal class CarManualItemAction (private val homeFragment: HomeFragment): () -> Unit{
	override fun invoke() {
		homeFragment.bottomItemNavigation({
			// The favourite vehicle is read when the callback runs, not when this action is
			// created.
			homeFragment.openManual(homeFragment.favouriteVehicle)
			homeFragment.trackEvent(TrackEventEnum.EVENT_HOME_CAR_MANUAL)
		})
	}
}
