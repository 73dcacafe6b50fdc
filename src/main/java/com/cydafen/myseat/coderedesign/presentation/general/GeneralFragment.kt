/*
 * Forms the base for the app's screens: it inflates the layout a subclass names, then runs
 * initResources, observeData and onClickImplementation in that order once the view exists, and
 * tracks the analytics screen. The host is reached in two ways: a navigation listener cast from
 * the context in onAttach, and getGeneralActivity, which casts the current activity on every call.
 * Dialogs, loading indicators, logout and event tracking are forwarded to that GeneralActivity and
 * are skipped when the host is not one. The class also formats a last-update label and switches
 * touch blocking on the activity window.
 */
package com.cydafen.myseat.coderedesign.presentation.general

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.cydafen.myseat.coderedesign.domain.helpers.mock.MockConstants
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventEnum
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventModel
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.utils.DateUtils
import com.cydafen.myseat.database.sharedpreferences.interfaces.ISeatSharedPreferences

import java.util.concurrent.TimeUnit

import net.norlanex.localresmanager.ResourceManager

import org.joda.time.DateTime
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

abstract class GeneralFragment : Fragment(), KoinComponent {

    /**
     * Set only while attached to a host implementing the interface, and reset to null in onDetach,
     * so callers must handle null.
     */
    protected var activityListener: GeneralActivityFragmentInterface? = null

    val dateUtils: DateUtils by inject()

    protected abstract fun getFragmentLayout(): Int

    protected abstract fun getAnalyticsScreenName(): SeatAnalyticsScreen?

    private val seatSharedPreferences : ISeatSharedPreferences by inject()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getFragmentLayout(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resources are set up before observers and click handlers, so those later steps can rely
        // on views and strings initialised here.
        initResources()
        observeData()
        onClickImplementation()

        val activity = getGeneralActivity()
        val analyticsScreenName = getAnalyticsScreenName()
        // Screen tracking happens only when the subclass names a screen and the host is a
        // GeneralActivity; a null screen, as in BlankFragment, skips it.
        if (analyticsScreenName != null && activity != null) {
            activity.trackScreen(analyticsScreenName)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves the listener null rather than throwing when the host does not
        // implement the interface.
        activityListener = context as? GeneralActivityFragmentInterface
    }

    override fun onDetach() {
        super.onDetach()
        activityListener = null
    }


    protected abstract fun initResources()

    protected open fun observeData() {}

    protected open fun onClickImplementation() {}

    /**
     * Evaluated on each call, so it returns null before attach, after detach, or under a host of
     * another type.
     */
    fun getGeneralActivity() = (activity as? GeneralActivity)

    /** The same host, for the callers that read it as a property. */
    val generalActivity: GeneralActivity?
        @JvmName("generalActivityOrNull") get() = getGeneralActivity()


    fun showToast(message: String) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }

    fun showGenericErrorDialog(
        titleTxt: String,
        descriptionText: String? = null,
        buttonText: String,
        cancelButtonText: String? = null,
        listener: GeneralActivity.GenericErrorDialogListener,
        cancelable: Boolean? = true
    ) {
        // Every argument is forwarded unchanged; nothing is shown when the host is not a
        // GeneralActivity.
        getGeneralActivity()?.showGenericErrorDialog(
            titleTxt,
            descriptionText,
            buttonText,
            cancelButtonText,
            listener,
            cancelable
        )
    }

    fun showBackendErrorDialog(
        listener: GeneralActivity.GenericErrorDialogListener
    ) {
        // Builds a two-button dialog from fixed resource keys, keeping the defaults of no
        // description and cancelable true.
        showGenericErrorDialog(
            titleTxt = getResString("myseat_otherseatapps_server_error_seatapps_401"),
            buttonText = getResString("myseat_generic_alert_offline_button_connect"),
            cancelButtonText = getResString("myseat_mycar_delete_button_cancel"),
            listener = listener
        )
    }

    fun showBackendErrorDialogOneButton(listener: GeneralActivity.GenericErrorDialogListener) {
        getGeneralActivity()?.showBackendErrorDialogOneButton(listener)
    }


