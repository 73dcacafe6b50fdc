/*
 * Shows the user's current profile image and lets them replace it with a gallery picture or delete
 * it. An image is chosen with ACTION_GET_CONTENT, cropped into a file whose Uri is kept in
 * mSelectedUri, then Base64-encoded and sent through MyAccountViewModel. Upload or delete results
 * reach the screen as LiveData: avatarUpdated reloads the user info, the userEntity observer then
 * fetches the image again, and userAvatar redraws it. When offline, isSavingImage records which
 * action the no-connection dialog's retry must repeat.
 */
package com.cydafen.myseat.coderedesign.presentation.myaccount.profile

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.SeatError
import com.cydafen.myseat.coderedesign.presentation.component.SeatButtonCircle
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.extensions.observe
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity
import com.cydafen.myseat.coderedesign.presentation.myaccount.MyAccountViewModel
import com.cydafen.myseat.coderedesign.presentation.utils.ApplicationUtils
import com.cydafen.myseat.coderedesign.presentation.utils.ImageUtils
import com.cydafen.myseat.coderedesign.presentation.utils.PermissionUtils
import com.cydafen.myseat.database.entities.UserEntity
import com.cydafen.myseat.oldcode.controller.UserProfileManager
import com.cydafen.myseat.oldcode.utils.CameraAndGalleryUtils
import com.cydafen.myseat.oldcode.utils.ImageLoaderUtils

import java.io.FileNotFoundException

import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

class EditProfileImageActivity : GeneralActivity(), GeneralActivity.NoConnectionDialogListener {


    private val myAccountViewModel: MyAccountViewModel by viewModel()

    private val applicationUtils: ApplicationUtils by inject()
    private val imageUtils: ImageUtils by inject()
    private val permissionUtils: PermissionUtils by inject()

    override fun getLayoutId(): Int {
        return R.layout.activity_edit_profile_image
    }

    override fun getLoader(): View? {
        return findViewById(R.id.loading)
    }

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? {
        return null
    }

    override fun initResources() {
        // The custom toolbar TextView carries the title, which is why setToolbar hides the action
        // bar's own title.
        findViewById<TextView>(R.id.toolbarDefaultTitle).text = getResString("myseat_newci_accountmyprofile_header_profileimage")
        findViewById<TextView>(R.id.editProfileImageDescriptionTV).text = getResString("myseat_newci_accountmyprofile_profileimage_text")

        // Starts the first fetch; the result arrives through the userAvatar observer, which also
        // dismisses the loader.
        myAccountViewModel.getProfileImage()
    }

    override fun onActivityResult(reqCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(reqCode, resultCode, data)

        // Cancelled picks or crops are ignored, so the screen keeps its current image.
        if (resultCode == RESULT_OK) {
            when (reqCode) {
                REQUEST_SELECT_IMAGE_IN_ALBUM -> try {
                    cropSelectedPhoto(data!!.data)
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }
                // The crop screen writes into the file created in cropSelectedPhoto, so saveImage
                // reads mSelectedUri rather than the returned Intent.
                REQUEST_CROP -> saveImage()
            }
        }
    }

    override fun observeData() {
        super.observeData()
        // Any change to the user entity, such as the reload triggered after an upload, leads to a
        // new fetch of the image.
        observe(myAccountViewModel.userEntity) { _: UserEntity? ->
            myAccountViewModel.getProfileImage()
        }
        observe(myAccountViewModel.userAvatar) { bitmap: Bitmap? ->
            hideLoadingDialog()
            loadUserImage(bitmap)
        }
        // Null values are skipped; any non-null value, true or false, hides the loader and reloads
        // the user info.
        observe(myAccountViewModel.avatarUpdated) { updated: Boolean? ->
            if (updated != null) {
                hideLoadingDialog()
                myAccountViewModel.loadUserInfo(applicationUtils.isNetworkAvailable())
            }
        }
        observe(myAccountViewModel.errorMutable) { error: SeatError? ->
            if (error != null) {
                // Only errors with code 1 dismiss the loader here.
                if (error.code == 1) {
                    hideLoadingDialog()
                }
            }
        }
    }

    override fun onClickImplementation() {
        super.onClickImplementation()

        findViewById<SeatButtonCircle>(R.id.editProfileImageSelectBtn).setOnClickListener { openGalleryLogic() }
        findViewById<SeatButtonCircle>(R.id.editProfileImageDeleteImageIV).setOnClickListener {
            if (applicationUtils.isNetworkAvailable()) {
                showLoadingDialog()
                myAccountViewModel.deleteProfileImage()
            } else {
                // Clearing the flag makes onClickRetry repeat the delete rather than the save.
                isSavingImage = false
                showNoConnectionDialog(this)
            }
        }
    }

