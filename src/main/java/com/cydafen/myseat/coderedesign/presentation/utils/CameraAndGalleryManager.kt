/*
 * Lets a fragment obtain a photo, either from a camera app or from the system document picker, and
 * reports back only through request codes and a listener. The dialog routes to openCamera or
 * loadPhotoFromGallery. Each of those first asks PermissionUtils whether a storage permission must
 * still be requested, and stops there if it must, so the caller has to retry after the permission
 * result. On the camera path a temp JPEG file is created, and its Uri goes to the listener before
 * the capture activity starts. Results arrive in the hosting activity under the companion's
 * request codes.
 */
package com.cydafen.myseat.coderedesign.presentation.utils

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast

import com.cydafen.myseat.coderedesign.presentation.general.GeneralFragment
import com.cydafen.myseat.oldcode.utils.ApplicationUtils
import com.cydafen.myseat.oldcode.utils.TimestampUtils
import com.cydafen.myseat.services.ServicesManager

import java.io.File
import java.io.IOException

import net.norlanex.localresmanager.ResourceManager

class CameraAndGalleryManager(var context: Context, val permissionUtils: PermissionUtils) {

    /**
     * Shows a two-item list dialog. The tapped entry is identified by comparing its text with the
     * same resource strings looked up again, so both lookups must return equal text for either
     * branch to run.
     */
    fun showOptionsTakePhotoOrOpenGallery(fragment: GeneralFragment, onCameraLaunchedListener: OnCameraLaunchListener) {
        val items = arrayOf<CharSequence>(
                ResourceManager.getInstance(context)
                        .getText("myseat_generic_alert_gallery_takephoto"),
                ResourceManager.getInstance(context)
                        .getText("myseat_generic_alert_gallery_choosefromlibrary"))
        val builder = AlertDialog.Builder(fragment.activity)
        builder.setItems(items) { dialog, i ->
            if (items[i] == ResourceManager.getInstance(ServicesManager.getContext()).getText("myseat_generic_alert_gallery_takephoto")) {
                openCamera(fragment, onCameraLaunchedListener)
            } else if (items[i] == ResourceManager.getInstance(ServicesManager.getContext())
                            .getText("myseat_generic_alert_gallery_choosefromlibrary")) {
                loadPhotoFromGallery(fragment)
            }
        }
        builder.show()
    }

/*
Loads the camera's application and if camera storage permission isn't granted requests it
You must handle #onRequestPermissionsResult from callback
 */

    fun openCamera(fragment: GeneralFragment, onCameraLaunchedListener: OnCameraLaunchListener) {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // If no app can handle image capture, the listener gets onCameraNotFound and no permission
        // is requested.
        if (takePictureIntent.resolveActivity(context.packageManager) != null) {
            if (!permissionUtils.isPermissionRequestNeeded(fragment.activity!!, fragment, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_PERMISSION_CAPTURE)) {
                val imageUri = createFileForCamera()
                // If the file could not be created, nothing is started and the listener is not
                // called at all.
                if (imageUri != null) {
                    // The listener gets the Uri before launch because the capture app writes the
                    // photo to EXTRA_OUTPUT, so the caller must keep this Uri to find the image
                    // when REQUEST_IMAGE_CAPTURE returns.
                    onCameraLaunchedListener.onCameraLaunched(imageUri)
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                    fragment.activity?.startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE)
                }
            }
        } else {
            onCameraLaunchedListener.onCameraNotFound()
        }
    }
/*
Opens the system document picker for images, requesting the read storage permission first if needed.
Shows a warning when no picker is available.
 */

    fun loadPhotoFromGallery(fragment: GeneralFragment) {
        if (!permissionUtils.isPermissionRequestNeeded(fragment.activity!!, fragment, Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_PERMISSION_GALLERY)) {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = Companion.IMAGE_TYPE
            if (intent.resolveActivity(fragment.activity!!.packageManager) != null) {
                // Started from the activity rather than the fragment, so REQUEST_PICK_GALLERY
                // arrives in the activity's onActivityResult.
                fragment.activity!!.startActivityForResult(
                        intent,
                        REQUEST_PICK_GALLERY
                )
            } else {
                Toast.makeText(
                        this.context,
                        "Gallery not available",
                        Toast.LENGTH_LONG
                ).show()
            }
        }

    }

    /**
     * Creates an empty file in the app's external Pictures directory, named JPEG_ plus a
     * yyyyMMddHHmmss timestamp, with random characters added by createTempFile before .jpg. It
     * returns the Uri from ApplicationUtils.getPath; any IOException is printed and yields null.
     */
    private fun createFileForCamera(): Uri? {
        val timeStamp = TimestampUtils.getTimeFormat("yyyyMMddHHmmss", System.currentTimeMillis())
        val imageFileName = PREFIX_JPEG + timeStamp
        val storageDir = ServicesManager.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        var image: File?
        try {
            image = File.createTempFile(
                    imageFileName,
                    /* prefix */
                    IMAGE_EXTENSION,
                    /* suffix */
                    storageDir
                /* directory */
            )
            return ApplicationUtils.getPath(context, image)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    interface OnCameraLaunchListener {
        fun onCameraLaunched(photoUri: Uri?)

        fun onCameraNotFound()
    }

    companion object {
        /**
         * The host compares these codes in onActivityResult and onRequestPermissionsResult to tell
         * the four flows apart.
         */
        const val REQUEST_IMAGE_CAPTURE = 1220
        const val REQUEST_PERMISSION_CAPTURE = 1222
        const val REQUEST_PICK_GALLERY = 1219
        const val REQUEST_PERMISSION_GALLERY = 1221
        private const val PREFIX_JPEG = "JPEG_"
        private const val IMAGE_TYPE = "image/*"
        private const val IMAGE_EXTENSION = ".jpg"
    }
}
