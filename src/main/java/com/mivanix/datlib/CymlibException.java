package com.mivanix.datlib;

/**
 * Failure of a dongle library call: no connection, a refused or timed-out request, an error
 * reply of the device.
 */
public class CymlibException extends Exception
{
	private int code;

	public CymlibException()
	{
		super();
	}

	public CymlibException(String message)
	{
		super(message);
	}

	public CymlibException(int code, String message)
	{
		super(message);
		this.code = code;
	}

	public int getCode()
	{
		return code;
	}
}
