/*
 * Gathers static helpers for the old app layer: measuring screen dimensions, reading package
 * metadata, choosing the backend address, storing user settings, and launching other apps through
 * intents. Each settings method pair reads and writes one SharedPreferencesManager key. The
 * country and language setters also push the value into ServicesManager's session, so stored and
 * live values stay in step only when changes go through those setters. The intent helpers build an
 * intent and hand it to the given Context. The file-sharing helpers route files through getPath so
 * the receiving app gets a URI it can read.
 */
package com.cydafen.myseat.oldcode.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.TypedValue;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.example.security.CryptoUtils;
import com.cydafen.myseat.services.utils.BackendUrlSetting;
import com.cydafen.myseat.BuildConfig;
import com.cydafen.myseat.R;
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity;
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager;
import com.cydafen.myseat.oldcode.controller.UserProfileManager;
import com.cydafen.myseat.oldcode.ui.activity.BaseActivity;
import com.cydafen.myseat.services.ServicesManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.norlanex.localresmanager.ResourceManager;

public class ApplicationUtils {

    private static final String TAG = ApplicationUtils.class.getSimpleName();

    /**
     * Package of the Maps app; openMapActivity checks that it is installed and then targets it
     * explicitly with setPackage.
     */
    private static final String COM_GOOGLE_ANDROID_APPS_MAPS = "com.google.android.apps.maps";

    private static final String YOUTUBE_BASE_URL = "https://www.youtube.com/watch?v=";

