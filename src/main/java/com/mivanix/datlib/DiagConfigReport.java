/*
 * Mutable record of the device's diagnostic configuration report: version, result code, VIN, the
 * dsEobd and dsDashboard values and a reserved field, each filled through its own setter.
 */
package com.mivanix.datlib;

/**
 * The device's report on its diagnostic configuration.
 */
public class DiagConfigReport
{
	private int version;
	private int configResult;
	private String vin;
	private int dsEobd;
	private int dsDashboard;
	private int reserved;

	public void setVersion(int version)
	{
		this.version = version;
	}

	public void setConfigResult(int configResult)
	{
		this.configResult = configResult;
	}

	public void setVin(String vin)
	{
		this.vin = vin;
	}

	public void setDsEobd(int dsEobd)
	{
		this.dsEobd = dsEobd;
	}

	public void setDsDashboard(int dsDashboard)
	{
		this.dsDashboard = dsDashboard;
	}

	public void setReserved(int reserved)
	{
		this.reserved = reserved;
	}
}
