/*
 * Forwards to android.util.Log only when DEBUGGING_BUILD is true. With the flag false as set here,
 * every method is a no-op. The class is package-private, so only classes in this package can call
 * it.
 */
package com.cydafen.myseat.services.utils;

class Log {

    /**
     * A compile-time constant. While it is false, a null message is harmless because toString is
     * never reached. Once true, the d, e and wtf overloads that call message.toString() throw on a
     * null message.
     */
    private static final boolean DEBUGGING_BUILD = false;

    public static void d(String tag, Object message) {
        if (DEBUGGING_BUILD) {
            android.util.Log.d(tag, message.toString());
        }
    }

    public static void i(String tag, String message) {
        if (DEBUGGING_BUILD) {
            android.util.Log.i(tag, message);
        }
    }

    public static void v(String tag, String message) {
        if (DEBUGGING_BUILD) {
            android.util.Log.v(tag, message);
        }
    }

    public static void e(String tag, Object message) {
        if (DEBUGGING_BUILD) {
            android.util.Log.e(tag, "" + message.toString());
        }
    }

    public static void wtf(String tag, Object message) {
        if (DEBUGGING_BUILD) {
            android.util.Log.wtf(tag, "" + message.toString());
        }
    }

    public static void e(String tag, Object message, Throwable throwable) {
        if (DEBUGGING_BUILD) {
            android.util.Log.e(tag, message.toString(), throwable);
        }
    }

    public static void e(String tag, String message, Throwable throwable) {
        if (DEBUGGING_BUILD) {
            android.util.Log.e(tag, message, throwable);
        }
    }
}
