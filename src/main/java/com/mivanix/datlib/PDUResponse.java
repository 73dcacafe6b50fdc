package com.mivanix.datlib;

/**
 * The answer to a PDU call: one row a fragment. respID is the call's transaction id, -1 for a
 * sparse answer, which carries no rows.
 */
public class PDUResponse
{
	public int ErrorCode;
	public int FragmentID;
	public int respID;
	public Row[] rows;

	public static class Row
	{
		public int pduIndex;
		public long timestamp;
		public int canId;
		public int errorCode;
		public byte[] data;
	}
}
