package com.mivanix.datlib;

public interface IConnectionListener
{
	void onConnectionSuccessful();

	void onConnectionFailed(Exception e);

	/**
	 * @param externally -- true for a close the caller asked for
	 */
	void onConnectionClosed(boolean externally);

	void onConnectionClosedOnError(Exception e);

	void onAuthenticateByPIN(boolean result);

	void onAuthenticateByToken(boolean result);
}