    /**
     * A null bitmap shows the placeholder and hides the delete button, so deletion is only offered
     * while an image exists.
     */
    private fun loadUserImage(bitmap: Bitmap?) {
        if (bitmap == null) {
            findViewById<ImageView>(R.id.editProfileImageEmptyIV).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.editProfileImageIV).visibility = View.GONE
            findViewById<SeatButtonCircle>(R.id.editProfileImageDeleteImageIV).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.editProfileImageEmptyIV).visibility = View.GONE
            findViewById<ImageView>(R.id.editProfileImageIV).visibility = View.VISIBLE
            findViewById<SeatButtonCircle>(R.id.editProfileImageDeleteImageIV).visibility = View.VISIBLE

            findViewById<ImageView>(R.id.editProfileImageIV).setImageBitmap(bitmap)
        }
    }

    private fun openGalleryLogic() {
        // When this returns true, the gallery is not opened here; a granted request comes back
        // through onRequestPermissionsResult, which calls this method again.
        if (!permissionUtils
                        .isPermissionRequestNeeded(this, null, android.Manifest.permission.READ_EXTERNAL_STORAGE, PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE_FROM_GALLERY)) {
            selectImageInGallery()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only the first result is checked; a denial or an empty result leaves the screen
        // unchanged.
        if (requestCode == PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE_FROM_GALLERY && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openGalleryLogic()
        }
    }

    override fun onClickRetry() {
        // For example, after an offline save, isSavingImage is true, so the retry clears it and
        // runs saveImage again instead of simulating a delete click.
        if(!isSavingImage) {
            findViewById<SeatButtonCircle>(R.id.editProfileImageDeleteImageIV).performClick()
        } else {
            isSavingImage = false
            saveImage()
        }
    }

    override fun setToolbar() {
        super.setToolbar()
        // Installs the layout's Toolbar as the action bar so that onCreateOptionsMenu's menu
        // appears in it.
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_tutorial, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The close item behaves like the back button.
            R.id.itemMenuClose -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun selectImageInGallery() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"

        // If no installed app can handle the request, nothing is launched and nothing is shown.
        if (intent.resolveActivity(packageManager) != null) {
            startActivityForResult(intent, REQUEST_SELECT_IMAGE_IN_ALBUM)
        }
    }

    private fun cropSelectedPhoto(uri: Uri?) {
        if (uri != null) {
            // The new crop target replaces any Uri left from an earlier selection.
            mSelectedUri = CameraAndGalleryUtils.createFileForCrop(this)
            imageUtils.cropImageWithoutPermission(this, uri, mSelectedUri)
        }
    }

    private fun saveImage() {
        showLoadingDialog()

        var imageBase64: String? = null

        // If the cropped file cannot be decoded, imageBase64 stays null and the fallback below
        // applies.
        if (mSelectedUri != null) {
            val scaledBitmap = CameraAndGalleryUtils.decodeImageFromURI(this, mSelectedUri)
            if (scaledBitmap != null) {
                imageBase64 = ImageLoaderUtils.convertBitmapToBase64(scaledBitmap, true)
                // Recycled only after encoding, since the conversion still reads the bitmap's
                // pixels.
                scaledBitmap.recycle()
            }
        }

        if(imageBase64 == null) {
            // Without a new image, the avatar already stored in the user profile is sent again,
            // which may be null.
            val userProfile = UserProfileManager.getUserProfile()
            imageBase64 = userProfile?.avatar
        }

        if (applicationUtils.isNetworkAvailable()) {
            myAccountViewModel.saveImageSelection(imageBase64)
        } else {
            // Records that the save is pending, so onClickRetry calls saveImage again and re-reads
            // the same file.
            isSavingImage = true
            showNoConnectionDialog(this)
        }


    }

    companion object {
        // region: CONSTANTS
        private const val REQUEST_SELECT_IMAGE_IN_ALBUM = 1
        // Request code delivered by the crop screen when it finishes
        private const val REQUEST_CROP = 6709
        private const val PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE_FROM_GALLERY = 1508
        // endregion

        // region: PRIVATE MEMBERS
        private var mSelectedUri: Uri? = null
        /**
         * True while an offline save waits for a retry; false means a retry repeats the delete.
         */
        private var isSavingImage = false
        // endregion
    }

}
