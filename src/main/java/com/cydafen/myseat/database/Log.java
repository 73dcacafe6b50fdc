package com.cydafen.myseat.database;

/**
 * Log class to make logs.
 */
class Log {

    /**
     * While this is false every method below does nothing, and the compiler can drop the guarded
     * calls. Set it to true to send messages to android.util.Log.
     */
    private static final boolean DEBUGGING_BUILD = false;

    /**
     * Send a {@link android.util.Log#DEBUG} log message
     */
    public static void d(String tag, Object msg) {
        if (DEBUGGING_BUILD) {
            android.util.Log.d(tag, msg.toString());
        }
    }

    /**
     * Send an {@link android.util.Log#INFO} log message.
     */
    public static void i(String tag, String msg) {
        if (DEBUGGING_BUILD) {
            android.util.Log.i(tag, msg);
        }
    }

    /**
     * Send a {@link android.util.Log#VERBOSE} log message.
     */
    public static void v(String tag, String msg) {
        if (DEBUGGING_BUILD) {
            android.util.Log.v(tag, msg);
        }
    }

    /**
     * Send an {@link android.util.Log#ERROR} log message.
     */
    public static void e(String TAG, Object msg) {
        // msg.toString() runs only inside the guard, so a null msg throws only when debugging is
        // on.
        if (DEBUGGING_BUILD) {
            android.util.Log.e(TAG, "" + msg.toString());
        }

    }

    /**
     * What a Terrible Failure: Report a condition that should never happen.
     */
    public static void wtf(String TAG, Object msg) {
        if (DEBUGGING_BUILD) {
            android.util.Log.wtf(TAG, "" + msg.toString());
        }

    }

    /**
     * Send a {@link android.util.Log#ERROR} log message.
     */
    public static void e(String tag, Object msg, Throwable throwable) {
        if (DEBUGGING_BUILD) {
            android.util.Log.e(tag, msg.toString(), throwable);
        }

    }

    public static void e(String tag, String msg, Throwable e) {
        if (DEBUGGING_BUILD) {
            android.util.Log.e(tag, msg, e);
        }
    }


}
