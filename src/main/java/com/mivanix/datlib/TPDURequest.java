package com.mivanix.datlib;

/**
 * One request of a PDU call: its bytes and how the device treats it.
 */
public class TPDURequest
{
	public int CP_P2Max;
	public int CP_RepeatReqCountApp;
	/** 1 to go on with the next request when this one fails */
	public int ContinueIfFail;
	public byte[] DataField;
	public int index;
}
