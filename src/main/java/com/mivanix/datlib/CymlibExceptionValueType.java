package com.mivanix.datlib;

/**
 * A data element's value was asked for as a type it does not hold.
 */
public class CymlibExceptionValueType extends CymlibException
{
	public CymlibExceptionValueType(String message)
	{
		super(message);
	}
}
