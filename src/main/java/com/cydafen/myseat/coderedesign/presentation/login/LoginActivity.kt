/*
 * Drives sign-in from this screen. The Go button opens a login web view for a result, and the
 * returned URI goes to InitViewModel, whose init data either starts a GroupIdUtils redirection or
 * moves on to the next activity. GroupIdUtils then calls back onLoginOK or onLoginKO. On OK the
 * customer is fetched: one with a non-empty name and surname is logged in through LoginViewModel,
 * and any other goes to terms of use. After a successful login, the observed force-deprecate
 * status chooses between the force-deprecate flow and HomeActivity; errors show as toasts, except
 * a 404, which loads country information and then opens terms of use.
 */
package com.cydafen.myseat.coderedesign.presentation.login

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.model.ForceDeprecateStatus
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.SeatError
import com.cydafen.myseat.coderedesign.domain.viewentity.init.InitData
import com.cydafen.myseat.coderedesign.domain.viewentity.init.ViewInit
import com.cydafen.myseat.coderedesign.presentation.component.SeatButtonOrange
import com.cydafen.myseat.coderedesign.presentation.dialogs.SeatIdErrorDialogFragment
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.extensions.observe
import com.cydafen.myseat.coderedesign.presentation.forceDeprecate.ForceDeprecateViewModel
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.general.WebViewActivity
import com.cydafen.myseat.coderedesign.presentation.general.WebViewFlowEnum
import com.cydafen.myseat.coderedesign.presentation.home.HomeActivity
import com.cydafen.myseat.coderedesign.presentation.splash.InitViewModel
import com.cydafen.myseat.coderedesign.presentation.termsandconditions.TermsOfUseActivity
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager
import com.cydafen.myseat.oldcode.ui.components.SeatTextView
import com.cydafen.myseat.oldcode.ui.dialog.NoConnectionDialog
import com.cydafen.myseat.oldcode.utils.AnalyticsUtils
import com.cydafen.myseat.oldcode.utils.ApplicationUtils
import com.cydafen.myseat.services.model.CustomerDetail
import com.cydafen.myseat.services.utils.GroupIdUtils
import org.koin.android.viewmodel.ext.android.viewModel

/**
 * Acts as the GroupIdUtils login listener; initResources registers this instance through
 * initDependencies, so onLoginOK and onLoginKO arrive here.
 */
class LoginActivity: GeneralActivity(), GroupIdUtils.GroupIdLoginActionsListener {

    private val loginViewModel : LoginViewModel by viewModel()

    private val initViewModel : InitViewModel by viewModel()
    /**
     * Reassigned on every offline click, which is why hideNoConnectionDialog first dismisses
     * whatever instance is currently held.
     */
    private var noConnectionDialog: NoConnectionDialog = NoConnectionDialog()

    private val forceDeprecateViewModel : ForceDeprecateViewModel by viewModel()

    companion object {
        // Tags the web view launch so onActivityResult handles only that result.
        private const val LOGIN_REQUEST_CODE = 1002
    }

    override fun getLoader(): View? {
       return findViewById(R.id.loading)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login_redesign
    }


