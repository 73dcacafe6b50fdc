/* Stand-in for the Adobe mobile SDK 1.x (com.adobe.marketing.mobile), which no registry serves: an analytics service that sends nothing anywhere; only the members the app calls. */
package com.adobe.marketing.mobile;

import android.app.Application;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The SDK's entry: it keeps the application, the registered extensions and the configured app
 * id, and logs (at DEBUG) each action and state tracked once it is started and configured. No
 * hit leaves the device.
 */
public class MobileCore {

    private static final String TAG = "AdobeMobileCore";
    private static final Set<String> extensions = new LinkedHashSet<>();
    private static Application application;
    private static LoggingMode logLevel;
    private static String appId;
    private static boolean started;

    public static void setApplication(Application app) {
        application = app;
    }

    public static void setLogLevel(LoggingMode mode) {
        logLevel = mode;
    }

    static synchronized void registerExtension(String name) {
        extensions.add(name);
    }

    /** Starts the core with the extensions registered so far, then calls back (not without an application). */
    public static void start(AdobeCallback<?> completionCallback) {
        if (application == null) {
            Log.e(TAG, "start called before setApplication, not started");
            return;
        }
        synchronized (MobileCore.class) {
            started = true;
        }
        log("started with extensions " + extensions);
        if (completionCallback != null) {
            completionCallback.call(null);
        }
    }

    public static void configureWithAppID(String id) {
        appId = id;
        log("configured with app id " + id);
    }

    public static void trackAction(String action, Map<String, String> contextData) {
        track("action", action, contextData);
    }

    public static void trackState(String state, Map<String, String> contextData) {
        track("state", state, contextData);
    }

    private static void track(String kind, String name, Map<String, String> contextData) {
        if (!started || appId == null) {
            log("not started or not configured, " + kind + " dropped: " + name);
            return;
        }
        log("track " + kind + " " + name + " " + contextData);
    }

    private static void log(String message) {
        if (logLevel == LoggingMode.DEBUG) {
            Log.d(TAG, message);
        }
    }
}
