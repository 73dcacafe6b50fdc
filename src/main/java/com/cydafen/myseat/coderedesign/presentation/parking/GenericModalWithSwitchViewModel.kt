/*
 * Backs a modal with a switch. It can send the user to this app's system settings page and record
 * that it did so. It can also save a flag that turns off the location permission reminder. The
 * modal type starts as NONE and is set from outside.
 */
package com.cydafen.myseat.coderedesign.presentation.parking

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageShPrefInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.storage.shared.SaveBooleanInSharedPrefInteractor
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel
import com.cydafen.myseat.coderedesign.presentation.permissions.GenericModalWithSwitch
import com.cydafen.myseat.oldcode.utils.Log

class GenericModalWithSwitchViewModel(
    private val saveBooleanInSharedPrefInteractor: SaveBooleanInSharedPrefInteractor
) : GeneralViewModel() {

    /**
     * Only openSettings sets this to true, and nothing in this class resets it.
     */
    var wentToSettings: Boolean = false
    var modalWithSwitchType: GenericModalWithSwitch.ModalWithSwitchType =
        GenericModalWithSwitch.ModalWithSwitchType.NONE


    fun openSettings(activity: Activity) {
        wentToSettings = true
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // A package URI carrying this app's name opens the details screen for this app itself.
        val uri = Uri.fromParts("package", activity.packageName, null)
        intent.data = uri
        activity.startActivity(intent)
    }

    fun dontShowLocationReminder() {
        // Saves true under the reminder key; a failed save is only logged, so the flag may stay
        // unset.
        saveBooleanInSharedPrefInteractor.doAction("DONT_SHOW_LOCATION_PERMISSION_REMINDER",
            true, object : GeneralStorageShPrefInteractor.ErrorListenerGeneralStorage {
                override fun onErrorSaving() {
                    Log.d(
                        "SaveBooleanInSharedPrefInteractor",
                        "DONT_SHOW_LOCATION_PERMISSION_REMINDER to true Not saved correctly"
                    )
                }
            })
    }
}
