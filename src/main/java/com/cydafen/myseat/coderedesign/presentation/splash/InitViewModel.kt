/*
 * Decides where the splash flow goes next and opens that screen. nextStep checks stored flags in a
 * fixed order and posts one InitData code to initData, in the last case only after loading the
 * user profile. goToNextActivity takes such an InitData, maps its code to an activity and finishes
 * the caller. The goTo helpers open modal flows for force update, maintenance and deprecation.
 * canGoToHome repeats nextStep's checks synchronously and returns a yes or no.
 */
package com.cydafen.myseat.coderedesign.presentation.splash

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.lifecycle.MutableLiveData

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageShPrefInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.storage.shared.SaveBooleanInSharedPrefInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.user.GetUserProfileInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.general.OnBoardingTypeEnum
import com.cydafen.myseat.coderedesign.domain.viewentity.init.InitData
import com.cydafen.myseat.coderedesign.domain.viewentity.init.ViewInit
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel
import com.cydafen.myseat.coderedesign.presentation.home.HomeActivity
import com.cydafen.myseat.coderedesign.presentation.login.LoginActivity
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalFlowEnum
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalParentActivity
import com.cydafen.myseat.coderedesign.presentation.navigation.Navigator
import com.cydafen.myseat.coderedesign.presentation.onboarding.OnboardingActivity
import com.cydafen.myseat.coderedesign.presentation.register.dealers.SelectDealerActivity
import com.cydafen.myseat.coderedesign.presentation.selectcountry.SelectCountryActivity
import com.cydafen.myseat.coderedesign.presentation.termsandconditions.TermsOfUseActivity
import com.cydafen.myseat.coderedesign.presentation.trackingconsents.TrackingConsentsActivity
import com.cydafen.myseat.coderedesign.presentation.trackingconsents.model.TrackingConsentsInfo
import com.cydafen.myseat.coderedesign.presentation.trackingconsents.model.TrackingConsentsScreenType
import com.cydafen.myseat.database.entities.UserEntity
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager
import com.cydafen.myseat.oldcode.utils.UserProfileUtils

