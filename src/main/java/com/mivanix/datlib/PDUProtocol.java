package com.mivanix.datlib;

/**
 * Diagnostic protocol of a PDU request, by the number the backend's configuration gives.
 */
public enum PDUProtocol
{
	UDS_ON_CAN(0),
	KWP2000_ON_CAN(1),
	KWP2000_ON_TP20(2),
	OBD_ON_CAN(3);

	private final int value;

	PDUProtocol(int value)
	{
		this.value = value;
	}

	public int getValue()
	{
		return value;
	}

	/**
	 * @return the protocol with this number, null when there is none
	 */
	public static PDUProtocol fromValue(int value)
	{
		for (PDUProtocol protocol : values())
			if (protocol.value == value)
				return protocol;
		return null;
	}
}
