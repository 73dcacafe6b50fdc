/*
 * onCreate runs the subclass hooks in a fixed order: layout, initResources, setToolbar, the up
 * arrow, observeData, onClickImplementation, and finally the screen-view event. At most one loader
 * dialog is held in progressDialog, and one other dialog in dialog. showDialog dismisses the old
 * dialog before showing a new one, and each dialog's button clears dialog before calling its
 * listener. checkLocation stores a permission listener that onRequestPermissionsResult uses once
 * and then clears. Every trackEvent form ends in kpiManager.trackEvent, either directly or through
 * trackEventAs, which builds a model with trackEventModelOf. logoutUser clears the whole task and
 * restarts at the splash screen.
 */
package com.cydafen.myseat.coderedesign.presentation.general

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.cydafen.myseat.MySeatApplication
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.trackEventModelOf
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.SeatError
import com.cydafen.myseat.coderedesign.presentation.GenericDialog
import com.cydafen.myseat.coderedesign.presentation.GenericErrorDialog
import com.cydafen.myseat.coderedesign.presentation.kpis.KpiManager
import com.cydafen.myseat.coderedesign.presentation.kpis.screendata.KpisEventConstant
import com.cydafen.myseat.coderedesign.presentation.location.LocationSeatManager
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalFlowEnum
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalParentActivity
import com.cydafen.myseat.coderedesign.presentation.splash.SplashActivity
import com.cydafen.myseat.coderedesign.presentation.utils.PermissionUtils
import com.cydafen.myseat.database.entities.UserVehiclesEntity
import com.cydafen.myseat.oldcode.ui.dialog.CustomProgressDialog
import com.cydafen.myseat.oldcode.ui.dialog.NoConnectionDialog
import com.cydafen.myseat.oldcode.utils.ApplicationUtils
import com.google.android.material.snackbar.Snackbar
import net.norlanex.localresmanager.ResourceManager
import org.koin.android.ext.android.inject

/**
 * Base of the newer screens: sets the layout, runs the setup hooks, reports the screen to
 * analytics, and owns the loading and error dialogs the screens and their fragments show.
 */
abstract class GeneralActivity : AppCompatActivity() {

    /**
     * Koin resolves the analytics manager on first use, not when the activity is created.
     */
    private val kpiManager: KpiManager by inject()

    /** The loading dialog while it is shown, null otherwise. */
    var progressDialog: CustomProgressDialog? = null

    /** The error or no-connection dialog shown last, until it is dismissed. */
    private var dialog: DialogFragment? = null

    /**
     * Null means the screen never called enableUpNavigation. If that call happens in
     * initResources, before setToolbar has set an action bar, supportActionBar is still null
     * there. onCreate then applies the stored value once setToolbar has run.
     */
    private var upNavigation: Boolean? = null

