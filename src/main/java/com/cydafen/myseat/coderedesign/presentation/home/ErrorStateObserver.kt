package com.cydafen.myseat.coderedesign.presentation.home

import androidx.lifecycle.Observer
import com.cydafen.myseat.coderedesign.domain.ErrorState

/**
 * Observer for error state.
 */
internal object ErrorStateObserver : Observer<ErrorState?> {
	/**
	 * Shared singleton: LiveData rejects reusing it with different lifecycle owners.
	 */
	override fun onChanged(state: ErrorState?) {
		// Nothing to do here, so empty method
	}
}
