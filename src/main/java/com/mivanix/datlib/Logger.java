package com.mivanix.datlib;

import android.util.Log;

/**
 * The library's log. A message is written when its rank (error 1, warn 2, info 3, debug 4) is
 * not above the level; level 0 writes nothing.
 */
class Logger
{
	private static final String TAG = "datlib";
	private static volatile int level;

	static void setLevel(int newLevel)
	{
		level = newLevel;
	}

	void error(String where, String message)
	{
		if (level >= 1)
			Log.e(TAG, where + ": " + message);
	}

	void warn(String where, String message)
	{
		if (level >= 2)
			Log.w(TAG, where + ": " + message);
	}

	void info(String where, String message)
	{
		if (level >= 3)
			Log.i(TAG, where + ": " + message);
	}

	void debug(String where, String message)
	{
		if (level >= 4)
			Log.d(TAG, where + ": " + message);
	}
}
