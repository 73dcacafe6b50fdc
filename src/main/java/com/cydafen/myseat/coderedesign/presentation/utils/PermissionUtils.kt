package com.cydafen.myseat.coderedesign.presentation.utils

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.VisibleForTesting
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageShPrefInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.storage.shared.SaveBooleanInSharedPrefInteractor
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalFlowEnum
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalParentActivity
import com.cydafen.myseat.oldcode.utils.FeaturesByCountryUtils
import com.cydafen.myseat.oldcode.utils.Log

/**
 * Checks and requests location, Bluetooth and other runtime permissions. The interactor stores the
 * location never-asked flag.
 */
class PermissionUtils(private val saveBooleanInSharedPrefInteractor: SaveBooleanInSharedPrefInteractor) {

    companion object {
        const val MY_PERMISSIONS_REQUEST_LOCATION = 1
        const val ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION
        const val ACCESS_BACKGROUND_LOCATION = "android.permission.ACCESS_BACKGROUND_LOCATION"

        const val BLUETOOTH_PERMISSION = Manifest.permission.BLUETOOTH_SCAN
        const val BLUETOOTH_PERMISSION_CONNECT = Manifest.permission.BLUETOOTH_CONNECT
        const val REQUEST_BLUETOOTH_PERMISSIONS_CODE = 461
        const val REQUEST_GROUP_CALENDAR = 1500
        const val REQUEST_GROUP_CAMERA = 1501
        const val REQUEST_GROUP_CONTACTS = 1502
        const val REQUEST_GROUP_LOCATION = 1503
        const val REQUEST_GROUP_MICROPHONE = 1504
        const val REQUEST_GROUP_PHONE = 1505
        const val REQUEST_GROUP_SENSORS = 1506
        const val REQUEST_GROUP_SMS = 1507
        const val REQUEST_GROUP_STORAGE = 1508
    }

    /**
     * Checks whether location permission is granted.
     * @param context the context.
     * @return if location permission is granted.
     */
    fun isLocationPermissionGranted(context: Context): Boolean {
        // Both foreground-only and background grants count as granted.
        return when(checkLocationPermissionStatus(context)) {
            PermissionResult.ALWAYS_ALLOW,
            PermissionResult.WHILE_USING -> true
            else -> false
        }
    }

