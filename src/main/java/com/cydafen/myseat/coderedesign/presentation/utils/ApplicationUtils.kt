/*
 * Groups device and app checks: connectivity, Bluetooth, running services, foreground state, the
 * soft keyboard and the scope field of the current access token. It also starts and stops
 * DataPlugService, and both paths depend on a country feature flag and a stored registration flag.
 * Starting additionally needs a paired favourite vehicle and Bluetooth switched on. Stopping first
 * disconnects the dongle helper and then signals the service only if it is already running.
 */
package com.cydafen.myseat.coderedesign.presentation.utils

import android.app.Activity
import android.app.ActivityManager
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build
import android.util.Base64
import android.view.inputmethod.InputMethodManager

import com.cydafen.myseat.coderedesign.domain.helpers.dongle.DatLibraryHelper
import com.cydafen.myseat.coderedesign.presentation.service.DataPlugService
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager
import com.cydafen.myseat.oldcode.controller.VehiclesManager
import com.cydafen.myseat.oldcode.utils.FeaturesByCountryUtils
import com.cydafen.myseat.oldcode.utils.Log
import com.cydafen.myseat.services.utils.GroupIdUtils

import java.nio.charset.Charset

import org.json.JSONObject

class ApplicationUtils(var context: Context,
                       private val datLibraryHelper: DatLibraryHelper){

    /**
     * Keys for reading scopes from the token: the payload field name, a scope value and the
     * separator between token segments.
     */
    companion object {
        val DECODE_TOKEN_SCOPE_VALUE = "scp"
        val DECODE_TOKEN_SCOPE_WARNING_LIGHTS = "warning_lights"
        val DECODE_TOKEN_SCOPE_DELIMITER = "."
    }

    /**
     * activeNetworkInfo is null when there is no default network; that case counts as unavailable,
     * as does a network that exists but is not connected.
     */
    fun isNetworkAvailable(): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }

    /**
     * Check service status
     * @param serviceClass Service to check
     * @returns
     * True if service is running
     */
    fun isMyServiceRunning(serviceClass: Class<*>): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Compares the fully qualified class name against every running service the system
        // reports, so a match by name alone returns true.
        for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }

    /**
     * Check if device bluetooth is enabled
     * @returns
     * True if bluetooth is enablded
     */
    fun isBluetoothEnabled(): Boolean {
        // getDefaultAdapter returns null on devices without Bluetooth, which is treated the same
        // as Bluetooth switched off.
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (bluetoothAdapter == null) {
            return false
        } else {
            if (!bluetoothAdapter.isEnabled) {
                return false
            } else {
                return true
            }
        }
    }

    /**
     * A service that is not yet running gets ACTION_SERVICE_START and a running one gets
     * ACTION_SERVICE_RESET; onlySubscribeToAlerts travels as an extra in both cases. If any check
     * fails, no intent is sent.
     */
    fun startDongleService(onlySubscribeToAlerts: Boolean = false) {
        val valueInt = VehiclesManager.isFavVehiclePaired()
        if(valueInt && bluetoothIsEnable()) {
            val dongleIntent = Intent(context, DataPlugService::class.java)
            dongleIntent.putExtra(DataPlugService.EXTRA_ONLY_SUBSCRIPTION_ALERTS,
                onlySubscribeToAlerts)
            if (FeaturesByCountryUtils.checkFeature("func_dongle") &&
                !SharedPreferencesManager.getBooleanValue("MY_SEAT_CAR_REGISTRATION", false)) {
                dongleIntent.setAction(if (!isMyServiceRunning(DataPlugService::class.java)) "ACTION_SERVICE_START" else "ACTION_SERVICE_RESET")
                // From Android O, startForegroundService is the way to start a service while the
                // app may be in the background, and the started service must then call
                // startForeground promptly.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(dongleIntent)
                } else {
                    context.startService(dongleIntent)
                }
            }
        }
    }

    /**
     * The helper is disconnected before the stop action is sent, and the disconnect happens even
     * when launchDPServiceWithAction ends up sending nothing.
     */
    fun stopDongleService() {
        datLibraryHelper.disconnect()
        launchDPServiceWithAction("ACTION_SERVICE_STOP")
    }

    private fun launchDPServiceWithAction(action: String) {
        if (FeaturesByCountryUtils.checkFeature("func_dongle") &&
            !SharedPreferencesManager.getBooleanValue("MY_SEAT_CAR_REGISTRATION", false)) {
            // Only a running service receives the action, so sending ACTION_SERVICE_STOP never
            // creates a new service instance just to stop it.
            if (isMyServiceRunning(DataPlugService::class.java)) {
                val dongleIntent = Intent(
                    context,
                    DataPlugService::class.java
                )
                dongleIntent.action = action
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(dongleIntent)
                } else context.startService(dongleIntent)
            }
        }
    }

    /**
     * Check if device bluetooth is enabled
     * @returns
     * True if bluetooth is enablded
     */
    private fun bluetoothIsEnable(): Boolean {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (bluetoothAdapter != null) {
            return bluetoothAdapter.isEnabled
        }
        return false

    }

    /**
     * Check if app is in background
     * @returns
     * True if app is in background
     */
    fun isInBackground(): Boolean {
        // getMyMemoryState fills the passed object with this process's state. Any importance other
        // than IMPORTANCE_FOREGROUND, including visible but not focused, is reported as
        // background.
        val appProcessInfo = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(appProcessInfo)
        return appProcessInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    }

    fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // Check if no view has focus:
        val currentFocusedView = activity.getCurrentFocus()
        // With no focused view there is no window token to pass, so the keyboard is left as it is.
        currentFocusedView?.let {
            imm.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0)
        }
    }

    /**
     * Returns the token's "scp" value as a string by taking the middle segment of a
     * header.payload.signature token, decoding it as URL-safe Base64 and parsing it as JSON. An
     * empty string comes back when there is no valid token, when the payload has no "scp" field,
     * or when the JSON cannot be parsed. Parse errors are logged, not thrown.
     */
    fun decodeTokenScopes():String {
        if(GroupIdUtils.getInstance().getValidToken() != null && GroupIdUtils.getInstance().getValidToken().toString().length > 0) {
                //Get the valid token split into its parts
                val valIdToken = GroupIdUtils.getInstance().getValidToken().toString().split(DECODE_TOKEN_SCOPE_DELIMITER)
                //Decode the token payload
                val dataToken = Base64.decode(valIdToken[1], Base64.URL_SAFE)
                val SCP = String(dataToken, Charset.defaultCharset())
                try {
                    val jsonToken = JSONObject(SCP)
                    if (jsonToken.has(DECODE_TOKEN_SCOPE_VALUE)) {
                        val strScp: String = jsonToken.getString(DECODE_TOKEN_SCOPE_VALUE)
                        return strScp
                    }
                } catch (e: Exception) {
                    Log.d("ERROR", "JSON " + e.message)
                }
        }
        return ""
    }
}