    /**
     * This and the permission listener are set only by a checkLocation call that requests the
     * permission. They hold only until that request's result arrives.
     */
    private var locationSeatManager: LocationSeatManager? = null
    private var locationPermissionListener: PermissionUtils.PermissionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // TabParentActivity gives 0 and leaves the layout to the subclass that extends it.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId())
        }
        // initResources reads the intent, setToolbar may use what it read.
        initResources()
        setToolbar()
        // When the value is null, the up arrow is left as the theme and toolbar set it.
        upNavigation?.let { supportActionBar?.setDisplayHomeAsUpEnabled(it) }
        observeData()
        onClickImplementation()
        // The screen view is reported last, after every setup hook has run. A null name reports
        // nothing.
        getAnalyticsScreenName()?.let { trackScreen(it) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home item leads back only when the screen turned up navigation on.
        // Otherwise the item goes to the framework's default handling.
        if (item.itemId == android.R.id.home && upNavigation == true) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Permission results of a checkLocation request go to the listener given there.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The listener is cleared before it is used, so each checkLocation request gets a single
        // answer. Results that arrive with no stored listener are left to super alone.
        val listener = locationPermissionListener ?: return
        locationPermissionListener = null
        locationSeatManager?.onRequestPermissionsResult(this, requestCode, grantResults, listener)
    }

    //---HOOKS---//
    @LayoutRes
    abstract fun getLayoutId(): Int

    /** Null opts the screen out of the screen-view event. */
    abstract fun getAnalyticsScreenName(): SeatAnalyticsScreen?

    /** The screen's own loading view, or null when it has none. */
    abstract fun getLoader(): View?

    abstract fun initResources()

    open fun setToolbar() {}

    /**
     * The title is set only if the current layout has a TextView with the id toolbarDefaultTitle.
     * Otherwise nothing happens.
     */
    open fun setToolbarTitle(title: String) {
        findViewById<TextView>(R.id.toolbarDefaultTitle)?.text = title
    }

    open fun observeData() {}

    open fun onClickImplementation() {}

    open fun permissionLocationAccepted() {}

    open fun permissionLocationRejected() {}

    /**
     * The value is stored as well as applied, so onCreate can apply it again after setToolbar and
     * onOptionsItemSelected can check it.
     */
    fun enableUpNavigation(homeButton: Boolean) {
        upNavigation = homeButton
        supportActionBar?.setDisplayHomeAsUpEnabled(homeButton)
    }

    //---FRAGMENTS---//
    fun addFragmentToLayout(fragment: Fragment, idContainer: Int) {
        // The fragment's tag is its class name, so two fragments of the same class added here
        // share a tag.
        supportFragmentManager.beginTransaction()
            .add(idContainer, fragment, fragment.javaClass.name)
            .commit()
    }

    /**
     * replace removes every fragment in the container before adding this one, and no back-stack
     * entry is made.
     */
    fun replaceFragmentToLayout(fragment: Fragment, idContainer: Int) {
        supportFragmentManager.beginTransaction()
            .replace(idContainer, fragment, fragment.javaClass.name)
            .commit()
    }

    /**
     * The back-stack entry is named after the fragment's class. Back pops this transaction and
     * restores the fragment that was replaced.
     */
    fun addToBackStackFragmentToLayout(fragment: Fragment, idContainer: Int) {
        supportFragmentManager.beginTransaction()
            .replace(idContainer, fragment, fragment.javaClass.name)
            .addToBackStack(fragment.javaClass.name)
            .commit()
    }

    /** The same for the older screens' fragments (oldcode BaseFragment). */
    fun addToBackStackOldFragmentToLayout(fragment: Fragment, idContainer: Int) {
        addToBackStackFragmentToLayout(fragment, idContainer)
    }

    //---LOADING---//
    fun showLoadingDialog(allowBackButton: Boolean = false) {
        // The screen's own loader is used when it has one. Otherwise a single dialog is shown, and
        // further calls while it is up do nothing.
        val loader = getLoader()
        if (loader != null) {
            loader.visibility = View.VISIBLE
        } else if (progressDialog == null) {
            progressDialog = CustomProgressDialog().also {
                // Back closes the dialog only when allowBackButton is true. The default is false.
                it.isCancelable = allowBackButton
                it.show(supportFragmentManager, CustomProgressDialog::class.java.name)
            }
        }
    }

    fun hideLoadingDialog() {
        // Both kinds of loader are hidden, so this works whichever kind showLoadingDialog used.
        getLoader()?.visibility = View.GONE
        progressDialog?.let {
            // dismissAllowingStateLoss also works after the state has been saved. It is skipped
            // once the fragment manager is destroyed, and progressDialog is cleared in either
            // case.
            if (!supportFragmentManager.isDestroyed) it.dismissAllowingStateLoss()
        }
        progressDialog = null
    }

    //---DIALOGS---//
    interface NoConnectionDialogListener {
        fun onClickRetry()
    }

    interface NoConnectionDialogWithCancelListener {
        fun onClickRetry(isCancelProcess: Boolean)
    }

    interface GenericErrorDialogListener {
        fun onClickRetry(isCancelProcess: Boolean)
    }

    interface GenericDialogListener {
        fun onClickOk()
    }

    fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /** Offline dialog with Connect and Dismiss; Connect closes it and calls the listener. */
    fun showNoConnectionDialog(listener: NoConnectionDialogListener) {
        val noConnectionDialog = NoConnectionDialog.newInstance(true, false)
        noConnectionDialog.setOnTryAgainListener {
            // The dialog is cleared before the listener runs. If the listener shows another
            // dialog, that new dialog then stays, rather than being closed by this dismiss.
            dismissDialogIfExists()
            listener.onClickRetry()
        }
        showDialog(noConnectionDialog)
    }

    /** The same offline dialog; the name of the screen it opens over is not used. */
    fun showNoConnectionDialog(listener: NoConnectionDialogListener, screenName: String) {
        showNoConnectionDialog(listener)
    }

    /**
     * Offline dialog with one button. With isCancelDongleProcess it tells of a failed dongle
     * process, and its button hands that on, so the listener can leave the process.
     */
    fun showNoConnectionOneButtonDialog(listener: NoConnectionDialogWithCancelListener, isCancelDongleProcess: Boolean) {
        // The button passes isCancelDongleProcess, as given here, back to the listener.
        val noConnectionDialog = NoConnectionDialog.newInstance(false, isCancelDongleProcess)
        noConnectionDialog.setOnTryAgainListener {
            dismissDialogIfExists()
            listener.onClickRetry(isCancelDongleProcess)
        }
        showDialog(noConnectionDialog)
    }

    /** True while no dialog of this activity is shown. */
    fun needCreateNoConnectionDialog(): Boolean = dialog?.isAdded != true

    /**
     * Each dialog's button and showDialog call this. With no dialog it only sets the field to null
     * again.
     */
    fun dismissDialogIfExists() {
        dialog?.let {
            if (!supportFragmentManager.isDestroyed) it.dismissAllowingStateLoss()
        }
        dialog = null
    }

    fun showGenericErrorDialog(
        titleTxt: String,
        descriptionText: String? = null,
        buttonText: String,
        cancelButtonText: String? = null,
        listener: GenericErrorDialogListener,
        cancelable: Boolean? = true
    ) {
        // cancelButtonText and cancelable are handed on to GenericErrorDialog unchanged.
        val errorDialog = GenericErrorDialog.newInstance(titleTxt, descriptionText, buttonText, cancelButtonText, cancelable)
        errorDialog.setOnTryAgainListener(object : GenericErrorDialog.OnTryAgainListener {
            override fun onTryAgainListener() {
                dismissDialogIfExists()
                // This dialog always passes false as isCancelProcess.
                listener.onClickRetry(false)
            }
        })
        showDialog(errorDialog)
    }

    /** Without a listener the button only closes the dialog. */
    @JvmName("showGenericErrorDialogNoListener")
    fun showGenericErrorDialog(
        titleTxt: String,
        descriptionText: String?,
        buttonText: String,
        cancelButtonText: String?,
        listener: GenericErrorDialogListener?
    ) {
        // A null listener is replaced by one that does nothing, so the button still closes the
        // dialog through dismissDialogIfExists.
        showGenericErrorDialog(titleTxt, descriptionText, buttonText, cancelButtonText,
            listener ?: object : GenericErrorDialogListener {
                override fun onClickRetry(isCancelProcess: Boolean) {}
            })
    }

    /** The form callers use naming the button text and listener this way. */
    fun showGenericErrorDialog(
        titleTxt: String,
        positiveButtonText: String,
        genericErrorDialogListener: GenericErrorDialogListener
    ) {
        // The description and cancel text stay null and cancelable stays true, as in the defaults
        // of the full form.
        showGenericErrorDialog(titleTxt, buttonText = positiveButtonText, listener = genericErrorDialogListener)
    }

    fun showGenericDialog(
        titleTxt: String,
        descriptionText: String? = null,
        buttonText: String,
        listener: GenericDialogListener,
        cancelable: Boolean? = true
    ) {
        val genericDialog = GenericDialog.newInstance(titleTxt, descriptionText, buttonText, cancelable)
        genericDialog.setOnOkListener(object : GenericDialog.OnOkListener {
            override fun onOkListener() {
                // The dialog is cleared before onClickOk, as with the error dialogs, so a dialog
                // the listener shows is not dismissed here.
                dismissDialogIfExists()
                listener.onClickOk()
            }
        })
        showDialog(genericDialog)
    }

    fun showBackendErrorDialog(listener: GenericErrorDialogListener) {
        // The texts are looked up by key through ResourceManager at each call, so they follow the
        // current language resources.
        val res = ResourceManager.getInstance(this)
        // This version has a cancel button as well. showBackendErrorDialogOneButton below shows
        // the same title and button without it.
        showGenericErrorDialog(
            titleTxt = res.getString("myseat_otherseatapps_server_error_seatapps_401"),
            buttonText = res.getString("myseat_generic_alert_offline_button_connect"),
            cancelButtonText = res.getString("myseat_mycar_delete_button_cancel"),
            listener = listener
        )
    }

    fun showBackendErrorDialogOneButton(listener: GenericErrorDialogListener) {
        val res = ResourceManager.getInstance(this)
        showGenericErrorDialog(
            titleTxt = res.getString("myseat_otherseatapps_server_error_seatapps_401"),
            buttonText = res.getString("myseat_generic_alert_offline_button_connect"),
            listener = listener
        )
    }

    /** Only 4xx codes are backend errors. */
    fun isBackendError(error: SeatError?): Boolean = error != null && error.code in 400..499

    /**
     * One dialog is kept at a time. The previous one is dismissed before the new one is stored and
     * shown, with its class name as the tag.
     */
    private fun showDialog(newDialog: DialogFragment) {
        dismissDialogIfExists()
        dialog = newDialog
        newDialog.show(supportFragmentManager, newDialog.javaClass.name)
    }

    //---CONNECTIVITY---//
    /**
     * When offline, tells so in a snackbar in the CoordinatorLayout snackBarLayoutId and, with a
     * screen name, reports it to analytics.
     */
    fun checkNetWorkConnectivity(snackBarLayoutId: Int, screenName: String? = null, contentSection: String? = null) {
        // When the network is available, nothing happens. When the layout id is not found, neither
        // the snackbar nor the event happens.
        if (ApplicationUtils.isNetworkAvailable(this)) return
        val layout = findViewById<View>(snackBarLayoutId) ?: return
        val snackbar = Snackbar.make(
            layout,
            ResourceManager.getInstance(this).getString("myseat_generic_alert_offline_title"),
            Snackbar.LENGTH_LONG
        )
        // The snackbar's default background is replaced with the rounded drawable.
        snackbar.view.background = ContextCompat.getDrawable(this, R.drawable.rounded_corners_snackbar)
        snackbar.show()
        if (screenName != null) {
            // The event's data holds a single entry, whose key is screenName. contentSection goes
            // into trackEvent's contentSection parameter.
            trackEvent(
                KpisEventConstant.ACTION_NO_INTERNET_CONNECTION,
                hashMapOf("screenName" to screenName),
                contentSection = contentSection
            )
        }
    }

    /**
     * Runs onLocationReady when the location permission is granted and GPS is on, and answers
     * true. Otherwise asks for what is missing (the permission, whose result goes to
     * permissionListener, or GPS) and answers false.
     */
    fun checkLocation(
        permissionUtils: PermissionUtils,
        locationSeatManager: LocationSeatManager,
        permissionListener: PermissionUtils.PermissionListener,
        onLocationReady: () -> Unit
    ): Boolean {
        // The permission is checked first. GPS is not looked at until a later call finds the
        // permission granted.
        if (!permissionUtils.isLocationPermissionGranted(this)) {
            // These are kept for onRequestPermissionsResult, which hands the result to
            // permissionListener once.
            this.locationSeatManager = locationSeatManager
            this.locationPermissionListener = permissionListener
            permissionUtils.callLocationDialogPermissions(this)
            return false
        }
        if (!locationSeatManager.isGPSEnabled(this)) {
            // onLocationReady does not run from this call. A later checkLocation call has to find
            // GPS on before it runs.
            locationSeatManager.enableGPS(this)
            return false
        }
        onLocationReady()
        return true
    }

    //---ANALYTICS---//
    /** A null screen (one the screen can't name yet) is not reported. */
    fun trackScreen(seatAnalyticsScreen: SeatAnalyticsScreen?) {
        // A null screen sends nothing. Any other value goes straight to kpiManager.
        seatAnalyticsScreen?.let { kpiManager.trackScreen(it) }
    }

    fun trackUserStatus() {
        kpiManager.trackUserStatus()
    }

    fun trackEvent(
        nameAction: String,
        map: HashMap<String, String>,
        addUserId: Boolean = false,
        addFavouriteVehicle: Boolean = false,
        addConnectedVehicle: Boolean = false,
        addDealerFavInfo: Boolean = false,
        addLanguageAndCountry: Boolean = false,
        addDataPlugId: Boolean = false,
        addDongleSerialNumber: Boolean = false,
        addVinCar: Boolean = false,
        addVinCodeAndModelYearFavCar: Boolean = false,
        addAdquisitionDateVehicle: Boolean = false,
        addLoginStatus: Boolean = false,
        vehicle: UserVehiclesEntity? = null,
        contentSection: String? = null,
        timeConexion: String? = null
    ) {
        // Every argument is passed on in the order it is declared here.
        kpiManager.trackEvent(
            nameAction, map, addUserId, addFavouriteVehicle, addConnectedVehicle, addDealerFavInfo,
            addLanguageAndCountry, addDataPlugId, addDongleSerialNumber, addVinCar,
            addVinCodeAndModelYearFavCar, addAdquisitionDateVehicle, addLoginStatus, vehicle,
            contentSection, timeConexion
        )
    }

    //---ANALYTICS, THE SCREENS' OTHER FORMS---//
    // The screens call trackEvent in forms of their own. Each form's flags stand, in the order the
    // form lists them, for the add* flags of trackEvent above, and its text for contentSection (see
    // trackEventModelOf). Where two forms have the same parameter types, the text stands in another
    // place in one of them (callers name it), so that each form keeps a signature of its own.

    private fun trackEventAs(
        nameAction: String, data: Map<String, Any?>, contentSection: String?, vararg flags: Boolean,
        vehicle: UserVehiclesEntity? = null, timeConexion: String? = null
    ) = kpiManager.trackEvent(trackEventModelOf(nameAction, data, contentSection, *flags, vehicle = vehicle,
        timeConexion = timeConexion))

    /** The form above for data whose values are not all text. */
    fun trackEvent(
        nameAction: String, map: Map<String, Any?>, addUserId: Boolean = false, addFavouriteVehicle: Boolean = false,
        addConnectedVehicle: Boolean = false, addDealerFavInfo: Boolean = false, addLanguageAndCountry: Boolean = false,
        addDataPlugId: Boolean = false, addDongleSerialNumber: Boolean = false, addVinCar: Boolean = false,
        addVinCodeAndModelYearFavCar: Boolean = false, addAdquisitionDateVehicle: Boolean = false,
        addLoginStatus: Boolean = false, vehicle: UserVehiclesEntity? = null, contentSection: String? = null,
        timeConexion: String? = null
    ) = trackEventAs(
        nameAction, map, contentSection, addUserId, addFavouriteVehicle, addConnectedVehicle, addDealerFavInfo,
        addLanguageAndCountry, addDataPlugId, addDongleSerialNumber, addVinCar, addVinCodeAndModelYearFavCar,
        addAdquisitionDateVehicle, addLoginStatus, vehicle = vehicle, timeConexion = timeConexion
    )

    /** Twelve flags in a row; the twelfth has none to stand for. */
    fun trackEvent(
        nameAction: String, map: Map<String, Any?>, flag1: Boolean, flag2: Boolean, flag3: Boolean, flag4: Boolean,
        flag5: Boolean, flag6: Boolean, flag7: Boolean, flag8: Boolean, flag9: Boolean, flag10: Boolean,
        flag11: Boolean, flag12: Boolean, vehicle: UserVehiclesEntity?, contentSection: String?, timeConexion: String?
    ) = trackEventAs(
        nameAction, map, contentSection, flag1, flag2, flag3, flag4, flag5, flag6, flag7, flag8, flag9, flag10,
        flag11, flag12, vehicle = vehicle, timeConexion = timeConexion
    )

    /**
     * level1 takes the text position. No vehicle or connection time is sent.
     */
    fun trackEvent(
        nameAction: String, map: Map<String, Any?>, addUserId: Boolean = false, addFavouriteVehicle: Boolean = false,
        addConnectedVehicle: Boolean = false, addDealerFavInfo: Boolean = false, addLanguageAndCountry: Boolean = false,
        addDataPlugId: Boolean = false, addDongleSerialNumber: Boolean = false, addVinCar: Boolean = false,
        addVinCodeAndModelYearFavCar: Boolean = false, addAdquisitionDateVehicle: Boolean = false,
        addLoginStatus: Boolean = false, level1: String?
    ) = trackEventAs(
        nameAction, map, level1, addUserId, addFavouriteVehicle, addConnectedVehicle, addDealerFavInfo,
        addLanguageAndCountry, addDataPlugId, addDongleSerialNumber, addVinCar, addVinCodeAndModelYearFavCar,
        addAdquisitionDateVehicle, addLoginStatus
    )

    /**
     * The settings screen names its flags after the add* flags; each stands for the one it names
     * (addDongleData for the dongle's serial number). addPushData has none to stand for.
     */
    fun trackEvent(
        nameAction: String, map: Map<String, Any?>, addUserId: Boolean = false, addFavouriteVehicle: Boolean = false,
        level1: String?, addDongleData: Boolean = false, addConnectionData: Boolean = false,
        addLocationData: Boolean = false, addPushData: Boolean = false, addLoginData: Boolean = false
    ) = trackEvent(
        nameAction, map, addUserId, addFavouriteVehicle, addConnectedVehicle = addConnectionData,
        addLanguageAndCountry = addLocationData, addDongleSerialNumber = addDongleData, addLoginStatus = addLoginData,
        contentSection = level1
    )

    /**
     * The twelve flags go to trackEventAs in the order they are listed, which is the same
     * positions as in the twelve-flag form. hierarchy takes the text position.
     */
    fun trackEvent(
        name: String, data: Map<String, Any?>, actualSpain: Boolean = false, actualMadrid: Boolean = false,
        actualSantiago: Boolean = false, allCountires: Boolean = false, english: Boolean = false,
        spanish: Boolean = false, catalan: Boolean = false, french: Boolean = false, italian: Boolean = false,
        german: Boolean = false, portuguese: Boolean = false, dutch: Boolean = false, hierarchy: String?
    ) = trackEventAs(
        name, data, hierarchy, actualSpain, actualMadrid, actualSantiago, allCountires, english, spanish, catalan,
        french, italian, german, portuguese, dutch
    )

    /**
     * No text is sent. The three flags take the first three positions, and lastCarSelectedInfo
     * goes in as the vehicle.
     */
    fun trackEvent(
        eventName: String, data: Map<String, Any?>, appsFlyerExportEventA: Boolean,
        appsFlyerExportEventC: Boolean = false, appsFlyerExportEventV: Boolean = false,
        lastCarSelectedInfo: UserVehiclesEntity? = null
    ) = trackEventAs(
        eventName, data, null, appsFlyerExportEventA, appsFlyerExportEventC, appsFlyerExportEventV,
        vehicle = lastCarSelectedInfo
    )

    /**
     * screenName takes the text position, and the three flags take the first three.
     */
    fun trackEvent(
        eventName: String, data: Map<String, Any?>, visits: Boolean = false, blueMotion: Boolean = false,
        blueMetrics: Boolean = false, screenName: String?
    ) = trackEventAs(eventName, data, screenName, visits, blueMotion, blueMetrics)

    /** Two forms of the same types in one: the unpair modal's and the garage's. */
    fun trackEvent(
        eventCode: String, screenParams: Map<String, Any?>, isAutomatic: Boolean = false, isSuccess: Boolean = false,
        hasNovatelScreenCastEnabled: Boolean = false, hasAdobeEnabled: Boolean = false
    ) = trackEventAs(
        eventCode, screenParams, null, isAutomatic || hasNovatelScreenCastEnabled, isSuccess || hasAdobeEnabled
    )

    /**
     * screenCategory takes the text position. addUserId, trackFirebase and trackAdobe fill the
     * first three flags, in that order.
     */
    fun trackEvent(
        nameAction: String, map: Map<String, Any?>, addUserId: Boolean = false, screenCategory: String?,
        trackFirebase: Boolean = false, trackAdobe: Boolean = false
    ) = trackEventAs(nameAction, map, screenCategory, addUserId, trackFirebase, trackAdobe)

    /**
     * appOS takes the text position, and the five flags take the first five in the order listed.
     */
    fun trackEvent(
        nameAction: String, map: Map<String, Any?>, withScreenTrack: Boolean = false, permanent: Boolean = false,
        carWallet: Boolean = false, myseat: Boolean = false, backend: Boolean = false, appOS: String?
    ) = trackEventAs(nameAction, map, appOS, withScreenTrack, permanent, carWallet, myseat, backend)

    /**
     * screenName takes the text position, and isGTMEvent is the only flag.
     */
    fun trackEvent(nameAction: String, map: Map<String, Any?>, screenName: String?, isGTMEvent: Boolean = false) =
        trackEventAs(nameAction, map, screenName, isGTMEvent)

    /**
     * category takes the text position, and addUserId is the only flag.
     */
    fun trackEvent(nameAction: String, map: Map<String, Any?>, addUserId: Boolean = false, category: String?) =
        trackEventAs(nameAction, map, category, addUserId)

    /**
     * contentSection takes the text position, and the seven flags take the first seven in the
     * order listed.
     */
    fun trackEvent(
        action: String, data: Map<String, Any?>, profileOrVehicleConnect: Boolean = false, userLogged: Boolean = false,
        updateVehicleInfo: Boolean = false, updateProfile: Boolean = false, updateUserDays: Boolean = false,
        updateLicense: Boolean = false, changeCommercialModal: Boolean = false, contentSection: String?
    ) = trackEventAs(
        action, data, contentSection, profileOrVehicleConnect, userLogged, updateVehicleInfo, updateProfile,
        updateUserDays, updateLicense, changeCommercialModal
    )

    /**
     * section takes the text position, and the five flags take the first five in the order listed.
     */
    fun trackEvent(
        nameAction: String, map: Map<String, Any?>, section: String?, usesContextData: Boolean = false,
        usesContextDataNavigationPath: Boolean = false, isChangeTransaction: Boolean = false,
        usesContextDataScreenName: Boolean = false, usesContextDataSection: Boolean = false
    ) = trackEventAs(
        nameAction, map, section, usesContextData, usesContextDataNavigationPath, isChangeTransaction,
        usesContextDataScreenName, usesContextDataSection
    )

    /**
     * section takes the text position, and the seven flags take the first seven in the order
     * listed.
     */
    fun trackEvent(
        nameAction: String, map: Map<String, Any?>, section: String?, adobeTrackApi: Boolean = false,
        adobeTrackYears: Boolean = false, bingTrack: Boolean = false, moEngageTrack: Boolean = false,
        newRelicTrack: Boolean = false, qualtricsTrack: Boolean = false, seatTrackerTrack: Boolean = false
    ) = trackEventAs(
        nameAction, map, section, adobeTrackApi, adobeTrackYears, bingTrack, moEngageTrack, newRelicTrack,
        qualtricsTrack, seatTrackerTrack
    )

    /**
     * The first six flags keep the positions of the add* flags they are named after. e32 takes the
     * seventh position, which addDongleSerialNumber holds in the full form.
     */
    fun trackEvent(
        nameAction: String, map: Map<String, Any?>, addUserId: Boolean = false, addFavouriteVehicle: Boolean = false,
        addConnectedVehicle: Boolean = false, addDealerFavInfo: Boolean = false, addLanguageAndCountry: Boolean = false,
        addDataPlugId: Boolean = false, section: String?, e32: Boolean = false
    ) = trackEventAs(
        nameAction, map, section, addUserId, addFavouriteVehicle, addConnectedVehicle, addDealerFavInfo,
        addLanguageAndCountry, addDataPlugId, e32
    )

    /**
     * screenViewName takes the text position. The six add* flags keep the positions of the full
     * form.
     */
    fun trackEvent(
        nameAction: String, map: Map<String, Any?>, addUserId: Boolean = false, addFavouriteVehicle: Boolean = false,
        addConnectedVehicle: Boolean = false, addDealerFavInfo: Boolean = false, addLanguageAndCountry: Boolean = false,
        addDataPlugId: Boolean = false, screenViewName: String?
    ) = trackEventAs(
        nameAction, map, screenViewName, addUserId, addFavouriteVehicle, addConnectedVehicle, addDealerFavInfo,
        addLanguageAndCountry, addDataPlugId
    )

    /**
     * headerLevel takes the text position, and the six flags take the first six in the order
     * listed.
     */
    fun trackEvent(
        controlName: String, extraMap: Map<String, Any?>, headerLevel: String?, isAnalytics: Boolean = false,
        adobeVariableBoolean: Boolean = false, isOmniture: Boolean = false, isDabby: Boolean = false,
        batteryStatus: Boolean = false, chargingMode: Boolean = false
    ) = trackEventAs(
        controlName, extraMap, headerLevel, isAnalytics, adobeVariableBoolean, isOmniture, isDabby, batteryStatus,
        chargingMode
    )

    /**
     * isOptions is the only flag, and no text is sent.
     */
    fun trackEvent(category: String, properties: Map<String, Any?>, isOptions: Boolean) =
        trackEventAs(category, properties, null, isOptions)

    //---SESSION---//
    /** Asks the user to confirm; the logout modal then calls logoutUser. */
    fun startLogout() {
        // This screen stays open under the confirmation modal.
        startActivity(ModalParentActivity.makeIntent(this, ModalFlowEnum.FLOW_LOGOUT))
    }

    /** Ends the session, wipes the user's data and starts the app over. */
    fun logoutUser() {
        (application as MySeatApplication).logout()
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so the splash
        // screen becomes its root and Back cannot return to a signed-in screen.
        startActivity(
            SplashActivity.makeIntent(this)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        finish()
    }
}
