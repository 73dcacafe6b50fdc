/*
 * Runs the splash-screen checks for force update, maintenance mode and forced deprecation, and
 * publishes each answer on its own LiveData for the screen to observe. Each check calls an
 * interactor that reports back through listener callbacks, and each result is sent with postValue,
 * which hands it to the main thread. Update and deprecation errors go to the base class error
 * listener, while maintenance errors get their own LiveData. It also runs a one-time preference
 * migration for the redesign and switches off the mock server.
 */
package com.cydafen.myseat.coderedesign.presentation.splash

import androidx.lifecycle.MutableLiveData

import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.helpers.mock.MockConstants
import com.cydafen.myseat.coderedesign.domain.interactors.forceDeprecate.GetForceDeprecateInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.forceupdate.GetForceUpdateInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.maintenanceinit.GetMaintenanceInitInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.storage.shared.SaveBooleanInSharedPrefInteractor
import com.cydafen.myseat.coderedesign.domain.model.ForceDeprecateStatus
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.SeatError
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager
import com.cydafen.myseat.oldcode.tasks.SplashAsyncTask
import com.cydafen.myseat.oldcode.utils.UserProfileUtils
import com.cydafen.myseat.services.model.ForceUpdate

class SplashViewModel constructor(
    private val getForceUpdateInteractor: GetForceUpdateInteractor,
    private val getMaintenanceInitInteractor: GetMaintenanceInitInteractor,
    private val getForceDeprecateInteractor: GetForceDeprecateInteractor,
    val saveDataInSharedPrefInteractor: SaveBooleanInSharedPrefInteractor,
    val dataPlugManager: DataPlugManager
) : GeneralViewModel() {

    private var mSplashAsyncTask: SplashAsyncTask? = null
    var changeInData = MutableLiveData<Boolean>()
    var changeInDataMaintenance = MutableLiveData<Boolean>()
    /**
     * Starts with an explicit null, so observers are called with null before any status has been
     * posted.
     */
    var changeInDataDeprecate = MutableLiveData<ForceDeprecateStatus>(null)
    val errorMaintenanceMutable = MutableLiveData<SeatError>()

    ///////////////////////////////////////////////////////////////
    // UPDATES
    ///////////////////////////////////////////////////////////////

    fun getForceDeprecate() {
        // Logged-out users skip the network call and get ForceDeprecateStatus.None at once.
        if (UserProfileUtils.isUserProfileLogged()) {
            getForceDeprecateInteractor.doAction(object :
                GeneralWSInteractor.LoadDataListener<ForceDeprecateStatus> {
                override fun onLoadData(result: ForceDeprecateStatus?) {
                    // A null result posts nothing, so observers keep the previous value, which at
                    // first is null.
                    if (result != null) {
                        changeInDataDeprecate.postValue(result)
                    }
                }
            }, getErrorListener())
        } else {
            changeInDataDeprecate.postValue(ForceDeprecateStatus.None)
        }
    }

    fun getForceUpdate() {
        getForceUpdateInteractor.doAction(object :
            GeneralWSInteractor.LoadDataListener<ForceUpdate> {
            override fun onLoadData(result: ForceUpdate?) {
                if (result != null) {
                    changeInData.postValue(result.isResponseData)
                } else {
                    // A null response counts as false rather than leaving observers waiting.
                    changeInData.postValue(false)
                }
            }
        }, getErrorListener())
    }

    fun getForceMaintenance() {
        getMaintenanceInitInteractor.doAction(object : GeneralWSInteractor.LoadDataListener<ForceUpdate> {
            override fun onLoadData(result: ForceUpdate?) {
                if (result != null) {
                    changeInDataMaintenance.postValue(result.isResponseData)
                } else {
                    changeInDataMaintenance.postValue(false)
                }
            }
        }, object : GeneralWSInteractor.LoadErrorListener {
            override fun onError(error: SeatError) {
                errorMaintenanceMutable.postValue(error)
            }
        })
    }

    /**
     * Returns true only while the redesign flag is missing or false, and it sets the flag straight
     * away, so the result flips after one call. For example, on a fresh install the read falls
     * back to false, so the method returns true and stores true, and the next launch returns
     * false. Users already logged in at that moment also get the data-protection flag set to true.
     */
    fun needUpdateToRedesign(): Boolean {
        val needUpdateRedesign = !SharedPreferencesManager.getBooleanValue(
            "IS_UPDATED_TO_REDESIGN",
            false
        )
        if (needUpdateRedesign) {
            SharedPreferencesManager.setBooleanValue(
                "IS_UPDATED_TO_REDESIGN",
                true
            )
            if (UserProfileUtils.isUserProfileLogged()) {
                SharedPreferencesManager.setBooleanValue(
                    "MYSEAT_DATA_PROTECTION",
                    true
                )
            }
        }
        return needUpdateRedesign
    }

    ///////////////////////////////////////////////////////////////
    // MOCK
    ///////////////////////////////////////////////////////////////

    fun disableMocks() {
        // Acts only while mocking is on: it clears the global flag, then tells dataPlugManager to
        // stop mocking.
        if (MockConstants.MOCK_SERVER_ENABLE) {
            MockConstants.MOCK_SERVER_ENABLE = false
            dataPlugManager.disableMock()
        }
    }

    ///////////////////////////////////////////////////////////////
    // TASK
    ///////////////////////////////////////////////////////////////

    private fun startSplashTask() {
    }
}
