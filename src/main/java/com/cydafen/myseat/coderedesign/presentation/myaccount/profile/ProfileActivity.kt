/*
 * Shows the user's profile. Fields are titled from string keys, then filled with name, surname,
 * email and phone from the view model's user entity, and an avatar bitmap is loaded beside them.
 * Each resume shows the loader and asks the view model to load user info, passing whether the
 * network is available. Painting a non-null user entity then requests the profile image, and the
 * loader is hidden here only when the avatar observer fires. Clicks call the tracking extensions
 * before opening image editing or the portal URI.
 */
package com.cydafen.myseat.coderedesign.presentation.myaccount.profile

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.presentation.component.InlineDescriptionComponent
import com.cydafen.myseat.coderedesign.presentation.component.SeatButtonOrange
import com.cydafen.myseat.coderedesign.presentation.extensions.applyHtmlFormat
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.extensions.observe
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.myaccount.MyAccountViewModel
import com.cydafen.myseat.coderedesign.presentation.navigation.Navigator
import com.cydafen.myseat.coderedesign.presentation.utils.ApplicationUtils
import com.cydafen.myseat.database.entities.UserEntity
import com.cydafen.myseat.oldcode.ui.components.SeatTextView
import com.cydafen.myseat.oldcode.ui.view.roundedImageView.RoundedImageView

import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

/**
 * Stateful Activity expert in Profile
 * Main entry point to the Profile
 */
class ProfileActivity : GeneralActivity() {

    /**
     * View model instance
     */
    private val myAccountViewModel: MyAccountViewModel by viewModel()

    val applicationUtils: ApplicationUtils by inject()

    private var isAvatarNull = true


    companion object {

        /**
         * Makes the intent to launch the Profile Activity
         * @return Intent
         */
        fun makeIntent(context: Context): Intent {
            // Carries no extras, because the screen gets all its data from the view model.
            return Intent(context, ProfileActivity::class.java)
        }
    }

    /**
     * Only titles and static texts are set here; values come later from paintUserInformation. The
     * portal access text is passed through applyHtmlFormat so its markup renders.
     */
    override fun initResources() {
        findViewById<InlineDescriptionComponent>(R.id.manageProfileNameID).setTitleText(
            this.getResString("myseat_registerpd_text_name")
        )
        findViewById<InlineDescriptionComponent>(R.id.manageProfileSurnameID).setTitleText(
            this.getResString("myseat_registerpd_text_surname")
        )
        findViewById<InlineDescriptionComponent>(R.id.manageProfileEmailID).setTitleText(
            this.getResString("myseat_involvedperson_hint_email")
        )
        findViewById<InlineDescriptionComponent>(R.id.manageProfilePhoneID).setTitleText(
            this.getResString("myseat_register_input_phone")
        )
        findViewById<SeatTextView>(R.id.manageProfileAccessTV).text =
            this.getResString("myseat_newci_accountmyprofile_text_seatidportal").applyHtmlFormat()
        findViewById<SeatButtonOrange>(R.id.manageProfileSeatIdPortalBtn).text =
            this.getResString("myseat_editprofile_text_description2")
    }

    override fun onResume() {
        super.onResume()
        // This loader is dismissed in the avatar observer, so it stays up until the avatar
        // LiveData emits, whether the value is null or not.
        showLoadingDialog()
        myAccountViewModel.loadUserInfo(applicationUtils.isNetworkAvailable())
    }


    override fun observeData() {
        super.observeData()
        // A null entity is ignored, so the fields keep whatever they showed before.
        observe(myAccountViewModel.userEntity) { userEntity ->
            if (userEntity != null) paintUserInformation(userEntity)
        }
        observe(myAccountViewModel.userAvatar) { userAvatar ->
            if (userAvatar != null) {
                findViewById<RoundedImageView>(R.id.manageProfileUserIV).setImageBitmap(userAvatar)
            }
            // This runs for both null and non-null bitmaps, so a missing avatar still ends the
            // loading state.
            isAvatarNull = userAvatar == null
            hideLoadingDialog()
        }
    }

    private fun paintUserInformation(userEntity: UserEntity) {
        // The image is requested from here, after a user entity arrives, rather than from
        // onResume.
        myAccountViewModel.getProfileImage()
        // A blank or null field is skipped, leaving the layout's previous text instead of clearing
        // it.
        if (!userEntity.name1.isNullOrBlank()) findViewById<InlineDescriptionComponent>(R.id.manageProfileNameID).setDescText(userEntity.name1)
        if (!userEntity.surname1.isNullOrBlank()) findViewById<InlineDescriptionComponent>(R.id.manageProfileSurnameID).setDescText(userEntity.surname1)
        // Builds the full surname from both fields rather than from the text currently shown. For
        // example, "Garcia" plus "Lopez" gives "Garcia Lopez".
        if (!userEntity.surname2.isNullOrBlank()) {
            // If surname1 is null and surname2 is "Lopez", the template gives " Lopez" and trim()
            // turns it into "Lopez".
            findViewById<InlineDescriptionComponent>(R.id.manageProfileSurnameID).setDescText(
                "${userEntity.surname1.orEmpty()} ${userEntity.surname2}".trim()
            )
        }
        if (!userEntity.email.address.isNullOrBlank()) findViewById<InlineDescriptionComponent>(R.id.manageProfileEmailID).setDescText(userEntity.email.address)
        if (!userEntity.phone.number.isNullOrBlank()) findViewById<InlineDescriptionComponent>(R.id.manageProfilePhoneID).setDescText(userEntity.phone.number)
    }

    override fun onClickImplementation() {
        super.onClickImplementation()
        // The edit icon and the avatar open the same screen, but only the icon sends a tracking
        // event.
        findViewById<RoundedImageView>(R.id.manageProfileEditUserIV).setOnClickListener {
            trackEventEditProfilePhoto()
            Navigator.openActivity(this, EditProfileImageActivity::class.java)
        }
        findViewById<RoundedImageView>(R.id.manageProfileUserIV).setOnClickListener {
            Navigator.openActivity(this, EditProfileImageActivity::class.java)
        }
        findViewById<SeatButtonOrange>(R.id.manageProfileSeatIdPortalBtn).setOnClickListener {
            // No argument is passed here, so the event always reports "photoProfile" as "false".
            trackEventSeatIdPortal()
            openSeatId()
        }
    }

    private fun openSeatId() {
        // The URI string comes from the view model and is opened with ACTION_VIEW by any app that
        // can view it.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(myAccountViewModel.getIdPortalUri()))
        startActivity(intent)
    }

    override fun setToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        findViewById<TextView>(R.id.toolbarDefaultTitle).text =
            this.getResString("myseat_newci_accountmyprofile_header_profile")
        // The !! relies on setSupportActionBar having just been given the layout toolbar.
        with(supportActionBar!!) {
            // The platform title is hidden because toolbarDefaultTitle shows the header text
            // instead. The up arrow is kept.
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(false)
        }
        // The menu is inflated straight onto the toolbar view and not through the options-menu
        // callback.
        findViewById<Toolbar>(R.id.toolbar).inflateMenu(R.menu.menu_maintenance_help)
    }

    /**
     * Returning null supplies no screen name to the base class.
     */
    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? = null

    override fun getLoader(): View = findViewById<View>(R.id.loading)

    override fun getLayoutId(): Int = R.layout.activity_manage_profile

}