    /**
     * The URI of the new intent enters the same nextStep path as the web view result in
     * onActivityResult.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        initViewModel.nextStep(ViewInit.FROM_LOGIN_SCREEN, intent.data)
    }

    override fun initResources(){
        // Registration happens here, before any click can call generateLoginURL or redirection.
        GroupIdUtils.getInstance().initDependencies(this)

        findViewById<SeatTextView>(R.id.activityLoginStartTv).text = getResString("myseat_enterhome_text_description")
        findViewById<SeatButtonOrange>(R.id.activityLoginGoBt).text = getResString("myseat_enterhome_button_go")
    }

    override fun getAnalyticsScreenName() = SeatAnalyticsScreen(
        "SEATID_Access",
        "Register new user"
    )

    override fun onClickImplementation() {
        super.onClickImplementation()
        findViewById<SeatButtonOrange>(R.id.activityLoginGoBt).setOnClickListener {
            trackEvent(
                "ButtonGoVw",
                hashMapOf("screenName" to "SEATID_Access")
            )
            // Without network no web view is opened; the retry dialog is shown instead.
            if (ApplicationUtils.isNetworkAvailable(this)) {
                GroupIdUtils.getInstance().generateLoginURL().apply {
                    // Inside run, this is the login URL string, passed as the third argument,
                    // while the activity is named explicitly as this@LoginActivity.
                    toString().run {
                        startActivityForResult(
                            WebViewActivity.newInstance(
                                this@LoginActivity,
                                WebViewFlowEnum.LOGIN,
                                this
                            ), LOGIN_REQUEST_CODE
                        )
                    }
                }
                AnalyticsUtils.trackButtonAction(
                    "ButtonGoVw",
                    "myseat_enterhome_button_go")
            } else {
                clickButtonAndNoNetwork()
            }
        }


    }


    override fun observeData() {
        super.observeData()
        observe(loginViewModel.customerDetail){
            customerDetailChange(it)
        }
        observe(initViewModel.initData){
            if(it?.code == InitData.GO_REDIRECT_GROUP_ID){
                // The loader shown here is hidden later by the login callbacks, an error or a
                // navigation branch.
                showLoadingDialog()
                GroupIdUtils.getInstance().redirection(it.uriExtra, this)
            }else{
                initViewModel.goToNextActivity(this, it)
            }
        }

        observe(loginViewModel.onLoginDone){
            // Status is requested before onLoginFinish, which in the SUCCESS case adds the
            // observer that navigates on that status.
            loginViewModel.getForceDeprecateStatus()
            onLoginFinish(it)
        }
        // Clears any observers this activity already had on changeInDataDeprecate, so the one
        // registered next is the only one at this point. Later, a SUCCESS login adds a second
        // observer on the same data.
        loginViewModel.changeInDataDeprecate.removeObservers(this)

        observe(loginViewModel.changeInDataDeprecate) {
            it?.let{ status ->
                forceDeprecateViewModel.setStatus(status)
            }
        }

        observe(loginViewModel.countryInformation){
            goToTermsOfUse()
        }
        observe(loginViewModel.errorMutable) { errorModel ->
            hideLoadingDialog()
            // A 404 is not shown; it triggers loadCountryInformation, and a successful answer
            // reaches goToTermsOfUse through the countryInformation observer above.
            if (errorModel?.code == SeatError.ERROR_404){
                loginViewModel.loadCountryInformation()
            } else {
                showToast("$errorModel")
            }

        }
        observe(loginViewModel.errorCountryInformation) {
            showToast("$it")
        }

    }

    override fun onLoginOK() {
        loginViewModel.getCustomer()
    }

    override fun onLoginKO(error: String?, throwable: Throwable?) {
        hideLoadingDialog()
        SeatIdErrorDialogFragment.newInstance().show(supportFragmentManager, "SeatIdErrorDialogFragment")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results with other request codes are ignored here.
        if(requestCode == LOGIN_REQUEST_CODE){
            when {
                resultCode == Activity.RESULT_OK -> {
                    initViewModel.nextStep(ViewInit.FROM_LOGIN_SCREEN, Uri.parse(data?.getStringExtra("WEB_VIEW_RESULT")))
                }
                // Only WebViewActivity.BACK_PRESSED_RESULT closes silently here; any other non-OK result,
                // including a plain cancel, shows the SeatId error dialog.
                resultCode != WebViewActivity.BACK_PRESSED_RESULT -> onLoginKO("", Exception())
            }
        }
    }

    /**
     * A null value does nothing. FAIL and CANCEL only hide the loader, with CANCEL also showing a
     * toast; GO_TERMS leaves for terms of use.
     */
    private fun onLoginFinish(it: LoginViewModel.LoginEnum?) {
        it?.run {
            when(this){
                LoginViewModel.LoginEnum.SUCCESS -> {
                    SharedPreferencesManager.setBooleanValue("MYSEAT_DATA_PROTECTION", true)
                    // Every emitted status navigates. A FirstNotice goes home if the first notice
                    // was already viewed, and to force deprecate otherwise. ContinuousNotice or
                    // Deprecated goes to force deprecate. Any other value, null included, falls
                    // through both checks and goes home.
                    observe(loginViewModel.changeInDataDeprecate) {
                        if (it is ForceDeprecateStatus.FirstNotice) {
                            if (ApplicationUtils.isFirstNoticeViewed()) {
                                Log.i("FORCE DEPRECATE", "first notice: ${ApplicationUtils.isFirstNoticeViewed()}")
                                val homeIntent = HomeActivity.makeIntent(this@LoginActivity)
                                // NEW_TASK with CLEAR_TASK empties the task, so back from home
                                // cannot return to this screen.
                                homeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                startActivity(homeIntent)
                                hideLoadingDialog()
                            } else {
                                initViewModel.goToForceDeprecate(this@LoginActivity)
                            }
                        } else if (it is ForceDeprecateStatus.ContinuousNotice ||
                            it == ForceDeprecateStatus.Deprecated
                        ) {
                            initViewModel.goToForceDeprecate(this@LoginActivity)
                        } else {
                            val homeIntent = HomeActivity.makeIntent(this@LoginActivity)
                            homeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            startActivity(homeIntent)
                            hideLoadingDialog()
                        }
                    }

                }
                LoginViewModel.LoginEnum.FAIL -> {
                    hideLoadingDialog()
                }
                LoginViewModel.LoginEnum.CANCEL -> {
                    showToast("Cancel login")
                    hideLoadingDialog()
                }
                LoginViewModel.LoginEnum.GO_TERMS -> {
                    goToTermsOfUse()
                    hideLoadingDialog()
                }
                else -> {}
            }
        }

    }

