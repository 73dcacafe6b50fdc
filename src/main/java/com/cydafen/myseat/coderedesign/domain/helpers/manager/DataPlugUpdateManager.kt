/*
 * Handles a new Data Plug update in two steps: it first passes false to the all-update-needed
 * database task, then requests the update details from a web service. A non-null response has its
 * dat and sig payloads saved as files and its database version stored as an int in shared
 * preferences. Failures of the request or of the preference save are only logged.
 */
package com.cydafen.myseat.coderedesign.domain.helpers.manager

import com.cydafen.myseat.coderedesign.domain.interactors.dongle.SetAllUpdateNeededDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageShPrefInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.settings.GetDataPlugUpdateWSInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.storage.file.SaveFileInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.storage.shared.SaveIntInSharedPrefInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.SeatError
import com.cydafen.myseat.oldcode.utils.Log
import com.cydafen.myseat.services.model.DataPlugUpdate

/**
 * The DataPlugUpdateManager controls what the application has to do when there is a new
 * Data Plug update.
 */
class DataPlugUpdateManager(
        private val getDataPlugUpdateWSInteractor: GetDataPlugUpdateWSInteractor,
        private val saveFileInteractor: SaveFileInteractor,
        private val saveIntInSharedPrefInteractor: SaveIntInSharedPrefInteractor,
        private val setAllUpdateNeededDBInteractor: SetAllUpdateNeededDBInteractor) {

    /**
     * The notification reset is started before the fetch, and its Boolean result is discarded
     * here.
     */
    fun onNewDataPlugUpdate() {
        updateAllShowedNotificationsToFalse()
        getAndStoreUpdateFiles()
    }

    private fun getAndStoreUpdateFiles() {
        getDataPlugUpdateWSInteractor.doAction(
                object : GeneralWSInteractor.LoadDataListener<DataPlugUpdate> {
                    override fun onLoadData(result: DataPlugUpdate?) {
                        // A null result ends the callback without saving anything and without
                        // logging.
                        if (result == null)
                            return
                        storeUpdateFiles(result)
                        // The version is converted with toInt() and written only after both file
                        // save calls have been made.
                        updateStoredDbVersion(result.dbVersion.toInt())
                    }
                },
                object : GeneralWSInteractor.LoadErrorListener {
                    override fun onError(error: SeatError) {
                        // The failure is only logged and nothing is retried, so the notification
                        // flags reset earlier stay false.
                        Log.d("DataPlugUpdateManager", "Unable to get Data Plug Update information")
                    }
                }
        )
    }

    internal fun storeUpdateFiles(dataPlugUpdate: DataPlugUpdate) {
        // The file names are fixed, so every update is saved under these same two names.
        saveFileInteractor.doAction("updateDatFile.dat", dataPlugUpdate.datFileBase64)
        saveFileInteractor.doAction("updateSigFile.sig", dataPlugUpdate.sigFileBase64)
    }

    internal fun updateStoredDbVersion(newDbVersion: Int) {
        // The version is stored under the "DATABASE_VERSION" key, and a failed save is only
        // logged.
        saveIntInSharedPrefInteractor.doAction(
                "DATABASE_VERSION", newDbVersion, object : GeneralStorageShPrefInteractor.ErrorListenerGeneralStorage {
            override fun onErrorSaving() {
                Log.d("DataPlugUpdateManager", "Unable to save database version in SharedPreferences")
            }
        }
        )
    }

    /**
     * Set All Update Needed Notifications to false when a new Database update in DataPlugUpdate
     * notification is received.
     * @return the result of the background task
     */
    private fun updateAllShowedNotificationsToFalse(): Boolean {
        return setAllUpdateNeededDBInteractor.taskToExecuteInBackground(false)
    }
}