    /**
     * Adds the status bar height to the theme's action bar size, in pixels, giving the vertical
     * space above the content area.
     */
    public static int getStatusBarHeight(Activity activity) {
        int statusHeight = 0;
        TypedValue tv = new TypedValue();
        // Stays -1 when the theme does not resolve actionBarSize, so the sum then comes out one
        // pixel below the status bar height alone.
        int actionBarHeight = -1;
        if (activity.getTheme().resolveAttribute(R.attr.actionBarSize, tv, true))
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, activity.getResources().getDisplayMetrics());
        // Looks up the platform's own status_bar_height dimension by name; a non-positive id means
        // it was not found, and the status bar then counts as 0.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusHeight = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return statusHeight + actionBarHeight;
    }

    /**
     * Uses the system display density, not an activity's, and truncates toward zero: with density
     * 2.75, 10 dp gives 27.5 and returns 27.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Any exception during the package lookup leaves version null, so callers must handle a null
     * result.
     */
    public static String getAppVersion(Context context) {
        String version = null;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (Exception e) {
            Log.e(TAG, "Error getting application version", e);
        }
        return version;
    }

    /**
     * Reads the int versionCode field and returns 0 if the package lookup fails.
     */
    public static int getAppVersionCode(Context context) {
        int code = 0;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            code = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "[ERROR]", e);
        }

        return code;
    }

    /**
     * A non-null result from BackendUrlSetting.resolve takes precedence; otherwise the built-in
     * encrypted address is decrypted through CryptoUtils on every call.
     */
    public static String getServerAddress(){
        String local = BackendUrlSetting.resolve("");
        return local != null ? local : CryptoUtils.getInstance().decrypt("897CAdgb+HHOqKzY54sQIeFhkzw3LW1pbWIUd772BJKkg9XTexLFgE/kgy8g/aEvY3zXiZMryx7EddCOZTt9Sg==");
    }

    /**
     * Same override-then-fallback order as getServerAddress, but passes "vcf/" to resolve and has
     * its own encrypted fallback.
     */
    public static String getVcfServerAddress(){
        String local = BackendUrlSetting.resolve("vcf/");
        return local != null ? local : CryptoUtils.getInstance().decrypt("eybG2jfE54WewuUTFO3IlrXm1HsBkuynIGAxWyHSuHGotJpChMHn3WIzeu+1KHZS");
    }

    public static String getAppCountry() {
        return  SharedPreferencesManager.getStringValue("MYSEAT_COUNTRY_CODE");
    }

    /**
     * A null code is ignored entirely, so neither the session nor the stored value changes;
     * otherwise the session is updated before the preference is written.
     */
    public static void setAppCountry(String countryCode) {
        if (countryCode != null) {
            ServicesManager.getSession().setCountry(countryCode);
            SharedPreferencesManager.setStringValue("MYSEAT_COUNTRY_CODE", countryCode);
        }
    }

    public static String getOldCountry() {
        return  SharedPreferencesManager.getStringValue("MYSEAT_OLD_COUNTRY_CODE");
    }

    /**
     * Also ignores null, whereas the favourite VIN, TMA and settings id setters below do no null
     * check and pass any value straight to storage.
     */
    public static void setOldCountry(String countryCode) {
        if (countryCode != null) {
            SharedPreferencesManager.setStringValue("MYSEAT_OLD_COUNTRY_CODE", countryCode);
        }
    }

    public static String getFavouriteVin(){
        return SharedPreferencesManager.getStringValue("MYSEAT_FAVOURITE_VIN");
    }

    public static void setFavouriteVin(String vin){
        SharedPreferencesManager.setStringValue("MYSEAT_FAVOURITE_VIN", vin);
    }
    public static String getFavouriteVehicleTma(){
        return SharedPreferencesManager.getStringValue("CAR_MY_FAVORITE_TMA");
    }

    public static void setFavouriteVehicleTma(String tma){
        SharedPreferencesManager.setStringValue("CAR_MY_FAVORITE_TMA", tma);
    }

    public static String getSettingsId(){
        return SharedPreferencesManager.getStringValue("MYSEAT_SETTINGS_ID");
    }

    public static void setSettingsId(String id){
        SharedPreferencesManager.setStringValue("MYSEAT_SETTINGS_ID", id);
    }

    public static String getAppLanguage() {
        return  SharedPreferencesManager.getStringValue("MYSEAT_LANGUAGE");
    }

    /**
     * With a null argument the stored language is read first, pushed to the session and written
     * back unchanged, which resyncs the session without altering storage.
     */
    public static void setAppLanguage(String lang) {
        String currentLang = SharedPreferencesManager.getStringValue("MYSEAT_LANGUAGE");
        if(lang == null){
            ServicesManager.getSession().setLanguage(currentLang);
            SharedPreferencesManager.setStringValue("MYSEAT_LANGUAGE", currentLang);
        }else{
            ServicesManager.getSession().setLanguage(lang);
            SharedPreferencesManager.setStringValue("MYSEAT_LANGUAGE", lang);
        }
    }

    /**
     * Each notification flag below reads one boolean key with a default of false, so a flag that
     * was never set counts as off.
     */
    public static boolean isNotificationActive(){
        return SharedPreferencesManager.getBooleanValue("MYSEAT_NOTIFICATIONS_ALLOWED", false);
    }

    public static void setAppNotification(boolean activated){
        SharedPreferencesManager.setBooleanValue("MYSEAT_NOTIFICATIONS_ALLOWED",activated);
    }

    public static boolean isUpdatesNotificationActive(){
        return SharedPreferencesManager.getBooleanValue("MYSEAT_UPDATES_NOTIFICATIONS_ALLOWED", false);
    }

    public static void setUpdatesNotification(boolean activated){
        SharedPreferencesManager.setBooleanValue("MYSEAT_UPDATES_NOTIFICATIONS_ALLOWED",activated);
    }

    public static boolean isOffersNotificationActive(){
        return SharedPreferencesManager.getBooleanValue("MYSEAT_OFFERS_NOTIFICATIONS_ALLOWED", false);
    }

    public static void setOffersNotification(boolean activated){
        SharedPreferencesManager.setBooleanValue("MYSEAT_OFFERS_NOTIFICATIONS_ALLOWED",activated);
    }

    public static boolean isExpenseReminderNotificationActive(){
        return SharedPreferencesManager.getBooleanValue("MYSEAT_EXPENSE_REMINDER_ALLOWED", false);
    }

    public static void setExpenseReminderNotification(boolean activated){
        SharedPreferencesManager.setBooleanValue("MYSEAT_EXPENSE_REMINDER_ALLOWED",activated);
    }

    public static boolean isRefuelNotificationActive(){
        return SharedPreferencesManager.getBooleanValue("MYSEAT_REFUEL_ALLOWED", false);
    }

    public static void setRefuelNotification(boolean activated){
        SharedPreferencesManager.setBooleanValue("MYSEAT_REFUEL_ALLOWED",activated);
    }

    public static boolean isCarStatusNotificationActive(){
        return SharedPreferencesManager.getBooleanValue("MYSEAT_CAR_STATUS_NOTIFICATIONS_ALLOWED", false);
    }

    public static void setCarStatusNotification(boolean activated){
        SharedPreferencesManager.setBooleanValue("MYSEAT_CAR_STATUS_NOTIFICATIONS_ALLOWED",activated);
    }

    public static boolean isParkingReminderNotificationActive(){
        return SharedPreferencesManager.getBooleanValue("MYSEAT_PARKING_REMAINDER_NOTIFICATIONS_ALLOWED", false);
    }

    public static void setParkingReminderNotification(boolean activated){
        SharedPreferencesManager.setBooleanValue("MYSEAT_PARKING_REMAINDER_NOTIFICATIONS_ALLOWED",activated);
    }

    public static boolean isNotificationPermissionDialogShown() {
        return SharedPreferencesManager.getBooleanValue("MYSEAT_NOTIFICATION_PERMISSION_DIALOG_SHOWN", false);
    }

    public static void setNotificationPermissionDialogStatus(boolean activated) {
        SharedPreferencesManager.setBooleanValue("MYSEAT_NOTIFICATION_PERMISSION_DIALOG_SHOWN", activated);
    }

    /**
     * True only when there is an active network that reports itself connected; with no active
     * network getActiveNetworkInfo returns null and the result is false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                                                    .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Compares the device locale's country with the stored app country, ignoring case; if the
     * stored value is null, equalsIgnoreCase(null) is false and the method returns true.
     */
    public static boolean isSelectedCountryDifferentFromLocale(Context context) {
        String countryCode   = context.getResources().getConfiguration().locale.getCountry();
        String selectedCode = getAppCountry();
        return !countryCode.equalsIgnoreCase(selectedCode);
    }

    /**
     * Opens the app. If its not installed on the device then go to the Play Store
     *
     * @param context
     * @param packageName - package name
     */
    public static void openAppOrGoToPlayStore(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);

        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + packageName));
        }

        // NEW_TASK lets this start from a non-Activity context such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Goes to the play store app
     *
     * @param context
     * @param packageName
     */
    public static void goToPlayStore(Context context, String packageName) {
        // Unlike openAppOrGoToPlayStore this adds no NEW_TASK flag, so it must be called with an
        // Activity context.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + packageName));
        context.startActivity(intent);
    }

    /**
     * Probes installation by asking for the package info; NameNotFoundException means the package
     * is absent.
     */
    private static boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * A null url does nothing.
     */
    public static void openBrowserActivity(Context context, String url) {
        if (url != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        }
    }

    public static void openEmailActivity(Context context, String url) {
        // The address becomes the scheme-specific part of a mailto URI, so the chooser offers only
        // apps that handle SENDTO with mailto.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", url, null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, null));
        // The push-left transition is applied only for these two activity base classes; any other
        // context keeps the default animation.
        if (context instanceof GeneralActivity) {
            TransitionUtils.animateWithPushLeft((GeneralActivity)context);
        } else if (context instanceof BaseActivity) {
            TransitionUtils.animateWithPushLeft((BaseActivity)context);
        }
    }

    /**
     * Builds a multi-attachment email addressed to the signed-in user's own address, with the HTML
     * body converted by StringUtils.fromHtml.
     */
    public static void openEmailActivityWithAttachedInfo(Context context, String subject, String areaInterest, List<File> files) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // Grants receivers read access to the content URIs from getPath; without it the chosen app
        // could not open FileProvider URIs.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("text/html");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{UserProfileManager.getUserEmail()});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, StringUtils.fromHtml(areaInterest));

        ArrayList<Uri> imageUris = new ArrayList<>();
        // files must be non-null; an empty list sends the intent with an empty stream list.
        for (File f : files) {
            imageUris.add(getPath(context,f));
        }
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,imageUris);

        context.startActivity(Intent.createChooser(intent, null));
    }

    public static void openPhoneActivity(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }

    /**
     * Does nothing when Google Maps is not installed; no other map app is tried.
     */
    public static void openMapActivity(Context context, double latitude, double longitude) {
        if (isAppInstalled(context, COM_GOOGLE_ANDROID_APPS_MAPS)) {
            // The empty-string prefix forces string concatenation, e.g. 41.38 and 2.17 give
            // "geo:41.38,2.17?q=41.38,2.17", which centres the map and drops a pin at that point.
            String coordinates = "" + latitude + "," + longitude;
            Uri gmmIntentUri = Uri.parse("geo:" + coordinates + "?q=" + coordinates);
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.setPackage(COM_GOOGLE_ANDROID_APPS_MAPS);
            context.startActivity(mapIntent);
        }
    }

    public static void openMapActivity(Context context, double latitude, double longitude, String label) {
        if (isAppInstalled(context, COM_GOOGLE_ANDROID_APPS_MAPS)) {
            String coordinates = "" + latitude + "," + longitude;
            // The label is percent-encoded and appended in parentheses after the query
            // coordinates, so spaces or commas in it don't break the URI.
            Uri gmmIntentUri = Uri.parse("geo:" + coordinates + "?q=" + coordinates + "(" + Uri.encode(label) + ")");
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.setPackage(COM_GOOGLE_ANDROID_APPS_MAPS);
            context.startActivity(mapIntent);
        }
    }

    /**
     * Instead of crashing when no app can view PDFs, shows a toast with a localized string from
     * ResourceManager.
     */
    public static void openPdfActivity(Context context, File pdfFile) {
        Uri path = getPath(context, pdfFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(path, "application/pdf");
        // setFlags replaces any earlier flags; read permission is granted because path may be a
        // content URI from FileProvider.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, ResourceManager.getInstance(context)
                                    .getString("myseat_manual_alert_radiopdf_description"),
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }

    public static void openYoutubeActivity(Context context, String video_id) {
        openBrowserActivity(context, YOUTUBE_BASE_URL + video_id);
    }

    public static void shareLocation(Context context, String etRecipient, String latitude, String longitude) {
        // Shares plain text made of the given text followed, on a new line, by a maps link to the
        // coordinates; the coordinates are inserted as given, without encoding.
        String uri = "http://maps.google.com/?q=" + latitude + "," + longitude;
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String location = etRecipient + "\n" + uri;
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, location);
        context.startActivity(Intent.createChooser(sharingIntent, ""));
    }

    /**
     * Reads firstInstallTime in milliseconds since the epoch; a result of 0 means the lookup
     * failed.
     */
    public static long getInstallationTimestamp(Context context) {
        long installationTimestamp = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            installationTimestamp = packageInfo.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return installationTimestamp;
    }

    /**
     * On API 24 and above, file URIs can't be passed to other apps, so a FileProvider content URI
     * is built with authority "<package>.provider". That authority must match a declared provider,
     * or getUriForFile throws IllegalArgumentException. Older versions get a plain file URI. Any
     * file is accepted, not only PDFs.
     */
    public static Uri getPath(Context context, File pdfFile) {
        Uri u;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            u = FileProvider.getUriForFile(context,
                                  context.getApplicationContext().getPackageName() + ".provider",
                                  pdfFile);
        } else {
            u = Uri.fromFile(pdfFile);
        }
        return u;
    }

    /**
     * A null context is invalid; any non-Activity context counts as valid; an Activity counts as
     * valid only until it is destroyed.
     */
    public static boolean isValidContext(Context context) {
        if (context == null) {
            return false;
        }
        return !(context instanceof Activity) || !((Activity)context).isDestroyed();
    }

    /**
     * Returns true at the first package from BuildConfig.URL_PACKAGES_APPS_CONNECTED_CAR found
     * installed; an empty list or any exception during the scan yields false.
     */
    public static boolean hasConnectedCarApps(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            for (String packageName : BuildConfig.URL_PACKAGES_APPS_CONNECTED_CAR) {
                if (isPackageInstalled(packageName, pm)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean hasPlayStoreApp(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            if (isPackageInstalled("com.android.vending", pm)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * GET_ACTIVITIES asks for activity info as well, though only whether the lookup throws is
     * used.
     */
    private static boolean isPackageInstalled(String packagename, PackageManager pm) {
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns whatever SharedPreferencesManager.setBooleanValue reports; isFirstNoticeViewed reads
     * the same key.
     */
    public static boolean saveFirstNoticeShowed(){
        return SharedPreferencesManager.setBooleanValue("FIRST_NOTICE_VIEWED",true);
    }

    public static boolean isFirstNoticeViewed(){
        return SharedPreferencesManager.getBooleanValue("FIRST_NOTICE_VIEWED");
    }

}
