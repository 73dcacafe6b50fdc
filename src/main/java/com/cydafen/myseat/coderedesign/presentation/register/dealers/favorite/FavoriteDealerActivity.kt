/*
 * Drives a registration step where the user picks a favorite dealer, then creates the account,
 * logs in and opens the home screen. On creation it runs a location check whose callback requests
 * the current position. The first fix triggers a nearest-dealer search in selectDealerViewModel.
 * Every change to selectDealerViewModel.dealer redraws the dealer card and enables or disables
 * Finish. Finish hands the dealer to updateAccountViewModel and creates the customer. Success
 * starts login, and login completion either saves data protection settings or goes home directly.
 * The errorType field links the error observers to onClickRetry.
 */
package com.cydafen.myseat.coderedesign.presentation.register.dealers.favorite

import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle

import androidx.core.view.isVisible

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.ErrorCodeType
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.SeatError
import com.cydafen.myseat.coderedesign.presentation.dataprotection.DataProtectionViewModel
import com.cydafen.myseat.coderedesign.presentation.extensions.observe
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.general.HomeLocationWithoutTabsActivity
import com.cydafen.myseat.coderedesign.presentation.home.HomeActivity
import com.cydafen.myseat.coderedesign.presentation.kpis.screendata.KpisGeneralConstants
import com.cydafen.myseat.coderedesign.presentation.location.LocationSeatManager
import com.cydafen.myseat.coderedesign.presentation.login.LoginViewModel
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalFlowEnum
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalParentActivity
import com.cydafen.myseat.coderedesign.presentation.navigation.Navigator
import com.cydafen.myseat.coderedesign.presentation.register.dealers.SelectDealerActivity
import com.cydafen.myseat.coderedesign.presentation.register.dealers.SelectDealerFragment
import com.cydafen.myseat.coderedesign.presentation.register.dealers.SelectDealerViewModel
import com.cydafen.myseat.coderedesign.presentation.utils.ApplicationUtils
import com.cydafen.myseat.coderedesign.presentation.utils.PermissionUtils
import com.cydafen.myseat.database.entities.DealerEntity
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager
import com.cydafen.myseat.oldcode.ui.dialog.NoConnectionDialog
import com.cydafen.myseat.oldcode.utils.Log

import kotlinx.android.synthetic.main.activity_favorite_dealer.*

import net.norlanex.localresmanager.ResourceManager

import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

/**
 * Implements the location, permission and error dialog callbacks itself, so the location manager,
 * permission flow and retry dialogs all report back to this instance.
 */
