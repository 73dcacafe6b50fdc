/*
 * Collects the user's first name, first surname, a title picked from a spinner and a phone number,
 * then hands the form on to the dealer-selection step. Each input listener writes its value into
 * UserDataFormViewModel, and that view model's userDataForm LiveData drives checkButton, which
 * enables the next button only when every field is filled. Phone input is parsed with
 * libphonenumber against the view model's country info; the result is stored in E.164 form and
 * sets the isValidPhone flag that checkButton also reads. When updateUI emits true, the fields are
 * refilled from the stored form, and the treatments LiveData replaces the spinner's list. Pressing
 * the button copies the form into UpdateAccountViewModel before opening FavoriteDealerActivity.
 */
package com.cydafen.myseat.coderedesign.presentation.userdataform

import android.content.Context
import android.content.Intent
import android.text.InputType
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.spinner.SpinnerData
import com.cydafen.myseat.coderedesign.domain.viewentity.userdataform.UserDataForm
import com.cydafen.myseat.coderedesign.presentation.component.SeatEditTextRedesign
import com.cydafen.myseat.coderedesign.presentation.component.spinner.SeatSpinner
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.extensions.observe
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.navigation.Navigator
import com.cydafen.myseat.coderedesign.presentation.register.dealers.favorite.FavoriteDealerActivity
import com.cydafen.myseat.coderedesign.presentation.register.dealers.favorite.UpdateAccountViewModel
import com.cydafen.myseat.services.model.Treatment
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import kotlinx.android.synthetic.main.activity_personal_data_form.*
import net.norlanex.localresmanager.ResourceManager
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

class UserDataFormActivity : GeneralActivity(), GeneralActivity.GenericErrorDialogListener {

    /**
     * Supplies the spinner's first list of titles, shown until the treatments LiveData delivers
     * its own list.
     */
    private val userDataFormsArray: UserDataFormsArray by inject()
    internal val userDataFormViewModel: UserDataFormViewModel by viewModel()
    private val updateAccountViewModel: UpdateAccountViewModel by viewModel()

    /**
     * Only setPhoneNumberWithPrefix writes this flag, and checkButton requires it, so a filled but
     * unparsable number keeps the button disabled.
     */
    private var isValidPhone = false

    companion object {
        /**
         * Serves both as the spinner's id in setList and as the request code matched in
         * onActivityResult.
         */
        const val ID_SPINNER = 0
        fun makeIntent(context: Context) = Intent(context, UserDataFormActivity::class.java)
    }

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen {
        return SeatAnalyticsScreen("PersonalData", "Group_Id")
    }

    override fun getLayoutId() = R.layout.activity_personal_data_form

