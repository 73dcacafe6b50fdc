package com.mivanix.datlib;

/**
 * An error reply of the device: its reason's name and number.
 */
public class DongleErrorException extends CymlibException
{
	public DongleErrorException(String reason, int reasonCode)
	{
		super(reasonCode, reason);
	}
}
