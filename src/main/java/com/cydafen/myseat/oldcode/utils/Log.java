/*
 * Wraps android.util.Log and forwards each call only when DEBUGGING_BUILD is true. With the flag
 * set to false, as here, every method does nothing.
 */
package com.cydafen.myseat.oldcode.utils;

public class Log {

	/**
	 * While this is false, msg.toString() is never evaluated, so passing a null message does not
	 * throw; with it set to true, a null msg would throw NullPointerException in most methods.
	 */
	private static final boolean DEBUGGING_BUILD = false;

	public static void d(String tag, Object msg) {
		if (DEBUGGING_BUILD) {
			android.util.Log.d(tag, msg.toString());
		}
	}

	public static void i(String tag, String msg) {
		if (DEBUGGING_BUILD) {
			android.util.Log.i(tag, msg);
		}
	}

	public static void v(String tag, String msg) {
		if (DEBUGGING_BUILD) {
			android.util.Log.v(tag, msg);
		}
	}

	public static void w(String tag, String msg) {
		if (DEBUGGING_BUILD) {
			android.util.Log.w(tag, msg);
		}
	}

	public static void e(String tag, Object msg) {
		if (DEBUGGING_BUILD) {
			android.util.Log.e(tag, "" + msg.toString());
		}
	}

	public static void wtf(String tag, Object msg) {
		if (DEBUGGING_BUILD) {
			android.util.Log.wtf(tag, "" + msg.toString());
		}
	}

	public static void e(String tag, Object msg, Throwable tr) {
		if (DEBUGGING_BUILD) {
			android.util.Log.e(tag, msg.toString(), tr);
		}
	}

	public static void e(String tag, String msg, Throwable tr) {
		if (DEBUGGING_BUILD) {
			android.util.Log.e(tag, msg, tr);
		}
	}

}
