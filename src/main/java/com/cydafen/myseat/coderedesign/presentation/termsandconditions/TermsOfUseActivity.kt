/*
 * Hosts the terms-of-use flow: it reads a numeric type and a settings flag from the launching
 * intent, then picks which fragment to show and which customer requests to make. The first
 * fragment is chosen in onCreate, either restored from saved state or a new
 * AcceptTermsOfUseFragment, but it is only attached once the view model publishes consent
 * permissions. Errors from the view model open a generic dialog and record an ErrorCodeType, which
 * onClickRetry later uses to repeat the matching request. Other fragments are pushed through
 * goToFragment, which reuses an existing back-stack entry when there is one.
 */
package com.cydafen.myseat.coderedesign.presentation.termsandconditions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.ErrorCodeType
import com.cydafen.myseat.coderedesign.presentation.dataprotection.AdditionalConsentAdapter
import com.cydafen.myseat.coderedesign.presentation.extensions.addFragment
import com.cydafen.myseat.coderedesign.presentation.extensions.observe
import com.cydafen.myseat.coderedesign.presentation.extensions.replaceFragment
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivityFragmentInterface
import com.cydafen.myseat.coderedesign.presentation.general.GeneralFragment
import com.cydafen.myseat.coderedesign.presentation.register.dealers.favorite.UpdateAccountViewModel
import com.cydafen.myseat.coderedesign.presentation.splash.InitViewModel
import com.cydafen.myseat.oldcode.ui.dialog.NoConnectionDialog
import com.cydafen.myseat.services.model.AdditionalConsent
import kotlinx.android.synthetic.main.activity_terms_of_use_redesign.*
import net.norlanex.localresmanager.ResourceManager
import org.koin.android.viewmodel.ext.android.viewModel

