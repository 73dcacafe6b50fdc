/*
 * Sets up app-wide services when the process starts and wipes per-user data on logout. onCreate
 * stores the application in a static field, gets lazy Koin handles, and initialises identity,
 * database, services and shared preferences. After that it installs the crash screen, reloads
 * strings, starts the dongle service for a logged-in user and registers a battery receiver. logout
 * and removeData use the lazy handles and static managers set up in onCreate, so they must only
 * run after it.
 */
package com.cydafen.myseat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.ProcessLifecycleOwner;

import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.cydafen.myseat.coderedesign.presentation.utils.ApplicationUtils;
import com.cydafen.myseat.database.DatabaseHelper;
import com.cydafen.myseat.database.sharedpreferences.interfaces.ISeatSharedPreferences;
import com.cydafen.myseat.oldcode.controller.AlarmsManager;
import com.cydafen.myseat.oldcode.controller.DealerManager;
import com.cydafen.myseat.oldcode.controller.DongleInfoManager;
import com.cydafen.myseat.oldcode.controller.OfferManager;
import com.cydafen.myseat.oldcode.controller.ParkingManager;
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager;
import com.cydafen.myseat.oldcode.controller.UserProfileManager;
import com.cydafen.myseat.oldcode.ui.activity.CrashScreenActivity;
import com.cydafen.myseat.oldcode.ui.listener.AppLifecycleListener;
import com.cydafen.myseat.oldcode.utils.Log;
import com.cydafen.myseat.oldcode.utils.UserProfileUtils;
import com.cydafen.myseat.services.ServicesManager;
import com.cydafen.myseat.services.utils.GroupIdUtils;

import kotlin.Lazy;

import net.norlanex.localresmanager.ResourceManager;

import org.koin.java.standalone.KoinJavaComponent;

public class MySeatApplication extends BaseApplication {


    private static final String TAG = "CarCompanion";

    public static final String FROM_BACKGROUND = "FROM_BACKGROUND";

    public static final int BATTERY_MINIMUM_LEVEL = 20;

    /**
     * Set to the application itself in onCreate and null before that. Because it is the
     * application object, it lives as long as the process.
     */
    private static Context context;
    private static boolean registredChannelId;
    private boolean deleteUser;
    private boolean batteryDialogShowed = false;

    /**
     * Each Lazy resolves its Koin instance on the first getValue call, not at injection time.
     */
    private Lazy<ISeatSharedPreferences> seatSharedPreferences;
    private Lazy<OfferManager> offerManager;
    private Lazy<ApplicationUtils> applicationUtils;
    private Lazy<UserProfileManager> userProfileManager;

    private final BroadcastReceiver batteryInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        context = this;
        // These fields must be assigned before removeData runs, because it dereferences three of
        // them.
        seatSharedPreferences = KoinJavaComponent.inject(ISeatSharedPreferences.class);
        offerManager = KoinJavaComponent.inject(OfferManager.class);
        applicationUtils = KoinJavaComponent.inject(ApplicationUtils.class);
        userProfileManager = KoinJavaComponent.inject(UserProfileManager.class);

        GroupIdUtils.getInstance().initDependencies(this);

        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycleListener());

        // Init database
        DatabaseHelper.init(this);

        // The REST and VCF server addresses and the build environment are passed in here, so later
        // session calls such as logout depend on this init.
        ServicesManager.init(
                getApplicationContext(),
                com.cydafen.myseat.oldcode.utils.ApplicationUtils.getServerAddress(),
                com.cydafen.myseat.oldcode.utils.ApplicationUtils.getVcfServerAddress(),
                BuildConfig.APP_ENV
        );

        // Must come before any SharedPreferencesManager read or write, including the flag set on
        // the next line and those used by removeData.
        SharedPreferencesManager.init(getApplicationContext());

        SharedPreferencesManager.setBooleanValue("APP_RECENTLY_OPENED", true);

        // When an issue is found on the app this is the screen that needs to be shown
        CaocConfig.Builder.create()
                .errorActivity(CrashScreenActivity.class)
                .apply();

        ResourceManager.getInstance(this).reloadStrings();

        // The dongle service starts at launch only for a logged-in profile, and only after
        // services and preferences are initialised.
        if (UserProfileUtils.isUserProfileLogged()) {
            startDongleService();
        }

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state right after it is registered. From API 33 the flag keeps the registration
        // unexported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(batteryInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED), RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(batteryInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Any RuntimeException from the superclass is caught and discarded, so process start
        // carries on without it.
        try {
            super.attachBaseContext(base);
        } catch (RuntimeException e) {
        }
    }

    private void setDeleteUser(boolean deleteUser) {
        this.deleteUser = deleteUser;
    }

    public boolean getDeleteUser() {
        return deleteUser;
    }

    /**
     * Returns the application stored by onCreate, or null if called earlier.
     */
    public static Context getContext() {
        return context;
    }

    @Override
    public void onTerminate() {
        Log.d(TAG, "Application terminate");
        super.onTerminate();
    }

    /**
     * Delegates to an interactor inherited from BaseApplication.
     */
    public void startDongleService() {
        getStartDongleServiceInteractor().doAction(false);
    }

    /**
     * Ends the server session first, then clears every local trace of the user through removeData.
     */
    public void logout() {
        ServicesManager.getSession().logout();
        removeData();
    }

    /**
     * Clears profile, offers, email, dongle data, login and scope flags, the favourite value and
     * the parking notification timestamp. It then stops the dongle service and removes alerts,
     * dealer and parkings. It uses the injected lazies, so it throws NullPointerException if
     * called before onCreate.
     */
    public void removeData() {
        UserProfileManager.deleteUser();
        offerManager.getValue().removeAllOffers();
        UserProfileManager.deleteUserEmailEntity();
        DongleInfoManager.deleteAllDongleData();
        SharedPreferencesManager.setBooleanValue("MYSEAT_LOGIN_DONE", false);
        SharedPreferencesManager.removeLongValue("DATE_SCOPES_CANCELLED");
        SharedPreferencesManager.setStringValue("CAR_MY_FAVORITE_TMA", "");
        seatSharedPreferences.getValue().removeLongValue("PARKING_TS_LAST_NOTIFICATION_SHOWED");
        applicationUtils.getValue().stopDongleService();
        AlarmsManager.removeAlerts();
        userProfileManager.getValue().removeUserDataOnLogOut();
        DealerManager.removeFavoriteDealer();
        removeParkingData();
    }

    /**
     * Uses a fresh ParkingManager each time and also resets the parking-menu notification flag.
     */
    private void removeParkingData() {
        new ParkingManager().removeAllParkings();
        SharedPreferencesManager.setBooleanValue("PARKING_MENU_NOTIFICATION_SHOW", false);
    }
}