    private fun customerDetailChange(customerDetail: CustomerDetail?) {
        customerDetail?.run {
            // A customer failing the name check is not logged in and is sent to terms of use
            // instead.
            if (customerResponseIsOk(this)) {
                doLogin(this)
            } else {
                goToTermsOfUse()
            }
        }
    }

    /**
     * Both fields must be non-null and non-empty. For example, name "Ana" with surname "" fails
     * the check, and so does a null name.
     */
    private fun customerResponseIsOk(customerDetail: CustomerDetail): Boolean {
        return customerDetail.name?.takeIf { it.isNotEmpty() } != null &&
                customerDetail.surname?.takeIf { it.isNotEmpty() } != null
    }

    private fun doLogin(customerDetail: CustomerDetail){
        // The activity and the customer are handed to the view model with the flag set to true.
        // The outcome comes back through onLoginDone.
        loginViewModel.doLogin(this,  true, customerDetail)
    }

    private fun hideNoConnectionDialog() {
        // Only a dialog currently attached to the fragment manager is dismissed.
        if (noConnectionDialog.isAdded) {
            try {
                noConnectionDialog.dismiss()
            } catch (e: IllegalStateException) {
                // dismiss can throw IllegalStateException once the activity state is saved; this
                // fallback still removes the dialog.
                noConnectionDialog.dismissAllowingStateLoss()
            }
        }
    }

    private fun clickButtonAndNoNetwork() {
        hideNoConnectionDialog()
        hideLoadingDialog()
        // A fresh dialog is created each time rather than reshowing the old instance.
        noConnectionDialog = NoConnectionDialog()
        noConnectionDialog.setOnTryAgainListener {
            noConnectionDialog.dismiss()
            // Retry opens the login page through GroupIdUtils, not through the web view launch,
            // and makes no new network check.
            GroupIdUtils.getInstance().openLoginPage(this)
        }
        noConnectionDialog.show(
            supportFragmentManager,
            "fragment_no_connection"
        )
    }

    private fun goToTermsOfUse(){
        hideLoadingDialog()
        // The integer is passed to TermsOfUseActivity unchanged.
        TermsOfUseActivity.makeIntent(this, 4).apply {
            startActivity(this)
        }
        // The login screen finishes, so it is not left under terms of use.
        finish()
    }
}
