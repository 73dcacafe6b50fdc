/*
 * Reports whether location is available, counting it as on when either the GPS or the network
 * provider is enabled. isLocationActive first asks the Koin-injected PermissionUtils whether
 * location permission is granted and returns false without it, while isLocationEnabledInSettings
 * checks only the providers. In both methods, an exception from a provider query is caught and
 * treated as that provider being off.
 */
package com.cydafen.myseat.oldcode.utils;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import androidx.fragment.app.Fragment;

import com.cydafen.myseat.coderedesign.presentation.utils.PermissionUtils;

import kotlin.Lazy;

import org.koin.java.standalone.KoinJavaComponent;

public class LocationUtils {
	private static final String TAG = LocationUtils.class.getSimpleName();
	private static final int REQUEST_LOCATION = 0;

	/**
	 * Resolved from Koin the first time getValue is called, not when the class loads.
	 */
	private static Lazy<PermissionUtils> permissionUtils = KoinJavaComponent.inject(PermissionUtils.class);

	public static boolean isLocationActive(final Activity activity, final Fragment fragment) {
		// Without the permission, the method returns false without querying LocationManager.
		if(permissionUtils.getValue().isLocationPermissionGranted(activity)) {
			LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
			boolean isGPSEnabled = false, isNetworkEnabled = false;
			try {
				isGPSEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
			}
			catch (Exception ex) {
				Log.d(TAG, ex.getMessage());
			}

			try {
				isNetworkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
			}
			catch (Exception ex) {
				Log.d(TAG, ex.getMessage());
			}

			// Either provider being enabled is enough to return true.
			return isGPSEnabled || isNetworkEnabled;
		}
		else return false;
	}

	public static boolean isLocationEnabledInSettings(final Context context) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		boolean gps_enabled = false;
		boolean network_enabled = false;

		try {
			// Exceptions are swallowed without logging, and that provider then counts as disabled.
			gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		}
		catch (Exception ex) {
		}

		try {
			network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		}
		catch (Exception ex) {
		}

		return gps_enabled || network_enabled;
	}

}
