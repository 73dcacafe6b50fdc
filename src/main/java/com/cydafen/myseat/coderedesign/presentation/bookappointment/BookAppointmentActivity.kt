/*
 * Shows a form for requesting a dealer appointment, fills it from the intent extras chosen by
 * newInstance, and sends the request through BookAppointmentViewModel. Text changes and the time
 * radio group push the reason, contact and time into the ViewModel. The date is read only when the
 * request is sent. Changes to bookAppointmentData re-evaluate whether the send button is enabled.
 * The phone is checked with libphonenumber against the country from UserDataFormViewModel, and its
 * E.164 form is kept in phoneE164 for saving to the profile. Result codes on generalFlowMutable
 * and errorMutable open success, save-phone and error modals, whose results return in
 * onActivityResult; analytics events are chosen by bookAppointmentEnum.
 */
package com.cydafen.myseat.coderedesign.presentation.bookappointment

import android.content.Context
import android.content.Intent
import android.text.InputType
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.dealer.DealerEntityView
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.offers.Offer
import com.cydafen.myseat.coderedesign.presentation.component.OnCustomRadioButtonListener
import com.cydafen.myseat.coderedesign.presentation.component.SeatButtonOrange
import com.cydafen.myseat.coderedesign.presentation.component.SeatEditTextRedesign
import com.cydafen.myseat.coderedesign.presentation.component.SeatOfferHeader
import com.cydafen.myseat.coderedesign.presentation.component.SeatSquareRadioButton
import com.cydafen.myseat.coderedesign.presentation.component.SeatSquareRadioGroup
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.extensions.observe
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.general.GeneralSyncActivity
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalFlowEnum
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalParentActivity
import com.cydafen.myseat.coderedesign.presentation.myaccount.MyAccountViewModel
import com.cydafen.myseat.coderedesign.presentation.register.dealers.SelectDealerActivity
import com.cydafen.myseat.coderedesign.presentation.register.dealers.SelectDealerEnum
import com.cydafen.myseat.coderedesign.presentation.userdataform.UserDataFormViewModel
import com.cydafen.myseat.database.entities.AlertEntity
import com.cydafen.myseat.database.entities.DealerEntity
import com.cydafen.myseat.database.entities.UserPhoneEntity
import com.cydafen.myseat.oldcode.enums.AnalyticStatus
import com.cydafen.myseat.oldcode.ui.view.BookAppointmentDateSelectorView
import com.cydafen.myseat.oldcode.utils.Log

import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

import org.koin.android.viewmodel.ext.android.viewModel

/**
 * Overrides the GeneralSyncActivity hooks initResources, onClickImplementation, observeData and
 * setToolbar; as NoConnectionDialogListener it receives onClickRetry from the dialog opened by
 * showNoConnectionDialog(this).
 */
