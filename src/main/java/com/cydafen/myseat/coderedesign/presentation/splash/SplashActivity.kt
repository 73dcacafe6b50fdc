/*
 * Runs the app's start-up sequence as a chain of observed results, where each result starts the
 * next request. A health check gates everything. A healthy backend leads to a text download, then
 * tracking-consent info, then the force-deprecate check. A failed check shows a backend error
 * dialog instead. Once deprecation allows it, continueFlow sets up observers for maintenance, the
 * redesign country download, force update, sync and consents, and the chain ends in a navigation
 * call on initViewModel. Each observer is removed before it is added again, so running a step
 * twice does not stack handlers.
 */
package com.cydafen.myseat.coderedesign.presentation.splash

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.asLiveData
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.extensions.falseAndNotNull
import com.cydafen.myseat.coderedesign.domain.extensions.trueAndNotNull
import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.model.ForceDeprecateStatus
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.SeatError
import com.cydafen.myseat.coderedesign.domain.viewentity.init.InitData
import com.cydafen.myseat.coderedesign.domain.viewentity.init.ViewInit
import com.cydafen.myseat.coderedesign.presentation.dialogs.BackendErrorDialogFragment
import com.cydafen.myseat.coderedesign.presentation.extensions.observe
import com.cydafen.myseat.coderedesign.presentation.forceDeprecate.ForceDeprecateViewModel
import com.cydafen.myseat.coderedesign.presentation.forceupdate.ForceUpdateViewModel
import com.cydafen.myseat.coderedesign.presentation.general.TabParentActivity
import com.cydafen.myseat.coderedesign.presentation.healthcheck.HealthCheckViewModel
import com.cydafen.myseat.coderedesign.presentation.selectcountry.DownloadCountryViewModel
import com.cydafen.myseat.coderedesign.presentation.trackingconsents.TrackingConsentsInfoViewModel
import com.cydafen.myseat.coderedesign.presentation.trackingconsents.model.TrackingConsentsInfo
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager
import com.cydafen.myseat.oldcode.ui.components.SeatTextView
import com.cydafen.myseat.oldcode.utils.ApplicationUtils
import com.cydafen.myseat.oldcode.utils.BuildConfigUtils
import net.norlanex.localresmanager.ResourceManager
import org.koin.android.viewmodel.ext.android.viewModel

/**
 * Hosts the splash layout. The view models below are resolved lazily by Koin the first time they
 * are used.
 */