    override fun initResources() {
        activityPersonalDataNameEt.setHintText(getResString("myseat_registerpd_text_name"))
        activityPersonalDataNameEt.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS)
        activityPersonalDataSurname1Et.setHintText(getResString("myseat_registerpd_text_surname"))
        activityPersonalDataSurname1Et.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS)
        activityPersonalDataBt.text = getResString("myseat_registerdata_button_next")
        activityPersonalDataInfoTv.text = getResString("myseat_newci_registerpd_text_note")
        activityPersonalDataSp.setSelectedTextGrey(getResString("myseat_registerpd_text_selecttitle"))
        activityPersonalDataSp.setTitleFullScreen(getResString("myseat_registerpd_text_selecttitle"))
        // Starts disabled; only checkButton turns it on, once the form is complete.
        activityPersonalDataBt.setEnabled(false)

        // Greys the spinner's own label and underline, so it looks like the unselected
        // placeholder.
        findViewById<TextView>(R.id.componentSeatSpinnerTv).setTextColor(ContextCompat.getColor(this, R.color.msa_grey))
        findViewById<View>(R.id.componentSeatSpinnerV).setBackgroundColor(ContextCompat.getColor(this, R.color.msa_grey))

        activityPersonalDataPhoneEt.setHintText(getResString("myseat_newci_registerpd_phone_number"))
        activityPersonalDataPhoneEt.setInputType(InputType.TYPE_CLASS_NUMBER)

        // Listeners are attached before the view model is asked to load, so changes from the user
        // feed the form from the start.
        interactionLogical()
        userDataFormViewModel.getPersonalDataInfo()
        userDataFormViewModel.getTreatments()
    }

    override fun observeData() {
        super.observeData()
        observe(this, userDataFormViewModel.userDataForm, ::checkButton)
        observe(this, userDataFormViewModel.updateUI) {
            if (it == true) {
                // Reads the form's current value rather than the emitted flag, so the fields show
                // whatever the view model holds at that moment.
                refreshUIComponents(userDataFormViewModel.userDataForm.value)
            }
        }
        observe(this, userDataFormViewModel.treatments){
            it?.let {
                reloadSpinnerData(it)
            }
        }
    }

    override fun setToolbar() {
        super<GeneralActivity>.setToolbar()
        findViewById<TextView>(R.id.toolbarDefaultTitle).text = getResString("myseat_registercomplete_text_personaldata")
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // The title comes from the custom toolbarDefaultTitle view, so the action bar's own title
        // is hidden to avoid showing it twice.
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    private fun refreshUIComponents(userDataForm: UserDataForm?) {
        userDataForm?.name?.let {
            activityPersonalDataNameEt.setText(it)
        }
        userDataForm?.surname1?.let {
            activityPersonalDataSurname1Et.setText(it)
        }
        userDataForm?.spinnerData?.let {
            // When the stored title equals the placeholder text, it is shown grey as an unchosen
            // value rather than as a real selection.
            if (it.title == ResourceManager.getInstance(this).getText("myseat_registerpd_text_selecttitle")) {
                activityPersonalDataSp.setSelectedTextGrey(userDataForm.spinnerData!!.title)
            } else
                activityPersonalDataSp.setSelectedText(userDataForm.spinnerData!!.title)
        }
        userDataForm?.phoneNumber?.let {
            activityPersonalDataPhoneEt.setText(it)
        }
    }

    private fun interactionLogical() {
        // Each selection is pushed to the view model, whose form update then runs checkButton.
        activityPersonalDataSp.setList(ID_SPINNER, this, userDataFormsArray.getListOfTreatmentCategories(), object : SeatSpinner.SpinnerListener {
            override fun onChangeSelection(spinnerData: SpinnerData) {
                userDataFormViewModel.setTitleThreatment(spinnerData)
            }
        })
        activityPersonalDataNameEt.addListener(object : SeatEditTextRedesign.EditTextChangeListener {
            override fun onEditTextChange(text: String) {
                userDataFormViewModel.setName(text)
            }
        })
        activityPersonalDataSurname1Et.addListener(object : SeatEditTextRedesign.EditTextChangeListener {
            override fun onEditTextChange(text: String) {
                userDataFormViewModel.setSurname1(text)
            }
        })
        activityPersonalDataPhoneEt.addListener(object : SeatEditTextRedesign.EditTextChangeListener {
            override fun onEditTextChange(text: String) {
                setPhoneNumberWithPrefix(text)
            }
        })
    }

    /**
     * Rebuilds the spinner from treatments, using each treatment's id and the localized text of
     * its labelKey; a null entry throws NullPointerException at the !! call.
     */
    private fun reloadSpinnerData(treatmentList: List<Treatment?>){
        val newList = mutableListOf<SpinnerData>()
        treatmentList.forEach { newList.add(SpinnerData(it!!.id, getResString(it.labelKey))) }
        activityPersonalDataSp.setList(ID_SPINNER, this, newList, object : SeatSpinner.SpinnerListener {
            override fun onChangeSelection(spinnerData: SpinnerData) {
                userDataFormViewModel.setTitleThreatment(spinnerData)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Only the spinner's request code is forwarded, so the spinner can read the item
            // picked on its full-screen list; other codes are ignored.
            ID_SPINNER -> activityPersonalDataSp.obtainData(requestCode, resultCode, data)
        }
    }

    override fun onClickImplementation() {
        super.onClickImplementation()
        activityPersonalDataBt.setOnClickListener {
            // The event is logged before navigation, so a tap that leaves the screen is still
            // tracked.
            trackEvent("BottonPersonalData", hashMapOf(Pair("screenName", "PersonalData")), true)
            goToNextScreen()
        }
    }

    private fun setPhoneNumberWithPrefix(phoneNumber: String) {
        // A new PhoneNumberUtil is created on every text change.
        val phoneNumberUtil = PhoneNumberUtil.createInstance(this)
        val info = userDataFormViewModel.countryInfo.value
        // libphonenumber knows the United Kingdom by its ISO region code "GB"
        val countryCode = if(info?.countryCode=="UK") "GB" else info?.countryCode
        try {
            // For example, with country code "ES", the input "612 34 56 78" parses to a Spanish
            // number that is formatted as "+34612345678".
            val numberProto = phoneNumberUtil.parse(phoneNumber, countryCode)
            val internationalNumber = phoneNumberUtil.format(numberProto, PhoneNumberUtil.PhoneNumberFormat.E164)
            // The formatted number is stored even when it fails validation, so the form holds the
            // last parsable number whether or not it is valid.
            userDataFormViewModel.setPhoneNumber(internationalNumber)
            isValidPhone = phoneNumberUtil.isValidNumber(numberProto)
            if (isValidPhone) {
                activityPersonalDataPhoneEt.dismissError()
            } else {
                activityPersonalDataBt.setEnabled(false)
                activityPersonalDataPhoneEt.setError(getResString("myseat_register_alert_phonenotvalid"))
            }

        } catch (e: NumberParseException) {
            isValidPhone = false
            activityPersonalDataBt.setEnabled(false)
            activityPersonalDataPhoneEt.setError(getResString("myseat_register_alert_phonenotvalid"))
        }
    }

    private fun goToNextScreen() {
        // The !! cannot fail through the button, because checkButton enables it only for a
        // non-null form.
        updateAccountViewModel.addUserDataForm(userDataFormViewModel.userDataForm.value!!)
        Navigator.openActivity(this, FavoriteDealerActivity::class.java)
    }

    private fun checkButton(userDataForm: UserDataForm?) {
        userDataForm?.let {
            val name = userDataForm.name
            val surname = userDataForm.surname1
            val phoneNumber = userDataForm.phoneNumber
            // All five conditions must hold; for example, the name "Ana" with an empty surname
            // disables the button even if the title and phone are valid.
            if (userDataForm.spinnerData != null && name?.isNotEmpty() == true && surname?.isNotEmpty() == true && !phoneNumber.isNullOrBlank() && isValidPhone) {
                activityPersonalDataBt.setEnabled(true)
            } else {
                activityPersonalDataBt.setEnabled(false)
            }
        } ?: activityPersonalDataBt.setEnabled(false)
    }

    /**
     * Retry only closes the error dialog and starts no reload.
     */
    override fun onClickRetry(isCancelProcess: Boolean) {
        dismissDialogIfExists()
    }

    override fun getLoader(): View = findViewById(R.id.loading)
}
