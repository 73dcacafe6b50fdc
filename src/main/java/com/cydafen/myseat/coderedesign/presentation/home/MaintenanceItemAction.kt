/*
 * Handles the maintenance button on the home screen. Inside the fragment's bottom navigation
 * wrapper it locks the screen, then opens either the maintenance modal or the maintenance screen,
 * depending on the home view model's answer.
 */
package com.cydafen.myseat.coderedesign.presentation.home

import com.cydafen.myseat.coderedesign.presentation.carregistration.ModalType
import com.cydafen.myseat.coderedesign.presentation.maintenance.MaintenanceActivity
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.GenericModalActivity

/**
 * Button action for click on the maintenance button
 */
internal class MaintenanceItemAction(private val homeFragment: HomeFragment) : () -> Unit{
	override fun invoke() {
		homeFragment.bottomItemNavigation({
			homeFragment.lockScreen()
			if (homeFragment.homeViewModel.needShowMaintenanceModal()) {
				// The fragment must still be attached when this block runs, because context!!
				// throws if it is not.
				homeFragment.startActivity(GenericModalActivity.makeIntent(homeFragment.context!!, ModalType.MODAL_MAINTENANCE))
			} else {
				homeFragment.startActivity(MaintenanceActivity.makeIntent(homeFragment.context!!))
			}
		})
	}
}