class InitViewModel(
    private val saveDataInSharedPrefInteractor: SaveBooleanInSharedPrefInteractor,
    private val getUserProfileInteractor: GetUserProfileInteractor
) : GeneralViewModel() {

    /**
     * Receives one navigation code per nextStep call; because it is posted, observers get it later
     * on the main thread.
     */
    var initData = MutableLiveData<InitData>()

    fun saveMySeatMapLocationDialog(value: Boolean) {
        // A failure to save is silently ignored.
        saveDataInSharedPrefInteractor.doAction("MY_SEAT_MAPS_HAS_SHOWN_LOCATION_DIALOG", value,
            object : GeneralStorageShPrefInteractor.ErrorListenerGeneralStorage {
                override fun onErrorSaving() {
                }
            })
    }

    /**
     * The checks run in priority order and the first failing one wins: country and language,
     * tracking consents, welcome screen, login, login redirect, data protection, then dealer. For
     * example, a user who chose a country but never saw tracking consents gets
     * GO_TRACKING_CONSENTS_SCREEN even when logged in.
     */
    fun nextStep(viewInit: ViewInit, redirectUrl: Uri?) {
        if (!SharedPreferencesManager.getBooleanValue("MYSEAT_WELCOME_COUNTRY_AND_LANGUAGE_SELECTED")) {
            initData.postValue(InitData(InitData.GO_COUNTRY_SCREEN))
        } else if (!hasSeenTrackingConsents()) {
            initData.postValue(InitData(InitData.GO_TRACKING_CONSENTS_SCREEN))
        } else if (!SharedPreferencesManager.getBooleanValue("MYSEAT_WELCOME_SCREEN_DONE")) {
            initData.postValue(InitData(InitData.GO_ON_BOARDIND_SCREEN))
        } else if (!UserProfileUtils.isUserProfileLogged() && viewInit != ViewInit.FROM_LOGIN_SCREEN) {
            initData.postValue(InitData(InitData.GO_LOGIN_SCREEN))
        } else if (viewInit == ViewInit.FROM_LOGIN_SCREEN && redirectUrl != null) {
            // This local name shadows the LiveData field, hence this.initData two lines below.
            // Only this case carries the URI out, in uriExtra.
            val initData = InitData(InitData.GO_REDIRECT_GROUP_ID)
            initData.uriExtra = redirectUrl
            this.initData.postValue(initData)
        } else if (!SharedPreferencesManager.getBooleanValue("MYSEAT_DATA_PROTECTION")) {
            initData.postValue(InitData(InitData.GO_TERMS_COND_SCREEN))
        } else {
            // The profile is read only once every earlier flag passes. A null profile or a null or
            // empty dealerId selects the dealer screen; anything else goes home.
            getUserProfileInteractor.doAction(object :
                GeneralStorageDBInteractor.LoadDataListener<UserEntity> {
                override fun onLoadData(result: UserEntity?) {
                    if (result?.dealerId.isNullOrEmpty()) {
                        this@InitViewModel.initData.postValue(InitData(InitData.GO_SELECT_DEALER_SCREEN))
                    } else {
                        this@InitViewModel.initData.postValue(InitData(InitData.GO_HOME_SCREEN))
                    }
                }

            })
        }
    }

    fun goToNextActivity(
        context: Context,
        data: InitData?,
        trackingConsentsInfo: TrackingConsentsInfo? = null
    ) {
        // A null data or an unmatched code opens nothing, yet the calling activity is still
        // finished below.
        when {
            (data?.code == InitData.GO_COUNTRY_SCREEN) -> context.startActivity(
                SelectCountryActivity.makeIntent(context)
            )
            (data?.code == InitData.GO_LOGIN_SCREEN) -> {
                Navigator.openActivity(context, LoginActivity::class.java)
            }
            (data?.code == InitData.GO_HOME_SCREEN) -> {
                context.startActivity(HomeActivity.makeIntent(context))
            }
            (data?.code == InitData.GO_TERMS_COND_SCREEN) -> {
                // notify that it's init flow
                SharedPreferencesManager.setBooleanValue("START_FLOW", true)
                context.startActivity(
                    TermsOfUseActivity.makeIntent(
                        context,
                        4
                    )
                )
            }
            (data?.code == InitData.GO_ON_BOARDIND_SCREEN) -> {
                val intent = Intent(context, OnboardingActivity::class.java)
                intent.putExtra("ON_BOARDING_TYPE", OnBoardingTypeEnum.MAIN)
                // Starting a new task that clears the existing one means back from onboarding does
                // not return to earlier screens.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }
            (data?.code == InitData.GO_SELECT_DEALER_SCREEN) -> {
                context.startActivity(SelectDealerActivity.makeIntent(context, true))
            }
            (data?.code == InitData.GO_TRACKING_CONSENTS_SCREEN) -> {
                // Nothing opens when trackingConsentsInfo is left at its null default, although
                // the caller is still finished.
                trackingConsentsInfo?.let { goToTrackingConsentsScreen(context, trackingConsentsInfo) }
            }
        }
        (context as? Activity)?.finish()
    }

    /**
     * Starts a modal flow and finishes the caller when it is an Activity; the maintenance helper
     * below works the same way.
     */
    fun goToForceUpdate(context: Context) {
        context.startActivity(ModalParentActivity.makeIntent(context, ModalFlowEnum.FLOW_FORCE_UPDATE))
        (context as? Activity)?.finish()
    }

    fun goToMaintenanceScreen(context: Context) {
        context.startActivity(ModalParentActivity.makeIntent(context, ModalFlowEnum.FLOW_MAINTENANCE_MODE))
        (context as? Activity)?.finish()
    }

    fun goToForceDeprecate(context: Context) {
        val intent = ModalParentActivity.makeIntent(context,ModalFlowEnum.FLOW_FORCE_DEPRECATE)
        // Unlike the other modal helpers, this one also clears the task, so no earlier screen
        // stays beneath the deprecation flow.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
        (context as? Activity)?.finish()
    }

    /**
     * Does not finish the caller; goToNextActivity does that after calling it.
     */
    fun goToTrackingConsentsScreen(context: Context, trackingConsentsInfo: TrackingConsentsInfo) {
        context.startActivity(
            TrackingConsentsActivity.makeIntent(
                context,
                TrackingConsentsScreenType.ACCEPT,
                trackingConsentsInfo.privacyPolicyURL,
                trackingConsentsInfo.lastModifiedDate
            )
        )
    }

    /**
     * Mirrors nextStep but always requires a login, whatever the caller, and ignores the redirect.
     * When every check passes, the stored dealer flag decides, and it reads as true if it was
     * never stored.
     */
    fun canGoToHome(): Boolean {
        return if (SharedPreferencesManager.getBooleanValue("MYSEAT_WELCOME_COUNTRY_AND_LANGUAGE_SELECTED")
            && hasSeenTrackingConsents()
            && SharedPreferencesManager.getBooleanValue("MYSEAT_WELCOME_SCREEN_DONE")
            && UserProfileUtils.isUserProfileLogged()
            && SharedPreferencesManager.getBooleanValue("MYSEAT_DATA_PROTECTION")
        ) {
            SharedPreferencesManager.getBooleanValue("MYSEAT_SELECT_FAV_DEALER", true)
        } else {
            false
        }
    }

    fun hasSeenTrackingConsents(): Boolean {
        // A stored last-modified date above zero means the tracking consents have been seen
        return SharedPreferencesManager.getLongValue("TRACKING_CONSENTS_LAST_MODIFIED_DATE", 0L) > 0L
    }

}
