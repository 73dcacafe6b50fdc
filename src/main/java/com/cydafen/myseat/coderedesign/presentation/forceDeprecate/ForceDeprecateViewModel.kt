/*
 * Keeps the force-deprecate status as LiveData stored in the SavedStateHandle under
 * STATUS_STATE_HANDLE_KEY, so values set through setStatus go into the saved state.
 */
package com.cydafen.myseat.coderedesign.presentation.forceDeprecate

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.cydafen.myseat.coderedesign.domain.model.ForceDeprecateStatus
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel

const val STATUS_STATE_HANDLE_KEY = "status"

class ForceDeprecateViewModel(
    private val savedStateHandle: SavedStateHandle
) : GeneralViewModel() {

    /**
     * The initial None applies only when the handle holds no entry for this key yet.
     */
    val status: MutableLiveData<ForceDeprecateStatus> = savedStateHandle.getLiveData(
        STATUS_STATE_HANDLE_KEY,
        ForceDeprecateStatus.None
    )

    fun setStatus(newStatus: ForceDeprecateStatus) {
        status.value = newStatus
    }
}
