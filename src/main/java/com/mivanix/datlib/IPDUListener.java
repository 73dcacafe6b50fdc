/*
 * Receives PDU responses, passed to sendPDU or inherited through IDataListener.
 */
package com.mivanix.datlib;

public interface IPDUListener
{
	void onPDUresponse(PDUResponse pduResponse);
}