class TermsOfUseActivity : GeneralActivity(), GeneralActivityFragmentInterface, GeneralActivity.GenericErrorDialogListener,
    AdditionalConsentAdapter.AdditionalConsentListener {

    /**
     * Flow type from EXTRA_TYPE; the shown code branches on 0, 1, 3 and 4, and typeOfUser may
     * overwrite it later.
     */
    private var type = 0
    private var seatAnalyticsScreen: SeatAnalyticsScreen? = null

    private val termsOfUseViewModel: TermsOfUseViewModel by viewModel()

    private val initViewModel: InitViewModel by viewModel()

    private val res: ResourceManager = ResourceManager.getInstance(this)

    /**
     * Both currentTag and currentFragment must be set before beginTransaction runs, because it
     * force-unwraps them.
     */
    private var currentTag: String? = null

    private var currentFragment: Fragment? = null

    var isFromSettings = false
        private set

    private val updateAccountViewModel: UpdateAccountViewModel by viewModel()

    /**
     * The last error shown, kept so that a retry from the dialog can repeat the same request.
     */
    var errorType: ErrorCodeType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        supportActionBar!!.setDisplayShowHomeEnabled(false)
        // The extras are read before the fragment is chosen, so type is already known when
        // initResources checks it.
        getExtraDataLogical()
        setCurrentFragment(savedInstanceState)
        showLoadingDialog(false)
    }

    override fun initResources() {
        Log.d("CONSENTS", "TermsOfUseActivity")
        enableUpNavigation(false)
        // Type 3 updates customer settings instead of fetching them, in startRegisterDataActivity.
        if(type != 3) {
            termsOfUseViewModel.getCustomerSettings()
        }

        // Permissions are fetched for every type; their result is what triggers the fragment
        // transaction in observeData.
        termsOfUseViewModel.getCustomerPermissions()
    }

    private fun getExtraDataLogical() {
        if (intent.hasExtra(IS_FROM_SETTINGS)) {
            isFromSettings = intent.extras!!.getBoolean(IS_FROM_SETTINGS)
        }
        if (intent.hasExtra(EXTRA_TYPE)) {
            type = intent.extras!!.getInt(EXTRA_TYPE)
            // The type selects the analytics screen; type 4 loads the user info instead
            when (type) {
                0 -> {
                        seatAnalyticsScreen = SeatAnalyticsScreen("SET01_1-Terms_Conditions", "Register new user")
                }
                1 -> {
                    seatAnalyticsScreen = SeatAnalyticsScreen(
                        "SIGN02_1_Form_Register_Terms_Conditions",
                        "Register new user")
                }
                3 -> {
                    seatAnalyticsScreen = SeatAnalyticsScreen("SET01_1-Terms_Conditions", "Register new user")
                }
                // Type 4 sets no analytics screen, so getAnalyticsScreenName returns null for it.
                4 -> {
                    termsOfUseViewModel.loadUserInfo()
                }
            }
        }
    }

    private fun setCurrentFragment(savedInstanceState: Bundle?) {
        // The TAG key exists only when onSaveInstanceState stored a GeneralFragment that had a
        // tag.
        if (savedInstanceState != null && savedInstanceState.containsKey(TAG)) {
            currentTag = savedInstanceState.getString(TAG)
            currentFragment = supportFragmentManager.getFragment(savedInstanceState, currentTag!!) as GeneralFragment
        } else {
            // A fresh start always begins on the accept-terms fragment; nothing is attached here,
            // only remembered.
            setCurrentFragmentAndTag(createFragmentAcceptTermsAndTAG())
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is saved when the container holds no GeneralFragment or the fragment has no tag,
        // so the next creation starts fresh.
        val fragment = getCurrentFragment() as? GeneralFragment ?: return
        val tag = fragment.tag ?: return
        outState.putString(TAG, tag)
        // The fragment is stored under its own tag, and that tag is stored under TAG, so
        // setCurrentFragment can find it again.
        supportFragmentManager.putFragment(outState, tag, fragment)
    }

    private fun createFragmentAndTAG(): Pair<GeneralFragment, String> = Pair(TermsOfUseFragment.newInstance(), "TermsOfUseFragment")

    private fun createFragmentAcceptTermsAndTAG(): Pair<GeneralFragment, String> = Pair(AcceptTermsOfUseFragment.newInstance(), "AcceptTermsOfUseFragment")

    private fun setCurrentFragmentAndTag(pair: Pair<GeneralFragment, String>) {
        currentFragment = pair.first
        currentTag = pair.second
    }

    fun startRegisterDataActivity() {
        // Only type 3 sends a settings update from here; for other types this call has no effect.
        if(type == 3) {
            termsOfUseViewModel.updateCustomerSettings()
        }
    }

    private fun beginTransaction() {
        // This replaces whatever the container holds, so the remembered fragment becomes the only
        // one shown there.
        replaceFragment(
            R.id.activityTermsOfUseFragmentContainer,
            currentFragment!!,
            currentTag!!)
    }

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? {
        return seatAnalyticsScreen
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_terms_of_use_redesign
    }

    override fun onBackPressed() {
        // The title is reset before navigating, so a fragment that changed it does not leave its
        // own title behind.
        toolbarDefaultTitle.text = res.getText("myseat_newci_registertu_text_title")
        // On the accept-terms screen the activity finishes; the back stack is still popped right
        // after in both cases.
        if (getCurrentFragment() is AcceptTermsOfUseFragment) {
            finish()
        }
        supportFragmentManager.popBackStack()
    }

    override fun getLoader(): View? {
        return loading
    }

    override fun observeData() {
        super.observeData()

        observe(this, this.termsOfUseViewModel.errorGetCustomerSettings) {
            // Remembered so that onClickRetry can repeat the settings request.
            errorType = ErrorCodeType.GET_SETTINGS
            // The code comes from ErrorCodeType.getErrorCode using the error's type and the server
            // error code; both may be null.
            showGenericErrorDialog(
                res.getString("myseat_otherseatapps_server_error_seatapps_401"),
                res.getString("myseat_generic_alert_error_code") + ": " + ErrorCodeType.getErrorCode(it?.errorCodeType, it?.seatError?.code),
                res.getString("myseat_generic_alert_offline_button_connect"),
                listener = this
            )
        }

        observe(this, this.termsOfUseViewModel.errorUpdateTermsAndCustomers) {
            // Unlike the settings fetch, these errors store the type they carry, so a retry
            // depends on what the view model sent.
            errorType = it?.errorCodeType
            showGenericErrorDialog(
                res.getString("myseat_otherseatapps_server_error_seatapps_401"),
                res.getString("myseat_generic_alert_error_code") + ": " + ErrorCodeType.getErrorCode(it?.errorCodeType, it?.seatError?.code),
                res.getString("myseat_generic_alert_offline_button_connect"),
                listener = this
            )
        }

        observe(this, this.termsOfUseViewModel.errorGetCustomerPermissions) {
            errorType = it?.errorCodeType
            showGenericErrorDialog(
                res.getString("myseat_otherseatapps_server_error_seatapps_401"),
                res.getString("myseat_generic_alert_error_code") + ": " + ErrorCodeType.getErrorCode(it?.errorCodeType, it?.seatError?.code),
                res.getString("myseat_generic_alert_offline_button_connect"),
                listener = this
            )
        }

        observe(this, this.termsOfUseViewModel.isUpdateTerms){
            hideLoadingDialog()
        }

        observe(this, this.initViewModel.initData) {
            initViewModel.goToNextActivity(this, it)
        }

        // Fires once permissions arrive, hiding the loader and attaching the fragment chosen in
        // onCreate.
        observe(this, this.termsOfUseViewModel.consentsPermissions){
            hideLoadingDialog()
            beginTransaction()

        }

        observe(this, this.termsOfUseViewModel.typeOfUser){
            // A null user type falls back to 4.
            type = it?:4
        }
    }

    override fun onClickRetry(isCancelProcess: Boolean) {
        // Only the three settings and permissions error types trigger a retry; any other or a null
        // errorType does nothing.
        when (errorType) {
            ErrorCodeType.GET_SETTINGS -> {
                termsOfUseViewModel.getCustomerSettings()
            }
            ErrorCodeType.UPDATE_SETTINGS -> {
                termsOfUseViewModel.updateCustomerSettings()
            }
            ErrorCodeType.GET_PERMISSIONS -> {
                termsOfUseViewModel.getCustomerPermissions()
            }
            else -> {}
        }
    }

    private fun errorTreatment() {
        hideLoadingDialog()
        // Shows a no-connection dialog whose retry button dismisses it, shows the loader and
        // repeats updateTerms.
        val dialog = NoConnectionDialog()
        dialog.setOnTryAgainListener(object : NoConnectionDialog.OnTryAgainListener {
            override fun onTryAgainListener() {
                dialog.dismiss()
                showLoadingDialog()
                termsOfUseViewModel.updateTerms()
            }
        })
        dialog.show(supportFragmentManager, "fragment_no_connection")
    }

    override fun setToolbar() {
        super.setToolbar()

        toolbarDefaultTitle.text = res.getText("myseat_registerterms_app_bar")

        // The toolbar title is drawn by toolbarDefaultTitle, so the action bar's own title is
        // hidden.
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    override fun goToFragment(fragment: Fragment, clearStack: Boolean) {
        // The class name serves as the back-stack name, so each fragment class has at most one
        // entry that this method finds.
        val tag: String = fragment.javaClass.name
        if (clearStack) {
            // With clearStack, every back-stack entry is popped before navigating.
            supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        // With flag 0, the entries above the one named tag are popped and that entry stays on top;
        // for example, with A, B, C on the stack, going to B removes only C and returns true.
        val fragmentPopped: Boolean = supportFragmentManager.popBackStackImmediate(tag, 0)

        // The fragment is added only when no entry with that name was on the stack.
        if (!fragmentPopped) {
            addFragment(
                R.id.activityTermsOfUseFragmentContainer,
                fragment,
                tag)
        }
    }

    override fun onDestroy() {
        if (intent.hasExtra(EXTRA_TYPE)) {
            intent.extras!!.getInt(EXTRA_TYPE)
        }
        super.onDestroy()
    }

    override fun onItemCheckedListener(additionalConsent: AdditionalConsent, checked: Boolean) {

    }

    override fun onItemClickListener(additionalConsent: AdditionalConsent) {

    }

    /**
     * Asks the fragment manager what is shown in the container right now, not the currentFragment
     * field, which can differ after navigation.
     */
    private fun getCurrentFragment(): Fragment? {
        return supportFragmentManager.findFragmentById(R.id.activityTermsOfUseFragmentContainer)
    }

    companion object {

        /**
         * Bundle key under which the current fragment's tag is saved.
         */
        private const val TAG = "TermsOfUseActivity"
        const val EXTRA_TYPE = "extra_type"
        const val IS_FROM_SETTINGS = "IS_FROM_SETTINGS"
        /**
         * Same as the three-argument overload with isFromSettings set to false.
         */
        fun makeIntent(context: Context, type: Int) = makeIntent(context, type, false)
        fun makeIntent(context: Context, type: Int, isFromSettings: Boolean): Intent =
                Intent(context, TermsOfUseActivity::class.java)
                    .putExtra(EXTRA_TYPE, type)
                    .putExtra(IS_FROM_SETTINGS, isFromSettings)
    }
}
