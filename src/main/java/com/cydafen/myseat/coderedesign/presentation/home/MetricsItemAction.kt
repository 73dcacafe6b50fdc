package com.cydafen.myseat.coderedesign.presentation.home

/**
 * Button action for click on the metrics button
 */
internal class MetricsItemAction (private val homeFragment: HomeFragment): () -> Unit{
	override fun invoke() {
		// Plain navigation with no tracking event and default arguments.
		homeFragment.bottomItemNavigation({
			homeFragment.navigateToMetricsScreen()
		})
	}
}
