/*
 * Base activity that starts a data sync on each resume for screens where isSyncScreen() returns
 * true, and reacts to the LiveData results of SyncViewModel. doSync shows a loading dialog before
 * calling startSync, and only does so when a network is available. observeData wires three
 * observers: the maintenance flag leads to either syncData or forced maintenance, the sync state
 * hides the dialog and calls doAfterSyncSucceed on true, and a false favourite-dealer flag opens a
 * modal.
 */
package com.cydafen.myseat.coderedesign.presentation.general

import com.cydafen.myseat.coderedesign.presentation.extensions.observe
import com.cydafen.myseat.coderedesign.presentation.sync.SyncViewModel
import com.cydafen.myseat.coderedesign.presentation.utils.ApplicationUtils
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

abstract class GeneralSyncActivity : GeneralActivity() {

    //---VIEWMODEL---//
    val syncViewModel: SyncViewModel by viewModel()

    //---UTILS---//
    val applicationUtils: ApplicationUtils by inject()

    //---FUNCTIONS---//
    override fun onResume() {
        super.onResume()
        doSync()
    }

    override fun observeData() {
        super.observeData()
        if (isSyncScreen()) {
            // Old observers are removed before observing again, so repeated observeData calls do
            // not stack duplicate callbacks.
            syncViewModel.syncState.removeObservers(this)
            observe(syncViewModel.syncState) {
                if (it != null && it) {
                    doAfterSyncSucceed()
                }
                // The dialog is hidden for every emitted value, including false or null, so a
                // failed sync also clears the loading state that doSync showed.
                hideLoadingDialog()
            }

            syncViewModel.existsFavDealer.removeObservers(this)
            observe(syncViewModel.existsFavDealer) {
                if (it != null && !it) {
                    syncViewModel.startModalFavDealerNoExists(this)
                }
            }

            syncViewModel.isMaintenanceEnabled.removeObservers(this)
            observe(syncViewModel.isMaintenanceEnabled) {
                if (it != null) {
                    if (!it) {
                        syncViewModel.syncData(this, false)
                    } else {
                        syncViewModel.startForceMaintenance(this)
                    }
                }
            }
        }
    }

    fun doSync() {
        if (isSyncScreen() && applicationUtils.isNetworkAvailable()) {
            showLoadingDialog()
            syncViewModel.startSync()
        }
    }

    abstract fun isSyncScreen(): Boolean

    abstract fun doAfterSyncSucceed()
}
