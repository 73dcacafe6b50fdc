package com.mivanix.datlib;

public interface IFWStatus
{
	/**
	 * The application the device runs; the device reports it by ordinal.
	 */
	enum AppMode
	{
		USER_APP,
		SERVICE_APP,
		U_LOADER
	}

	AppMode getCurrentAppMode();

	String getDbVersion();

	String getServiceAppVersion();

	String getUserAppVersion();

	String getuLoaderVersion();

	boolean isUpdateInProgress();
}
