package com.mivanix.datlib;

/**
 * One communication parameter of a PDU call, by its id.
 */
public class TPDUCommunicationParameter
{
	public int ID;
	public int Value;
}