class FavoriteDealerActivity : HomeLocationWithoutTabsActivity(),
    LocationSeatManager.LocationChangeInterface, PermissionUtils.PermissionListener, GeneralActivity.GenericErrorDialogListener {

    private val selectDealerViewModel: SelectDealerViewModel by viewModel()
    private val locationSeatManager: LocationSeatManager by inject()
    private val updateAccountViewModel: UpdateAccountViewModel by viewModel()
    private val applicationUtils: ApplicationUtils by inject()
    private val dataProtectionViewModel: DataProtectionViewModel by viewModel()
    private val permissionUtils: PermissionUtils by inject()
    private val res: ResourceManager = ResourceManager.getInstance(this)
    private val loginViewModel: LoginViewModel by viewModel()
    /**
     * Set only by the create and update customer error observers and read by onClickRetry to
     * choose which request to repeat; while it is null, or holds any other type, retry does
     * nothing.
     */
    private var errorType: ErrorCodeType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per activity creation; the resulting location reaches onLocationChange, which
        // starts the nearest-dealer search.
        locationLogical()
    }

    override fun getLayoutId() = R.layout.activity_favorite_dealer

    override fun initResources() {
        fragmentTermsOfUseSEBtn.text = res.getText("myseat_registerdealer_text_dealerhint").toString()
        enableUpNavigation(true)
        activityFinishSaveFavoriteDealerButton.text = res.getText("myseat_registerdealer_button_finish")
        // Finish stays disabled until the dealer observer receives a non-null dealer.
        activityFinishSaveFavoriteDealerButton.isEnabled = false
        fragmentTermsOfUseTv.text = res.getText("myseat_registerdealer_text_description")
        noticeSaveDataTv.text = res.getText("myseat_newci_registerpd_text_note")
    }

    override fun onResume() {
        super.onResume()
        hideLoadingDialog()
        // Asks for the favorite dealer on every resume, including when returning from
        // SelectDealerActivity, so the card can reflect a newly chosen dealer through the dealer
        // observer.
        selectDealerViewModel.getFavoriteDealer()
    }

    override fun setToolbar() {
        super.setToolbar()
        toolbarDefaultTitle.text = res.getString("myseat_registerdealer_text_title")
        setSupportActionBar(toolbar)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen = SeatAnalyticsScreen("FavouriteDealer_GDPR", "Group_Id")

    private fun locationLogical() {

        // The lambda passed to checkLocation shows the loading dialog and requests the position
        // with this activity as both context and LocationChangeInterface listener.
        checkLocation(permissionUtils, locationSeatManager, this) {
            showLoadingDialog()
            locationSeatManager.obtainCurrentLocation(this, this, false, "Group_Id")
        }
    }

    override fun onClickImplementation() {
        super.onClickImplementation()
        fragmentTermsOfUseSEBtn.setOnClickListener {
            // When offline, the NoConnectionDialog retry dismisses itself and calls performClick
            // on the same button, so the network check runs again and a new dialog appears if the
            // device is still offline.
            if (applicationUtils.isNetworkAvailable()) {
                Navigator.openActivity(this, SelectDealerActivity::class.java)
            } else {
                hideLoadingDialog()
                val dialog = NoConnectionDialog()
                dialog.setOnTryAgainListener {
                    dialog.dismiss()
                    showLoadingDialog()
                    fragmentTermsOfUseSEBtn.performClick()
                }
                dialog.show(supportFragmentManager, "fragment_no_connection")
            }
        }

        editFavoriteDealerIV.setOnClickListener {
            Navigator.openActivity(this, SelectDealerActivity::class.java)
        }

        activityFinishSaveFavoriteDealerButton.setOnClickListener {
            // The !! reads below depend on this null check; the dealer is given to
            // updateAccountViewModel before createCustomer starts. The outcome arrives through
            // onCreateCustomerOk or errorCreateCustomer.
            if (selectDealerViewModel.dealer.value != null) {
                showLoadingDialog()
                trackEvent(
                    "RegistrationDealer",
                    hashMapOf(
                        "screenName" to "FavouriteDealer_GDPR",
                        "dealerName" to selectDealerViewModel.dealer.value!!.name,
                        "dealerPostalCode" to selectDealerViewModel.dealer.value!!.zipCode
                    )
                )
                updateAccountViewModel.addDealer(selectDealerViewModel.dealer.value!!)
                updateAccountViewModel.createCustomer()
            } else {
                // Called without an error here, so error?.code is null and the dialog code text
                // ends in "E-001-null".
                showGenericError()
            }
        }
    }

    override fun observeData() {
        super.observeData()
        // A non-null dealer shows the detail card and enables Finish; null restores the selection
        // container and disables Finish.
        observe(selectDealerViewModel.dealer) {
            if (it != null) {
                showFavoriteDetails(it)
                activityFinishSaveFavoriteDealerButton.isEnabled = true
            } else {
                resetFavouriteDetails()
                activityFinishSaveFavoriteDealerButton.isEnabled = false
            }
        }
        observe(updateAccountViewModel.onCreateCustomerOk) {
            hideLoadingDialog()
            // Only an explicit true starts login; false or null just clears the loading dialog.
            if (it == true) {
                loginViewModel.doLogin(this)
            }
        }
        // Both customer error observers store the error type before showing the dialog. They pass
        // this activity as listener, so the dialog's retry button reaches onClickRetry.
        observe(updateAccountViewModel.errorCreateCustomer) {
            hideLoadingDialog()
            errorType = it?.errorCodeType
            showGenericErrorDialog(
                res.getString("myseat_otherseatapps_server_error_seatapps_401"),
                "${res.getString("myseat_generic_alert_error_code")}${ErrorCodeType.getErrorCode(
                    it?.errorCodeType,
                    it?.seatError?.code)}",
                res.getString("myseat_generic_alert_offline_button_connect"),
                listener = this)
        }
        observe(updateAccountViewModel.errorUpdateCustomer) {
            errorType = it?.errorCodeType
            hideLoadingDialog()
            showGenericErrorDialog(
                res.getString("myseat_otherseatapps_server_error_seatapps_401"),
                "${res.getString("myseat_generic_alert_error_code")}${ErrorCodeType.getErrorCode(
                    it?.errorCodeType,
                    it?.seatError?.code)}",
                res.getString("myseat_generic_alert_offline_button_connect"),
                listener = this
                )
        }
        observe(loginViewModel.onLoginDone) {
            // isSendOfferTag is read twice; a non-null value first updates data protection
            // settings, and home opens only when saveSettingsFinish fires. A null value goes home
            // straight away.
            if (updateAccountViewModel.isSendOfferTag() != null) {
                sendOfferTag(updateAccountViewModel.isSendOfferTag()!!)
            } else {
                goToHome()
            }
        }
        observe(dataProtectionViewModel.saveSettingsFinish) {
            goToHome()
        }
    }

    private fun sendOfferTag(isAccepted: Boolean) {
        dataProtectionViewModel.updateSettings(isAccepted)
    }

    private fun goToHome() {
        // Relies on the dealer still being set, which Finish already required. It persists the
        // dealer and sets the three preference flags before leaving.
        selectDealerViewModel.saveFavoriteDealer(selectDealerViewModel.dealer.value!!)
        SharedPreferencesManager.setBooleanValue("MYSEAT_DATA_PROTECTION", true)
        SharedPreferencesManager.setBooleanValue("MYSEAT_LOGIN_DONE", true)
        SharedPreferencesManager.setBooleanValue("MYSEAT_SELECT_FAV_DEALER", true)
        // NEW_TASK with CLEAR_TASK removes this registration screen from the back stack, so Back
        // from home cannot return here.
        startActivity(HomeActivity.makeIntent(this).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
    }

    /**
     * Swaps the selection container for the filled detail card and switches the description to its
     * second text.
     */
    private fun showFavoriteDetails(favoriteDealer: DealerEntity) {
        hideLoadingDialog()
        fragmentTermsOfUseTv.text = res.getText("myseat_registerdealer_text_description2")
        cellDealerNameTv.text = favoriteDealer.name
        cellDealerTypeTV.text = res.getText("myseat_newci_registerdealer_text_type")
        cellDealerAddressTv.text = favoriteDealer.getFullAddress()
        activityFavoriteDealerSelectContainer.isVisible = false
        activityFavoriteDealerDetailCard.isVisible = true
    }

    /**
     * Reverses showFavoriteDetails; the fields are blanked so stale dealer data never shows when
     * the card appears again.
     */
    private fun resetFavouriteDetails() {
        activityFavoriteDealerDetailCard.isVisible = false
        activityFavoriteDealerSelectContainer.isVisible = true
        fragmentTermsOfUseTv.text = res.getText("myseat_registerdealer_text_description")
        cellDealerNameTv.text = ""
        cellDealerTypeTV.text = ""
        cellDealerAddressTv.text = ""
    }

    override fun onLocationChange(location: Location) {
        // Updates are stopped on the first fix, so each location request leads to a single
        // nearest-dealer search.
        locationSeatManager.stopReceivingLocation()
        selectDealerViewModel.searchNearestDealerByLocation(location)
    }

    override fun onPermissionLocationAcceptedInForeground(shouldShowRequestPermissionRationale: Boolean) {
        // Opens the go-to-settings permissions modal, then continues exactly as a normal
        // acceptance.
        startActivity(ModalParentActivity.makeIntentWithContentSection(this, ModalFlowEnum.FLOW_PERMISSIONS_GO_TO_SETTINGS, "Group_Id"))
        onPermissionLocationAccepted(shouldShowRequestPermissionRationale)
    }

    override fun onPermissionLocationAccepted(shouldShowRequestPermissionRationale: Boolean) {
        trackEvent(
            "ShareLocation",
            hashMapOf(
                "screenName" to "FavouriteDealer_GDPR",
                KpisGeneralConstants.LOCATION_ALLOW to "geolocation"
            ), true
        )
        // Hides any loading dialog and requests the location again now that permission was
        // granted.
        hideLoadingDialog()
        locationSeatManager.obtainCurrentLocation(this, this, false, "Group_Id")
    }

    override fun onPermissionLocationRejected(shouldShowRequestPermissionRationale: Boolean) {
        // On rejection no location is requested, so no nearest dealer is searched and the user
        // must pick one through the select button.
        hideLoadingDialog()
        trackEvent(
            "ShareLocation",
            hashMapOf(
                "screenName" to "FavouriteDealer_GDPR",
                KpisGeneralConstants.LOCATION_DONT_ALLOW to "Dont_geolocation"
            ), true
        )
    }

    override fun permissionLocationAccepted() {
        (supportFragmentManager.findFragmentById(R.id.activityAccidentReportContainer) as? SelectDealerFragment)?.onPermissionLocationAccepted()
    }

    /**
     * Builds the code text from a fixed "E-001-" prefix plus the optional error code, unlike the
     * observers, which use ErrorCodeType.getErrorCode.
     */
    private fun showGenericError(error: SeatError? = null) {
        hideLoadingDialog()
        showGenericErrorDialog(
            res.getString("myseat_otherseatapps_server_error_seatapps_401"),
            "${res.getString("myseat_generic_alert_error_code")}E-001-${error?.code}",
            res.getString("myseat_generic_alert_offline_button_connect"),
            listener = this)
        // Logs only when an error object was passed.
        error?.let { Log.e(TAG, it) }
    }

    override fun onClickRetry(isCancelProcess: Boolean) {
        // CREATE_CUSTOMER repeats createCustomer and UPDATE_SETTINGS repeats
        // updateCustomerSettings. The isCancelProcess flag is not consulted.
        when (errorType) {
            ErrorCodeType.CREATE_CUSTOMER -> updateAccountViewModel.createCustomer()
            ErrorCodeType.UPDATE_SETTINGS -> updateAccountViewModel.updateCustomerSettings()
            else -> { }
        }
    }


    companion object {
        /**
         * Builds the explicit intent other screens use to open this activity.
         */
        fun makeIntent(context: Context) = Intent(context, FavoriteDealerActivity::class.java)
        /**
         * Log tag used by showGenericError; canonicalName gives the fully qualified class name.
         */
        private val TAG = FavoriteDealerActivity::class.java.canonicalName
    }
}
