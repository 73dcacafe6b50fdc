/*
 * Receives data objects, registered for one url or as part of IDataListener.
 */
package com.mivanix.datlib;

public interface IDataObjectListener
{
	void onData(DataObject dataObject);
}