    /**
     * Function to show dialog PermissionLocationDialog when asking for permission for the first time
     * @param activity the activity from which ask for permission
     */
    fun callLocationDialogPermissions(activity: Activity) {
        // As we will ask for permission, set MYSEAT_LOCATION_NEVER_ASKED to false
        saveBooleanInSharedPrefInteractor.doAction("MYSEAT_LOCATION_NEVER_ASKED", false, object :
            GeneralStorageShPrefInteractor.ErrorListenerGeneralStorage {
            override fun onErrorSaving() {
                Log.d("SaveBooleanInSharedPrefInteractor",
                    "MYSEAT_LOCATION_NEVER_ASKED to true Not saved correctly")
            }
        })
        // The request goes out even if saving the flag failed. Both location permissions are asked
        // in one call, and their results come back under MY_PERMISSIONS_REQUEST_LOCATION.
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(ACCESS_FINE_LOCATION, ACCESS_BACKGROUND_LOCATION),
            MY_PERMISSIONS_REQUEST_LOCATION
        )
    }

    /**
     * Function to show dialog PermissionLocationSettingsDialog when user denies access permanently.
     * @param activity the activity from which ask for permission
     */
    fun callGoToSettingsDialogPermissions(activity: Activity, contentSection: String) {
        // Opens the go-to-settings modal flow. contentSection is passed through unchanged in the
        // intent.
        activity.startActivity(
            ModalParentActivity.makeIntentWithContentSection(
                activity,
                ModalFlowEnum.FLOW_PERMISSIONS_GO_TO_SETTINGS,
                contentSection
            )
        )
    }

    /**
     * Receives the result of the location permissions request.
     * Sends the result to the provided listener using the specific function for each permissions result.
     * @param activity the activity from which ask for permission.
     * @param requestCode the code for the request handled by this callback.
     * @param grantResults the result of the permission request
     * @param listener the listener to share the result of the request.
     */
    fun onLocationRequestPermissionsResult(
        activity: Activity,
        requestCode: Int,
        grantResults: IntArray,
        listener: PermissionListener
    ) {
        // Another request code, or an empty result array, is reported as a rejection with
        // willAskAgain left at its default of true.
        if (requestCode == MY_PERMISSIONS_REQUEST_LOCATION && grantResults.isNotEmpty()) {
            val isAndroid10 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            // grantResults follows the order of the request array: index 0 is fine location, index
            // 1 is background.
            val permissionResult = processLocationPermissionStatus(
                foregroundAndBackgroundPermissions = Pair(grantResults[0], grantResults[1]),
                isAndroid10 = isAndroid10
            )
            // The rationale flags are read after the result arrives. A denial with both flags
            // false means the system will not prompt again.
            val askAgain = willAskAgain(
                foregroundAndBackgroundRationale = getForegroundAndBackgroundRationale(activity),
                isAndroid10 = isAndroid10
            )
            // ERROR is reported the same way as DENY.
            when(permissionResult) {
                PermissionResult.WHILE_USING -> listener.onPermissionLocationAcceptedInForeground(askAgain)
                PermissionResult.ALWAYS_ALLOW -> listener.onPermissionLocationAccepted(askAgain)
                PermissionResult.DENY,
                PermissionResult.ERROR -> listener.onPermissionLocationRejected(askAgain)
            }
        } else {
            listener.onPermissionLocationRejected()
        }
    }


    /**
     * Function that remove the filter to show or not Data Plug Module in app. If data plugs network
     * is available in user country it will be showed in the app
     */
    fun isDataPlugAvailableForUserCountry(): Boolean {
        // Availability depends only on the country feature key "func_dongle".
        return FeaturesByCountryUtils.checkFeature("func_dongle")
    }

    /**
     * Returns true when a request was started, so the caller should wait for the result callback.
     * When a fragment is given, the request goes through it, so the result is delivered to that
     * fragment.
     */
    fun isPermissionRequestNeeded(
        activity: Activity,
        fragment: Fragment?,
        permission: String,
        requestCode: Int
    ): Boolean {
        var permissionRequestNeeded = false
        // Below API 23, permissions are granted at install, so no request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasThisPermission(activity, permission)) {
            val permissions = arrayOf(permission)
            if (fragment == null)
                activity.requestPermissions(permissions, requestCode)
            else
                fragment.requestPermissions(permissions, requestCode)
            permissionRequestNeeded = true
        }
        return permissionRequestNeeded
    }

    /**
     * Verify if passed permission is granted or not
     *
     * @param [context] the context
     * @param [permission] code as String of the permission to check
     * @return if permission passed has been granted or not
     */
    fun hasThisPermission(context: Context, permission: String): Boolean {
        return when (permission) {
            // Either location permission counts as held when foreground access alone is granted.
            ACCESS_FINE_LOCATION, ACCESS_BACKGROUND_LOCATION -> isLocationPermissionGranted(context)
            else -> {
                // Below API 23, every permission counts as granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(
                        context, permission
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    return false
                }
                return true
            }
        }
    }

    fun bluetoothIsEnable(): Boolean {
        // The adapter is null on devices without Bluetooth, which is reported as not enabled.
        val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled
    }

    /**
     * Comprueba si en caso de que se pida de nuevo se mostrará el diálogo de solicitar permisos
     * @param activity a referencia a la actividad que pide el permiso
     */
    /**
     * Checks if in case permissions are requested again the permission rationale will be displayed.
     * @param activity a reference to the activity asking permission.
     * @return Pair<foreground permission rationale, background permission rationale> if permissions
     * does not require background permission or the background permission is not requested, the
     * backgroundPermissionRationale must be ignored.
     */
    @VisibleForTesting
    internal fun getForegroundAndBackgroundRationale(activity: Activity): Pair<Boolean, Boolean> =
        Pair(
            activity.shouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION),
            activity.shouldShowRequestPermissionRationale(ACCESS_BACKGROUND_LOCATION)
        )

    /**
     * Checks current geolocation permission status
     * @param context the context
     * @return the permission result, foreground and background.
     */
    fun checkLocationPermissionStatus(
        context: Context,
        isAndroid10: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    ): PermissionResult {
        // checkSelfPermission returns PERMISSION_GRANTED or PERMISSION_DENIED.
        val foregroundPermission = ContextCompat.checkSelfPermission(
            context, ACCESS_FINE_LOCATION
        )
        val backgroundPermission = ContextCompat.checkSelfPermission(
            context, ACCESS_BACKGROUND_LOCATION
        )
        return processLocationPermissionStatus(
            foregroundAndBackgroundPermissions = Pair(foregroundPermission, backgroundPermission),
            isAndroid10 = isAndroid10
        )
    }

    /**
     * Process current permission cases.
     * @param foregroundAndBackgroundPermissions values of foreground and backgroundPermission
     * @param isAndroid10 if api level is 10 or greater.
     * @return the permission result.
     */
    @VisibleForTesting
    fun processLocationPermissionStatus(
        foregroundAndBackgroundPermissions: Pair<Int, Int>,
        isAndroid10: Boolean
    ): PermissionResult =
        if (isAndroid10) {
            // From Android 10, background access is separate. Foreground only gives WHILE_USING,
            // both give ALWAYS_ALLOW, and background without foreground gives DENY.
            when {
                foregroundAndBackgroundPermissions.first == PackageManager.PERMISSION_GRANTED &&
                        foregroundAndBackgroundPermissions.second == PackageManager.PERMISSION_DENIED -> PermissionResult.WHILE_USING
                foregroundAndBackgroundPermissions.first == PackageManager.PERMISSION_GRANTED &&
                        foregroundAndBackgroundPermissions.second == PackageManager.PERMISSION_GRANTED -> PermissionResult.ALWAYS_ALLOW
                else -> PermissionResult.DENY
            }
        } else {
            // Before Android 10, background access comes with foreground access, so the background
            // value is ignored.
            if (foregroundAndBackgroundPermissions.first == PackageManager.PERMISSION_GRANTED) {
                PermissionResult.ALWAYS_ALLOW
            } else {
                PermissionResult.DENY
            }
        }

    /**
     *
     * @param foregroundAndBackgroundRationale Pair<foreground rationale, background rationale>
     * @param isAndroid10 if api level is 10 or greater
     * @return if the system will ask again. In some cases, the system replies doesn't ask again when
     * it should be. In that case, we have to handled in an adequate way.
     */
    @VisibleForTesting
    fun willAskAgain(
        foregroundAndBackgroundRationale: Pair<Boolean, Boolean>,
        isAndroid10: Boolean
    ) = if (isAndroid10) {
        // From Android 10, a rationale for either permission means the prompt can be shown again.
        foregroundAndBackgroundRationale.first || foregroundAndBackgroundRationale.second
    } else {
        foregroundAndBackgroundRationale.first
    }


    /**
     * Outcomes of a location request. willAskAgain false means the rationale flags were false, so
     * a new request may not show a prompt.
     */
    interface PermissionListener {
        /**
         * Callback when permission ACCESS FINE LOCATION has been accepted
         */
        fun onPermissionLocationAccepted(willAskAgain: Boolean = true)

        /**
         * Callback when permission ACCESS FINE LOCATION has been rejected
         */
        fun onPermissionLocationRejected(willAskAgain: Boolean = true)

        /**
         * Callback when foreground permission has been updated.
         */
        fun onPermissionLocationAcceptedInForeground(willAskAgain: Boolean = true)
    }

}
