package com.mivanix.datlib;

public interface IUpdateProgressListener
{
	void onUpdateStarted();

	/**
	 * @param progress -- share sent so far, 0 to 1
	 */
	void onProgressChanged(Float progress);

	void onUpdateSuccess();

	void onUpdateFailed(Exception e);
}