class SplashActivity : TabParentActivity(),
    com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity.NoConnectionDialogListener {

    internal val initViewModel: InitViewModel by viewModel()
    internal val splashViewModel: SplashViewModel by viewModel()
    private val downloadCountryViewModel: DownloadCountryViewModel by viewModel()
    private val consentsViewModel: ConsentsViewModel by viewModel()
    private val forceUpdateViewModel: ForceUpdateViewModel by viewModel()
    private val healthCheckViewModel: HealthCheckViewModel by viewModel()
    private val trackingConsentsInfoViewModel: TrackingConsentsInfoViewModel by viewModel()
    private val textsViewModel: TextsViewModel by viewModel()
    private val forceDeprecateViewModel: ForceDeprecateViewModel by viewModel()

    /**
     * Holds the latest non-null tracking-consent info. While it is null, the consents screen is
     * skipped and goToNextActivity receives null.
     */
    private var trackingConsentsInfo: TrackingConsentsInfo? = null

    companion object {
        fun makeIntent(context: Context): Intent {
            return Intent(context, SplashActivity::class.java)
        }
    }

    override fun onResume() {
        super.onResume()
        // Acts only when the latest health check finished with SUCCESS but reported the backend as
        // down. It then closes the error dialog and runs the check again. A null result, a healthy
        // result or any other status leaves the screen as it is.
        if (healthCheckViewModel.healthCheckFlow.value.data != null) {
            if (healthCheckViewModel.healthCheckFlow.value.status == Resource.Status.SUCCESS && healthCheckViewModel.healthCheckFlow.value.data == false) {
                (supportFragmentManager.findFragmentByTag(
                    "BackendErrorDialogFragment"
                ) as DialogFragment?)?.dismiss()
                // The new result reaches the observer set up in observeData, which shows the
                // dialog again if the backend is still down.
                healthCheckViewModel.getHealthCheck()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun initResources() {
        window.statusBarColor =
            ContextCompat.getColor(this, R.color.defaultSplashBackground)
        findViewById<com.cydafen.myseat.coderedesign.presentation.component.SeatImageView>(R.id.logoGif).loadGif(
            R.drawable.loader_splash
        )
        // Starts the deprecation and maintenance requests here, before checkForceDeprecate and
        // continueFlow attach the observers that read their results.
        callViewModels()
        showDebugInfo()
        splashViewModel.disableMocks()
    }

    private fun callViewModels() {
        initViewModel.saveMySeatMapLocationDialog(false)
        splashViewModel.getForceDeprecate()
        callMaintenance()
    }

    /**
     * Decides what follows a non-maintenance result. If the view model says a move to the redesign
     * is needed and a stored country is present and non-empty, that country's data is downloaded
     * first, and the force-update check waits for downloadOk. Otherwise the force-update check
     * runs at once. For example, a needed move with an empty country goes straight to
     * getForceUpdate.
     */
    private fun updateVersiontoRedesignLogical() {
        if (splashViewModel.needUpdateToRedesign() && ApplicationUtils.getAppCountry() != null) {

            var appCountry = ApplicationUtils.getAppCountry()

            if (appCountry.isNotEmpty() && ApplicationUtils.getAppCountry() != null) {
                if (appCountry.isNotEmpty()) {
                    var appLanguage = ApplicationUtils.getAppLanguage()
                    // Success is reported on downloadOk, which continueFlow observes.
                    downloadCountryViewModel.downloadData(appCountry, appLanguage, false)
                }
            } else {
                splashViewModel.getForceUpdate()
            }

        } else {
            splashViewModel.getForceUpdate()
        }
    }

    override fun isSyncScreen(): Boolean {
        return false
    }

    override fun getAnalyticsScreenName() = SeatAnalyticsScreen("SPL01_0-Splash_Screen", "Register new user")

    private fun showDebugInfo() {
        // Shows the app version only in dev builds, and only when the layout contains the info
        // view.
        if (BuildConfigUtils.isDevMode() && findViewById<SeatTextView>(R.id.myseat_activity_splash_app_info) != null) {
            findViewById<SeatTextView>(R.id.myseat_activity_splash_app_info).apply {
                visibility = View.VISIBLE
                text = ApplicationUtils.getAppVersion(this@SplashActivity)
            }
        }
    }

    override fun observeData() {
        super.observeData()
        Log.d("SPLASH_PROCESS", "Healthcheck start")
        // The check is requested before the observer below is attached. The flow keeps its latest
        // value, so the result is not lost.
        healthCheckViewModel.getHealthCheck()

        healthCheckViewModel.healthCheckFlow.asLiveData().removeObservers(this)
        healthCheckViewModel.healthCheckFlow.asLiveData().observe(this) { resource ->
            when (resource.status) {
                Resource.Status.LOADING -> {
                    showLoadingDialog()
                }
                // ERROR is handled like SUCCESS and only the data decides the route. An error with
                // null data just hides the loader, and the sequence goes no further.
                Resource.Status.SUCCESS, Resource.Status.ERROR -> {
                    hideLoadingDialog()
                    if (resource.data != null) {
                        if (resource.data) {
                            Log.d("SPLASH_PROCESS", "Healthcheck done")
                            Log.d("SPLASH_PROCESS", "Texts download start")
                            textsViewModel.fetchTextsFromCMS(
                                this,
                                ResourceManager.getInstance(this)
                            )
                        } else {
                            // The tag lookup keeps a single error dialog open even when several
                            // false results arrive.
                            if (supportFragmentManager.findFragmentByTag("BackendErrorDialogFragment") == null) {
                                BackendErrorDialogFragment.newInstance()
                                    .show(
                                        supportFragmentManager,
                                        "BackendErrorDialogFragment"
                                    )
                            }
                        }
                    }
                }
                else -> {}
            }
        }

        trackingConsentsInfoViewModel.trackingConsentInfoLiveData.removeObservers(this)
        trackingConsentsInfoViewModel.trackingConsentInfoLiveData.observe(this) {
            it?.let {
                trackingConsentsInfo = it
            }
        }

        trackingConsentsInfoViewModel.hasToShowTrackingConsentsLiveData.removeObservers(this)
        trackingConsentsInfoViewModel.hasToShowTrackingConsentsLiveData.observe(this) { hasToShow ->
            Log.d("SPLASH_PROCESS", "Tracking consents done")
            // Opens the consents screen only when it is required, initViewModel reports it as
            // seen, and the info has arrived. The return skips the deprecation check. Every other
            // case moves on to checkForceDeprecate.
            if (hasToShow != null && hasToShow) {
                if (initViewModel.hasSeenTrackingConsents()) {
                    trackingConsentsInfo?.let {
                        Log.d("SPLASH_PROCESS", "Show tracking consents screen")
                        initViewModel.goToTrackingConsentsScreen(this, it)
                        return@observe
                    }
                }
            }
            checkForceDeprecate()
        }

        textsViewModel.textsDownloadLiveData.removeObservers(this)
        // Any emission, whatever its value, moves the sequence on to the tracking-consents step.
        textsViewModel.textsDownloadLiveData.observe(this) {
            Log.d("SPLASH_PROCESS", "Texts download done")
            Log.d("SPLASH_PROCESS", "Tracking consents start")
            trackingConsentsInfoViewModel.fetchTrackingConsentsInfo()
        }

    }

    private fun checkForceDeprecate() {
        splashViewModel.changeInDataDeprecate.removeObservers(this)
        // Maps the deprecation status to a route. Null continues. FirstNotice continues only if it
        // was already viewed, otherwise it opens the deprecation screen. ContinuousNotice and
        // Deprecated open that screen, and any other status continues. The status is first handed
        // to forceDeprecateViewModel.
        observe(this, splashViewModel.changeInDataDeprecate) {
            it?.let { status ->
                forceDeprecateViewModel.setStatus(status)

                if (status is ForceDeprecateStatus.FirstNotice) {

                    if (ApplicationUtils.isFirstNoticeViewed()) {
                        Log.i("FORCE DEPRECATE", "first notice: ${ApplicationUtils.isFirstNoticeViewed()}")
                        continueFlow()
                    } else {
                        initViewModel.goToForceDeprecate(this)
                    }
                } else if (status is ForceDeprecateStatus.ContinuousNotice || status == ForceDeprecateStatus.Deprecated) {
                    initViewModel.goToForceDeprecate(this)
                } else {
                    continueFlow()
                }
            } ?: continueFlow()
        }
    }

    private fun continueFlow() {

        splashViewModel.changeInData.removeObservers(this)
        observe(this, splashViewModel.changeInData) {
            // Handles the result of getForceUpdate. The update screen opens only when the flag is
            // true and update info is stored. Otherwise users who can go home are synced, and
            // everyone else goes to the next init step.
            if (it != null && it && forceUpdateViewModel.hasForceUpdateInfo()) {
                initViewModel.goToForceUpdate(this)
            } else {
                if (initViewModel.canGoToHome()) {
                    syncViewModel.syncData(this)
                } else {
                    initViewModel.nextStep(ViewInit.FROM_SPLASH_SCREEN, null)
                }
            }
        }

        splashViewModel.errorMutable.removeObservers(this)
        // A force-update error takes the same non-update path, through continueFlowError.
        observe(this, splashViewModel.errorMutable, continueFlowError(this))

        splashViewModel.changeInDataMaintenance.removeObservers(this)
        // The maintenance result decides whether the redesign and force-update steps run at all.
        // An error from that request, handled below, is treated as not in maintenance.
        observe(this, splashViewModel.changeInDataMaintenance) { isInMaintenance ->
            if (isInMaintenance != null && isInMaintenance) {
                initViewModel.goToMaintenanceScreen(this)
            } else {
                updateVersiontoRedesignLogical()
            }
        }

        splashViewModel.errorMaintenanceMutable.removeObservers(this)
        observe(this, splashViewModel.errorMaintenanceMutable) {
            updateVersiontoRedesignLogical()
        }

        initViewModel.initData.removeObservers(this)
        observe(this, initViewModel.initData) {
            // Every route that posts initData ends here, including the terms branch below, and
            // passes along any tracking-consent info.
            initViewModel.goToNextActivity(this, it, trackingConsentsInfo)
        }

        downloadCountryViewModel.downloadOk.removeObservers(this)
        observe(this, downloadCountryViewModel.downloadOk) { isOk ->
            if (isOk.trueAndNotNull()) {
                splashViewModel.getForceUpdate()
            }
        }

        consentsViewModel.needGoToTerms.removeObservers(this)
        observe(this, consentsViewModel.needGoToTerms) {
            // Only an explicit false skips the terms. True or null clears the user-data-form
            // preference and routes to the terms screen through initData.
            if (it.falseAndNotNull()) {
                initViewModel.nextStep(ViewInit.FROM_SPLASH_SCREEN, null)
            } else {
                SharedPreferencesManager.setBooleanValue(
                    "MYSEAT_GO_TO_USER_DATA_FORM", false
                )
                initViewModel.initData.postValue(InitData(InitData.GO_TERMS_COND_SCREEN))
            }
        }

        syncViewModel.syncState.removeObservers(this)
        observe(this, syncViewModel.syncState) {
            // After a sync, consents are fetched with the stored country and language, but only
            // for users who can go home.
            if (initViewModel.canGoToHome()) {
                val country = ApplicationUtils.getAppCountry()
                val language = ApplicationUtils.getAppLanguage()
                consentsViewModel.getConsents(country, language)
            }
        }

        consentsViewModel.errorMutable.removeObservers(this)
        observe(this, consentsViewModel.errorMutable) {
            // A consents error falls back to the next init step instead of the terms screen.
            initViewModel.nextStep(ViewInit.FROM_SPLASH_SCREEN, null)
        }
    }

    /**
     * A failed force-update check does not stop the start: the flow goes on as when no update is
     * needed.
     */
    private fun continueFlowError(activity: SplashActivity): (SeatError?) -> Unit = {
        if (activity.initViewModel.canGoToHome()) {
            // Matches the non-update branch of the changeInData observer.
            activity.syncViewModel.syncData(activity)
        } else {
            activity.initViewModel.nextStep(ViewInit.FROM_SPLASH_SCREEN, null)
        }
    }

    private fun callMaintenance() {
        splashViewModel.getForceMaintenance()
    }

    /**
     * Retry from the no-connection dialog restarts at the force-update check, not at the health
     * check.
     */
    override fun onClickRetry() {
        splashViewModel.getForceUpdate()
    }
}