    fun showNoInternetErrorDialog(listener: GeneralActivity.NoConnectionDialogListener) {
        getGeneralActivity()?.showNoConnectionDialog(listener)
    }


    fun updateTimeText(
        lastUpdateInMillis: Long?,
        textView: TextView?,
        imageView: ImageView?
    ) {

        // With mock data enabled, a zero or negative timestamp leaves both views exactly as they
        // were, ahead of the clearing branch below.
        if (MockConstants.isMockEnabled() && lastUpdateInMillis != null && lastUpdateInMillis <= 0) {
            return
        } else if (lastUpdateInMillis == null || lastUpdateInMillis == 0L) {
            // A missing or zero timestamp empties the label and hides the icon; outside mock mode,
            // a negative value falls through to the date checks.
            textView?.text = ""
            imageView?.visibility = View.GONE
            return
        }


        imageView?.visibility = View.VISIBLE

        // Holds elapsed milliseconds, not seconds; it is used only by the older-than-yesterday
        // branch.
        val seconds = System.currentTimeMillis() - lastUpdateInMillis

        if (dateUtils.dayIsToday(DateTime(lastUpdateInMillis))) {

            textView?.text =
                com.cydafen.myseat.oldcode.utils.DateUtils.getTextLessOneDay(context, lastUpdateInMillis)

        } else if (dateUtils.dayIsYesterday(DateTime(lastUpdateInMillis))) {

            val yesterdayText = ResourceManager.getInstance(context)
                .getString("myseat_newci_generic_text_updated_yesterday")
            textView?.text = yesterdayText


        } else {
            val timeTxt = ResourceManager.getInstance(context)
                .getString("myseat_mycar_alert_text_lastupdate")

            // toDays truncates, so a timestamp 2.5 days old (216,000,000 ms) inserts 2 into the
            // format string.
            val otherText =
                String.format(timeTxt, TimeUnit.MILLISECONDS.toDays(seconds))
            textView?.text = otherText

        }

    }

    open fun doAfterSyncSucceed() {

    }

    fun logout() {
        // Local user data is cleared before the activity performs its logout.
        removeUserInfo()
        getGeneralActivity()?.logoutUser()
    }

    private fun removeUserInfo() {
        removeSharedPreferenceInfo()
    }

    private fun removeSharedPreferenceInfo() {

    }

    // Blocks touch input on the activity window until unlockScreen is called
    fun lockScreen() {
        activity?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
    }

    /**
     * Clearing the flag when it is not set has no effect, so this can run on any exit path.
     */
    fun unlockScreen() {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    fun showLoadingDialog(allowBackButton: Boolean = false) {
        // The back button stays blocked unless the caller passes true.
        getGeneralActivity()?.showLoadingDialog(allowBackButton)
    }

    fun hideLoadingDialog() {
        getGeneralActivity()?.hideLoadingDialog()
    }

    /**
     * isSuccess defaults to true, so callers that report success can omit it.
     */
    abstract fun trackEvent(eventCode: TrackEventEnum, isSuccess: Boolean = true)

    protected fun trackEventToActivity(eventModel: TrackEventModel) {
        val trackEventModel = eventModel
        // The arguments are positional, so their order must match the parameter order of
        // GeneralActivity.trackEvent; nothing is sent when the host is not a GeneralActivity.
        getGeneralActivity()?.trackEvent(
            trackEventModel.nameAction,
            trackEventModel.map,
            trackEventModel.addUserId,
            trackEventModel.addFavouriteVehicle,
            trackEventModel.addConnectedVehicle,
            trackEventModel.addDealerFavInfo,
            trackEventModel.addLanguageAndCountry,
            trackEventModel.addDataPlugId,
            trackEventModel.addDongleSerialNumber,
            trackEventModel.addVinCar,
            trackEventModel.addVinCodeAndModelYearFavCar,
            trackEventModel.addAdquisitionDateVehicle,
            trackEventModel.addLoginStatus,
            trackEventModel.vehicle,
            trackEventModel.contentSection,
            trackEventModel.timeConexion
        )
    }
}