class BookAppointmentActivity :
        GeneralSyncActivity(),
        GeneralActivity.NoConnectionDialogListener {
    companion object {
        /**
         * Tag passed to Log.e when errorMutable reports an error.
         */
        internal val TAG = BookAppointmentActivity::class.java.canonicalName
        /**
         * Request code of the success modal; its RESULT_OK saves the profile phone through
         * savePhoneNumber.
         */
        private const val REQUEST_BOOK = 1000
        /**
         * Request code shared by the save-phone modal and the second-error modal, so both results
         * go through trackPhone and the same OK and cancel handling.
         */
        private const val REQUEST_PHONE = 2000
        /**
         * Extra keys read back in getExtraDataFromIntent; only EXTRA_ENUM is always written.
         */
        private const val EXTRA_ENUM = "EXTRA_ENUM"
        private const val EXTRA_OFFER = "EXTRA_OFFER"
        private const val EXTRA_DEALER = "EXTRA_DEALER"
        private const val EXTRA_ALERT = "EXTRA_ALERT"
        private const val EXTRA_MAINTENANCE = "EXTRA_MAINTENANCE"

        /**
         * Builds the launch intent: the enum is always stored, and each nullable argument is
         * stored only when non-null, so getExtraDataFromIntent can use hasExtra to tell a missing
         * value apart. Offer and DealerEntity are read back with getSerializable and AlertEntity
         * with getParcelable. FROM_OFFER and FROM_ALERT_WITH_OFFER need an offer, and the alert
         * modes need an alert, because later reads use !! on them.
         */
        fun newInstance(
            context: Context,
            bookAppointmentEnum: BookAppointmentEnum = BookAppointmentEnum.STANDARD,
            dealerEntity: DealerEntity? = null,
            alertEntity: AlertEntity? = null,
            offer: Offer? = null,
            maintenanceList: String? = null,
        ): Intent {
            val intent = Intent(
                context,
                BookAppointmentActivity::class.java,
            ).apply {
                putExtra(EXTRA_ENUM, bookAppointmentEnum)
            }
            alertEntity?.let {
                intent.putExtra(EXTRA_ALERT, it)
            }
            offer?.let {
                intent.putExtra(EXTRA_OFFER, it)
            }
            dealerEntity?.let {
                intent.putExtra(EXTRA_DEALER, it)
            }
            maintenanceList?.let {
                intent.putExtra(EXTRA_MAINTENANCE, it)
            }
            return intent
        }
    }

    private val myAccountViewModel by viewModel<MyAccountViewModel>()
    internal val bookAppointmentViewModel by viewModel<BookAppointmentViewModel>()
    internal val userDataFormViewModel by viewModel<UserDataFormViewModel>()
    /**
     * Stays STANDARD when no enum extra is present; STANDARD falls into the else branches of the
     * paint and tracking switches.
     */
    private var bookAppointmentEnum = BookAppointmentEnum.STANDARD
    private var offerEntity: Offer? = null
    private var alertEntity: AlertEntity? = null
    private var maintenanceList: String? = null
    /**
     * Dealer the request is sent for; set from the intent, from dealerEntityData and from the
     * dealer picker, and read on every send.
     */
    private var dealerEntityView: DealerEntityView? = null
    /**
     * False until the retry of the code-1 error dialog is used once; after that a further code-1
     * retry opens the second error modal instead of resending.
     */
    internal var isSecondTry: Boolean = false
    /**
     * Phone from the loaded profile; savePhoneNumber receives it when the success modal returns
     * RESULT_OK.
     */
    private var userPhoneEntity: UserPhoneEntity? = null
    /**
     * Result of the last phone check; checkButton, savePhoneInProfile and the code-0 branch all
     * read it.
     */
    private var isValidPhone = false
    /**
     * Region passed to libphonenumber, taken from countryInfo with UK mapped to GB; null while no
     * country info is available.
     */
    var countryCode: String? = null
    /**
     * E.164 form of the last phone that parsed; empty until then.
     */
    var phoneE164: String = ""

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? = null

    override fun getLayoutId(): Int = R.layout.activity_book_appointment

    override fun initResources() {
        // Extras are read first because paintLayoutByEnum and the dealer branch below depend on
        // the enum, offer, alert and dealer they set.
        getExtraDataFromIntent()
        // Text listeners are attached here, before the reason field gets its text below and the
        // phone field is filled by the userEntity observer.
        interactionLogical()
        findViewById<TextView>(R.id.bookAppointmentReasonTV).text =
            getResString("myseat_bookappointment_text_reason")
        findViewById<SeatEditTextRedesign>(R.id.bookAppointmentReasonET).let {
            it.setHintText(getResString("myseat_newci_appointment_textfield_label"))
            // Default reason text; paintLayoutByEnum may replace it for the alert, maintenance,
            // modal-connect and offer modes.
            it.setText(getResString("myseat_bookappointment_text_title"))
        }

        findViewById<TextView>(R.id.bookAppointmentDateTV).text =
            getResString("myseat_bookappointment_text_date")

        findViewById<SeatSquareRadioButton>(R.id.bookAppointmentMorningRB).setText(
            getResString("myseat_bookappointment_text_preferences_morning")
        )
        findViewById<SeatSquareRadioButton>(R.id.bookAppointmentEveningRB).setText(
            getResString("myseat_bookappointment_text_preferences_evening")
        )
        findViewById<SeatSquareRadioButton>(R.id.bookAppointmentAnytimeRB).setText(
            getResString("myseat_bookappointment_text_preferences_anytime")
        )
        findViewById<TextView>(R.id.bookAppointmentPreferencesTV).text =
            getResString("myseat_bookappointment_text_preferences")

        findViewById<TextView>(R.id.bookAppointmentContactTV).text =
            getResString("myseat_bookappointment_text_contactinfo")
        findViewById<SeatEditTextRedesign>(R.id.bookAppointmentPhoneNumberET).let {
            it.setHintText(getResString("myseat_bookappointment_text_contacthint"))
            // Numeric input only, so typed numbers rely on the region from checkCountryCode to be
            // parsed.
            it.setInputType(InputType.TYPE_CLASS_NUMBER)
        }

        findViewById<TextView>(R.id.bookAppointmentMandatoryTV).text =
            getResString("myseat_newci_appointment_textfield_message")
        findViewById<SeatButtonOrange>(R.id.bookAppointmentSendRequestBtn).text =
            getResString("myseat_newci_appointment_alert_button")

        // Runs after the default texts are set so the per-mode reason text overrides them.
        paintLayoutByEnum()

        // Index 0 is passed to the date selector as the initially selected day.
        findViewById<BookAppointmentDateSelectorView>(R.id.bookAppointmentDateSelector).setSelectedDay(
            0
        )
        // The Anytime button is clicked to show it selected, and ANY_TIME is also set directly so
        // the ViewModel holds a time without relying on the group listener.
        findViewById<SeatSquareRadioButton>(R.id.bookAppointmentAnytimeRB).performClick()
        bookAppointmentViewModel.setTime(AnalyticStatus.DayTime.ANY_TIME)
        // Loading user info emits userEntity, whose observer fills the phone field from the
        // profile.
        myAccountViewModel.loadUserInfo(applicationUtils.isNetworkAvailable())
        // With no dealer from the intent the favourite dealer is fetched; otherwise the given
        // dealer is posted to dealerEntityData, so the same observer handles both cases.
        if (dealerEntityView?.dealerEntity == null) {
            bookAppointmentViewModel.getFavouriteDealer()
        } else {
            bookAppointmentViewModel.dealerEntityData.postValue(dealerEntityView!!.dealerEntity)
        }
        // Requests country info so the phone can be validated against the user's country.
        checkCountryCode()
        trackScreen(bookAppointmentEnum)
    }

    override fun onResume() {
        super.onResume()
        // Checks connectivity each time the screen returns to the foreground.
        checkNetWorkConnectivity(R.id.snackBarLayoutAppointment, "Appointment", "Appointment")
    }

    /**
     * Chooses the reason text, and for the offer modes shows the offer header, from
     * bookAppointmentEnum. For example FROM_ALERT with an alert named "Brakes" sets the reason to
     * "Brakes"; with a null alert or name the default text stays. STANDARD and any other unlisted
     * mode keep the default title.
     */
    private fun paintLayoutByEnum() {
        when (bookAppointmentEnum) {
            BookAppointmentEnum.FROM_ALERT -> {
                alertEntity?.name?.let {
                    findViewById<SeatEditTextRedesign>(R.id.bookAppointmentReasonET).setText(it)
                }
            }
            // The offer header is painted first, so the alert name then overwrites the offer
            // reason text set by paintOfferLayout.
            BookAppointmentEnum.FROM_ALERT_WITH_OFFER -> {
                paintOfferLayout(offerEntity!!)
                alertEntity?.name?.let {
                    findViewById<SeatEditTextRedesign>(R.id.bookAppointmentReasonET).setText(it)
                }
            }
            BookAppointmentEnum.FROM_MAINTENANCE -> {
                findViewById<SeatEditTextRedesign>(R.id.bookAppointmentReasonET).setText(
                    getResString("myseat_maintenance_text_title")
                )
            }
            BookAppointmentEnum.FROM_DEALER -> {
                findViewById<SeatEditTextRedesign>(R.id.bookAppointmentReasonET).setText(
                    getResString("myseat_bookappointment_text_title")
                )
            }
            BookAppointmentEnum.FROM_MODAL_CONNECT -> {
                findViewById<SeatEditTextRedesign>(R.id.bookAppointmentReasonET).setText(
                    getResString("myseat_newci_book_appointment_dataplug_title")
                )
            }
            BookAppointmentEnum.FROM_OFFER -> {
                paintOfferLayout(offerEntity!!)
            }
            else -> {
            }
        }
    }

    private fun paintOfferLayout(offer: Offer) {
        findViewById<SeatOfferHeader>(R.id.bookAppointmentOfferDetail).visibility = View.VISIBLE
        findViewById<SeatEditTextRedesign>(R.id.bookAppointmentReasonET).setText(
            getResString("myseat_newci_book_appointment_offer")
        )
        findViewById<SeatOfferHeader>(R.id.bookAppointmentOfferDetail).populateOffer(offer, true)
    }

    /**
     * Reveals the dealer card and fills its name and address; called from the dealerEntityData
     * observer and after the dealer picker returns.
     */
    private fun paintDealerLayout(dealer: DealerEntity) {
        findViewById<View>(R.id.bookAppointmentDealerDetailCard).visibility = View.VISIBLE
        findViewById<TextView>(R.id.cellDealerNameTv).text = dealer.name
        findViewById<TextView>(R.id.cellDealerAddressTv).text = dealer.fullAddress
    }

    /**
     * Fills the mode, offer, alert, dealer and maintenance fields from the extras written by
     * newInstance; each field keeps its default when its key is absent, and the dealer is wrapped
     * in a DealerEntityView at once.
     */
    private fun getExtraDataFromIntent() {
        if (intent.hasExtra(EXTRA_ENUM)) {
            bookAppointmentEnum = intent.extras?.getSerializable(EXTRA_ENUM) as BookAppointmentEnum
        }
        if (intent.hasExtra(EXTRA_OFFER)) {
            offerEntity = intent.extras?.getSerializable(EXTRA_OFFER) as Offer
        }
        if (intent.hasExtra(EXTRA_ALERT)) {
            alertEntity = intent.extras?.getParcelable(EXTRA_ALERT) as AlertEntity
        }
        if (intent.hasExtra(EXTRA_DEALER)) {
            val dealer = intent.extras?.getSerializable(EXTRA_DEALER) as DealerEntity
            dealerEntityView = DealerEntityView(dealer)
        }
        if (intent.hasExtra(EXTRA_MAINTENANCE)) {
            maintenanceList = intent.extras?.getString(EXTRA_MAINTENANCE)
        }
    }

    override fun onClickImplementation() {
        super.onClickImplementation()
        findViewById<SeatButtonOrange>(R.id.bookAppointmentSendRequestBtn).setOnClickListener {
            // Without network nothing is sent; the no-connection dialog's retry comes back through
            // onClickRetry, which clicks this button again.
            if (applicationUtils.isNetworkAvailable()) {
                showLoadingDialog()
                // The date is read from the selector only at send time, unlike reason, contact and
                // time, which the ViewModel receives as they change.
                bookAppointmentViewModel.setDate(
                    findViewById<BookAppointmentDateSelectorView>(R.id.bookAppointmentDateSelector).getDateAsFormattedString()
                )
                // The appointment is saved before the phone (code 0 below saves the phone).
                bookAppointmentViewModel.saveAppointment(dealerEntityView?.dealerEntity, offerEntity, maintenanceList)
                // Tracking runs as soon as saveAppointment is started, not on success; success is
                // tracked separately by trackRequestSent in the code-0 branch.
                trackSendRequest()
            } else {
                showNoConnectionDialog(this)
            }
        }
        // Maps the clicked button's id to a DayTime; an id matching none of the three buttons
        // changes nothing.
        findViewById<SeatSquareRadioGroup>(R.id.bookAppointmentSSRG).setOnClickListener(object : OnCustomRadioButtonListener {
            override fun onClick(v: View) {
                val id = v.id
                if (id == findViewById<SeatSquareRadioButton>(R.id.bookAppointmentMorningRB).id) {
                    bookAppointmentViewModel.setTime(AnalyticStatus.DayTime.MORNING)
                } else if (id == findViewById<SeatSquareRadioButton>(R.id.bookAppointmentEveningRB).id) {
                    bookAppointmentViewModel.setTime(AnalyticStatus.DayTime.EVENING)
                } else if (id == findViewById<SeatSquareRadioButton>(R.id.bookAppointmentAnytimeRB).id) {
                    bookAppointmentViewModel.setTime(AnalyticStatus.DayTime.ANY_TIME)
                }
            }
        })
        // Opens the dealer picker in RETURN_DEALER_AND_NO_CHANGE_FAV mode; the chosen dealer comes
        // back under CODE_RESULT in onActivityResult.
        findViewById<ImageView>(R.id.editFavoriteDealerIV).setOnClickListener {
            startActivityForResult(
                SelectDealerActivity.makeIntent(
                    this,
                    SelectDealerEnum.RETURN_DEALER_AND_NO_CHANGE_FAV
                ),
                SelectDealerActivity.CODE_RESULT
            )
        }
    }

    override fun observeData() {
        super.observeData()
        observe(myAccountViewModel.userEntity) { userEntity ->
            hideLoadingDialog()
            // The profile phone fills the phone field, empty when the user has none, and
            // checkCountryCode then re-validates it.
            userPhoneEntity = userEntity?.phone
            findViewById<SeatEditTextRedesign>(R.id.bookAppointmentPhoneNumberET).setText(
                userPhoneEntity?.number.orEmpty()
            )
            checkCountryCode()
        }

        observe(bookAppointmentViewModel.bookAppointmentData) { bookAppointmentData ->
            hideLoadingDialog()
            // Every change of form data re-evaluates whether sending is allowed.
            checkButton(bookAppointmentData)
        }

        observe(bookAppointmentViewModel.dealerEntityData) { dealerEntity ->
            if (dealerEntity == null) {
                dealerEntityView = null
            } else {
                dealerEntityView = DealerEntityView(dealerEntity)
                if (bookAppointmentEnum != BookAppointmentEnum.FROM_DEALER) {
                    paintDealerLayout(dealerEntity)
                }
            }

            // Also hides the loader shown by doAfterSyncSucceed before it fetched the favourite
            // dealer.
            hideLoadingDialog()
        }

        // Code 0 tracks the success, saves the phone and opens the success modal under REQUEST_BOOK.
        // Code 2 opens the save-phone modal under REQUEST_PHONE. Code 3 closes the screen. Null and
        // any other code only hide the loader.
        observe(bookAppointmentViewModel.generalFlowMutable) { data ->
            hideLoadingDialog()
            when (data?.code) {
                0 -> {
                    trackRequestSent()
                    // The phone is written to the profile once the appointment is saved, so its code 3
                    // can't replace this code 0 before it is seen; only when it parsed as valid, using
                    // the E.164 form, for example "+34600000000".
                    if (isValidPhone) {
                        bookAppointmentViewModel.savePhoneInProfile(phoneE164)
                    }
                    // The modal is given the raw text of the phone field, not phoneE164.
                    startActivityForResult(
                        ModalParentActivity.makeIntentWithPhone(
                            this,
                            ModalFlowEnum.FLOW_BOOK_APPOINTMENT_OK,
                            findViewById<SeatEditTextRedesign>(R.id.bookAppointmentPhoneNumberET).getText()
                        ),
                        REQUEST_BOOK
                    )
                }
                3 -> {
                    finish()
                }
                2 -> {
                    // The modal also receives the raw field text; its OK result saves phoneE164
                    // and its cancel closes the screen.
                    startActivityForResult(
                        ModalParentActivity.makeIntentWithPhone(
                            this,
                            ModalFlowEnum.FLOW_BOOK_APPOINTMENT_SAVE_PHONE,
                            findViewById<SeatEditTextRedesign>(R.id.bookAppointmentPhoneNumberET).getText()
                        ),
                        REQUEST_PHONE
                    )
                }
            }
        }

        // Every error hides the loader and is logged; only codes 4 and 1 open a dialog, and other
        // codes leave the form as it is.
        observe(bookAppointmentViewModel.errorMutable) { errorData ->
            hideLoadingDialog()
            Log.e(TAG, errorData?.message)
            // Code 4 offers a retry of the profile phone save.
            if (errorData?.code == 4) {
                showBackendErrorDialog(object : GeneralActivity.GenericErrorDialogListener {
                    override fun onClickRetry(isCancelProcess: Boolean) {
                        // savePhoneInProfile checks isValidPhone and sends phoneE164.
                        savePhoneInProfile(findViewById<SeatEditTextRedesign>(R.id.bookAppointmentPhoneNumberET).getText())
                    }
                })
            } else if (errorData?.code == 1) {
                // Code 1 offers a retry of the appointment itself, escalating on repeated
                // failures.
                showBackendErrorDialog(object : GeneralActivity.GenericErrorDialogListener {
                    override fun onClickRetry(isCancelProcess: Boolean) {
                        // Cancel closes the screen. Otherwise the first retry clicks send again,
                        // and once isSecondTry is true a further retry opens the second error
                        // modal: first failure and retry resends, second failure and retry opens
                        // FLOW_BOOK_APPOINTMENT_ERROR2.
                        if (isCancelProcess) {
                            finish()
                        } else {
                            if (isSecondTry) {
                                showAppointmentErrorStep2()
                            } else {
                                findViewById<SeatButtonOrange>(R.id.bookAppointmentSendRequestBtn).performClick()
                            }
                        }
                        // Set after every choice, so only the first retry resends.
                        isSecondTry = true
                    }
                })
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_BOOK -> {
                if (resultCode == RESULT_OK) {
                    // The profile phone object is saved as it was loaded, which may be null.
                    bookAppointmentViewModel.savePhoneNumber(userPhoneEntity)
                }
            }
            REQUEST_PHONE -> {
                // Tracked before handling, for both the save-phone and second-error modals that
                // share this code.
                trackPhone(resultCode)
                // Result codes other than OK and CANCELED are not handled here.
                when (resultCode) {
                    RESULT_OK -> {
                        savePhoneInProfile(phoneE164)
                    }
                    RESULT_CANCELED -> {
                        finish()
                    }
                }
            }
            SelectDealerActivity.CODE_RESULT -> {
                // Whatever the picker returns replaces dealerEntityView, which the next send
                // passes to saveAppointment; the card is repainted only for a non-null result.
                dealerEntityView = SelectDealerActivity.passDealerFromExtra(requestCode, resultCode, data)
                dealerEntityView?.let {
                    paintDealerLayout(it.dealerEntity)
                }
            }
        }
    }

    /**
     * Enables sending only when form data exists, the reason is not blank, a time is chosen and
     * the last phone check passed. For example reason "Service" with time MORNING but isValidPhone
     * false leaves the button disabled. checkValidPhone and savePhoneInProfile also set the
     * button, so the latest of these calls decides its state.
     */
    private fun checkButton(bookAppointmentData: BookAppointmentData?) {
        if (bookAppointmentData == null) {
            findViewById<SeatButtonOrange>(R.id.bookAppointmentSendRequestBtn).isEnabled = false
        } else {
            if (bookAppointmentData.reason.isNullOrBlank() ||
                bookAppointmentData.time == null ||
                !isValidPhone
            ) {
                findViewById<SeatButtonOrange>(R.id.bookAppointmentSendRequestBtn).isEnabled = false
            } else {
                findViewById<SeatButtonOrange>(R.id.bookAppointmentSendRequestBtn).isEnabled = true
            }
        }
    }

    /**
     * Called by the no-connection dialog; clicking send repeats the network check, so while
     * offline the dialog opens again.
     */
    override fun onClickRetry() {
        findViewById<SeatButtonOrange>(R.id.bookAppointmentSendRequestBtn).performClick()
    }

    private fun interactionLogical() {
        // Keeps the ViewModel in step with the two text fields on every change; the phone is also
        // re-validated on every keystroke, which updates isValidPhone and phoneE164.
        findViewById<SeatEditTextRedesign>(R.id.bookAppointmentReasonET).addListener(object : SeatEditTextRedesign.EditTextChangeListener {
            override fun onEditTextChange(newText: String) {
                bookAppointmentViewModel.setReason(newText)
            }
        })
        findViewById<SeatEditTextRedesign>(R.id.bookAppointmentPhoneNumberET).addListener(object : SeatEditTextRedesign.EditTextChangeListener {
            override fun onEditTextChange(newText: String) {
                bookAppointmentViewModel.setContactInfo(newText)
                checkValidPhone(newText)
            }
        })
    }

    /**
     * Shows the loader, then sends phoneE164 only when the last check found the phone valid;
     * otherwise it disables sending and marks the phone field with the invalid-phone error.
     */
    internal fun savePhoneInProfile(phone: String) {
        showLoadingDialog()
        if (isValidPhone) {
            findViewById<SeatButtonOrange>(R.id.bookAppointmentSendRequestBtn).isEnabled = true
            bookAppointmentViewModel.savePhoneInProfile(phoneE164)
        } else {
            findViewById<SeatButtonOrange>(R.id.bookAppointmentSendRequestBtn).isEnabled = false
            findViewById<SeatEditTextRedesign>(R.id.bookAppointmentPhoneNumberET).setError(
                this.getResString("myseat_register_alert_phonenotvalid")
            )
        }
    }

    /**
     * Shows the loader, requests treatments from UserDataFormViewModel and observes countryInfo;
     * each emission hides the loader and re-checks the phone text with the new region. Called from
     * initResources and from each userEntity update.
     */
    private fun checkCountryCode() {
        showLoadingDialog()
        this.userDataFormViewModel.getTreatments()
        observe(userDataFormViewModel.countryInfo) {
            hideLoadingDialog()
            checkValidPhone(findViewById<SeatEditTextRedesign>(R.id.bookAppointmentPhoneNumberET).getText())
        }
    }

    private fun checkInitialPhone() {
        val phoneUtil = PhoneNumberUtil.createInstance(this)
        val phone = phoneUtil.parse(userPhoneEntity?.number!!, "")
        isValidPhone = phoneUtil.isValidNumber(phone)
        if (isValidPhone) {
            findViewById<SeatEditTextRedesign>(R.id.bookAppointmentPhoneNumberET).dismissError()
            findViewById<SeatButtonOrange>(R.id.bookAppointmentSendRequestBtn).isEnabled = true
        } else {
            findViewById<SeatButtonOrange>(R.id.bookAppointmentSendRequestBtn).isEnabled = false
            findViewById<SeatEditTextRedesign>(R.id.bookAppointmentPhoneNumberET).setError(
                this.getResString("myseat_register_alert_phonenotvalid")
            )
        }
    }

    /**
     * Parses the text against the user's region and records validity and the E.164 form. For
     * example "600000000" with region "ES" gives phoneE164 "+34600000000". A number starting with
     * + is read by its own country code whatever the region. Empty text, or text without + while
     * no region is known, throws NumberParseException and goes to the catch branch.
     */
    private fun checkValidPhone(newText: String) {
        val phoneUtil = PhoneNumberUtil.createInstance(this)

        countryCode = userDataFormViewModel.countryInfo.value?.countryCode

        // libphonenumber knows the United Kingdom by the ISO region code GB, not UK.
        if (countryCode == "UK") countryCode = "GB"

        try {
            val phoneNumber = phoneUtil.parse(newText, countryCode)
            // phoneE164 is assigned before the validity check, so a number that parses but is
            // invalid still replaces it.
            phoneE164 = phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164)

            isValidPhone = phoneUtil.isValidNumber(phoneNumber)

            if (isValidPhone) {
                findViewById<SeatEditTextRedesign>(R.id.bookAppointmentPhoneNumberET).dismissError()
                findViewById<SeatButtonOrange>(R.id.bookAppointmentSendRequestBtn).isEnabled = true
            } else {
                findViewById<SeatButtonOrange>(R.id.bookAppointmentSendRequestBtn).isEnabled = false
                findViewById<SeatEditTextRedesign>(R.id.bookAppointmentPhoneNumberET).setError(
                    this.getResString("myseat_register_alert_phonenotvalid")
                )
            }
        } catch (e: NumberParseException) {
            // A number that does not parse leaves phoneE164 from the previous parse and disables
            // sending.
            isValidPhone = false
            findViewById<SeatButtonOrange>(R.id.bookAppointmentSendRequestBtn).isEnabled = false
            findViewById<SeatEditTextRedesign>(R.id.bookAppointmentPhoneNumberET).setError(
                this.getResString("myseat_register_alert_phonenotvalid")
            )
        }
    }

    /**
     * Shown on a repeated code-1 failure; passes the dealer's phone, null without a dealer, and
     * reuses REQUEST_PHONE, so its OK saves phoneE164 and its cancel closes the screen.
     */
    internal fun showAppointmentErrorStep2() {
        startActivityForResult(
            ModalParentActivity.makeIntentWithDealerPhone(
                this,
                ModalFlowEnum.FLOW_BOOK_APPOINTMENT_ERROR2,
                dealerEntityView?.dealerEntity?.phone
            ),
            REQUEST_PHONE
        )
    }

    /**
     * Sends the request event for the mode. The maintenance, modal-connect and default branches
     * read bookAppointmentData.value with !!, and the offer and alert branches need offerEntity
     * and alertEntity from the extras.
     */
    private fun trackSendRequest() {
        when (bookAppointmentEnum) {
            BookAppointmentEnum.FROM_MAINTENANCE -> {
                trackSendRequestEvent(
                    screenName = "<Appointment (Dealer filled)>",
                    bookAppointmentData = bookAppointmentViewModel.bookAppointmentData.value!!,
                    action = "maintenanceBooKAppointmentForm",
                    dealer = dealerEntityView?.dealerEntity
                )
            }
            BookAppointmentEnum.FROM_MODAL_CONNECT -> {
                trackSendRequestEvent(
                    screenName = "<Appointment (Dealer filled)>",
                    bookAppointmentData = bookAppointmentViewModel.bookAppointmentData.value!!,
                    action = "connectBooKAppointmentForm",
                    dealer = dealerEntityView?.dealerEntity
                )
            }
            BookAppointmentEnum.FROM_OFFER -> {
                trackSendRequestFromOffer(
                    offerName = offerEntity!!.title,
                    dealer = dealerEntityView?.dealerEntity
                )
            }
            BookAppointmentEnum.FROM_ALERT -> {
                trackSendRequestFromAlertEvent(
                    action = "alertBooKAppointmentForm",
                    alertEntity = alertEntity!!,
                    dealer = dealerEntityView?.dealerEntity
                )
            }
            BookAppointmentEnum.FROM_ALERT_WITH_OFFER -> {
                trackSendRequestFromAlertEvent(
                    action = "alertOfferBooKAppointmentForm",
                    alertEntity = alertEntity!!,
                    offerName = offerEntity!!.title,
                    dealer = dealerEntityView?.dealerEntity
                )
            }
            else -> {
                trackSendRequestEvent(
                    screenName = "<Appointment (Dealer filled)>",
                    bookAppointmentData = bookAppointmentViewModel.bookAppointmentData.value!!,
                    dealer = dealerEntityView?.dealerEntity
                )
            }
        }
    }

    /**
     * Records whether the user chose to save the phone; STANDARD and FROM_DEALER record nothing,
     * and neither do results other than OK and CANCELED.
     */
    private fun trackPhone(resultCode: Int) {
        when (resultCode) {
            RESULT_OK -> {
                when (bookAppointmentEnum) {
                    BookAppointmentEnum.FROM_ALERT -> {
                        trackAction(
                            "<Modal_SavePhone>",
                            "alertSaveNumber",
                            alertEntity = alertEntity!!
                        )
                    }
                    BookAppointmentEnum.FROM_ALERT_WITH_OFFER -> {
                        trackAction(
                            "<Modal_SavePhone>",
                            "alertSaveNumber",
                            alertEntity = alertEntity!!,
                            offerName = offerEntity!!.title
                        )
                    }
                    BookAppointmentEnum.FROM_OFFER -> {
                        trackAction(
                            "<Modal_SavePhone>",
                            "offerSaveNumber",
                            offerName = offerEntity!!.title
                        )
                    }
                    BookAppointmentEnum.FROM_MAINTENANCE -> {
                        trackAction(
                            "<Modal_SavePhone>",
                            "maintenanceSaveNumber"
                        )
                    }
                    BookAppointmentEnum.FROM_MODAL_CONNECT -> {
                        trackAction(
                            "<Modal_SavePhone>",
                            "connectSaveNumber"
                        )
                    }
                    else -> {
                    }
                }
            }
            RESULT_CANCELED -> {
                when (bookAppointmentEnum) {
                    BookAppointmentEnum.FROM_ALERT -> {
                        trackAction(
                            "<Modal_SavePhone>",
                            "alertNotSaveNumber",
                            alertEntity = alertEntity!!
                        )
                    }
                    BookAppointmentEnum.FROM_ALERT_WITH_OFFER -> {
                        trackAction(
                            "<Modal_SavePhone>",
                            "alertNotSaveNumber",
                            alertEntity = alertEntity!!,
                            offerName = offerEntity!!.title
                        )
                    }
                    BookAppointmentEnum.FROM_OFFER -> {
                        trackAction(
                            "<Modal_SavePhone>",
                            "offerNotSaveNumber",
                            offerName = offerEntity!!.title
                        )
                    }
                    BookAppointmentEnum.FROM_MAINTENANCE -> {
                        trackAction(
                            "<Modal_SavePhone>",
                            "maintenanceNotSaveNumber"
                        )
                    }
                    BookAppointmentEnum.FROM_MODAL_CONNECT -> {
                        trackAction(
                            "<Modal_SavePhone>",
                            "connectNotSaveNumber"
                        )
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Tracks a confirmed request from the code-0 branch; STANDARD and FROM_DEALER fall to the else
     * branch, which sends the request event with the form data and dealer.
     */
    private fun trackRequestSent() {
        when (bookAppointmentEnum) {
            BookAppointmentEnum.FROM_ALERT -> {
                trackAction(
                    "<Modal_AppointmentSuccess>",
                    "alertBooKAppointmentFormConfirm",
                    alertEntity!!
                )
            }
            BookAppointmentEnum.FROM_ALERT_WITH_OFFER -> {
                trackAction(
                    "<Modal_AppointmentSuccess>",
                    "alertOfferBookAppointmentFormConfirm",
                    alertEntity!!,
                    offerEntity!!.title
                )
            }
            BookAppointmentEnum.FROM_OFFER -> {
                trackAction(
                    "<Modal_AppointmentSuccess>",
                    "offerBooKAppointmentFormConfirm",
                    offerName = offerEntity!!.title
                )
            }
            BookAppointmentEnum.FROM_MAINTENANCE -> {
                trackAction(
                    "<Modal_AppointmentSuccess>",
                    "maintenanceBooKAppointmentFormConfirm"
                )
            }
            BookAppointmentEnum.FROM_MODAL_CONNECT -> {
                trackAction(
                    "<Modal_AppointmentSuccess>",
                    "connectBooKAppointmentFormConfirm"
                )
            }
            else -> {
                trackSendRequestEvent(
                    "<Modal_AppointmentSuccess>",
                    bookAppointmentViewModel.bookAppointmentData.value!!,
                    "dealerBooKAppointmentFormConfirm",
                    dealerEntityView?.dealerEntity
                )
            }
        }
    }

    override fun getLoader() = findViewById<View>(R.id.loading)

    /**
     * Uses the toolbar as action bar but hides its title and home button, showing the title in a
     * separate TextView; the close menu is inflated onto the toolbar here and into the options
     * menu in onCreateOptionsMenu.
     */
    override fun setToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar))
        findViewById<TextView>(R.id.toolbarDefaultTitle).let {
            it.text = getResString("myseat_bookappointment_text_title")
        }
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        supportActionBar!!.setDisplayShowHomeEnabled(false)
        findViewById<Toolbar>(R.id.toolbar).inflateMenu(R.menu.menu_close_redesign)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_close_redesign, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Returns true for every item; only the close item finishes the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_close_redesign -> finish()
        }
        return true
    }

    override fun isSyncScreen(): Boolean = true

    /**
     * After a successful sync the favourite dealer is reloaded through dealerEntityData, except
     * when the screen was opened from a dealer: the dealer passed in stays the one sent.
     */
    override fun doAfterSyncSucceed() {
        if (bookAppointmentEnum == BookAppointmentEnum.FROM_DEALER) return
        // The loader is hidden by the dealerEntityData observer when the dealer arrives.
        showLoadingDialog()
        bookAppointmentViewModel.getFavouriteDealer()
    }
}
