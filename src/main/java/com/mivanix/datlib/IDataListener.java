package com.mivanix.datlib;

/**
 * Hears everything the device sends: data objects of every subscription, PDU responses, chunks
 * and device status.
 */
public interface IDataListener extends IDataObjectListener, IPDUListener, IChunkListener
{
	void onDeviceStatus(IDongleStatus status);
}
