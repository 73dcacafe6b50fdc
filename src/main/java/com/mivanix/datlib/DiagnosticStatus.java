package com.mivanix.datlib;

/**
 * State of the device and its link to the car. The order is that of the device's status
 * messages (ConnectionImpl maps them by ordinal); deviceStatus is the code of a status push.
 */
public enum DiagnosticStatus
{
	DEVICEISBUSY(0, "Device is busy"),
	CONFIGURATIONVERIFYINPROGRESS(1, "Configuration verify in progress"),
	CONFIGUREDANDNOTCONNECTED(2, "Configured and not connected"),
	NOTCONFIGUREDANDEOBDCOMMUNICATION(3, "Not configured and EOBD communication"),
	CONFIGUREDANDCONNECTED(4, "Configured and connected"),
	NOTCONFIGUREDANDNOTCONNECTED(5, "Not configured and not connected"),
	ERRORCORRUPTEDDEVICE(6, "Error: corrupted device"),
	ERRORMEMORYPROBLEM(7, "Error: memory problem"),
	CONNECTIONRESET(8, "Connection reset"),
	PROTOBUFDECODEERROR(9, "Protobuf decode error"),
	UNKNOWNERRORREASON(10, "Unknown error reason");

	private final int deviceStatus;
	private final String stringValue;

	DiagnosticStatus(int deviceStatus, String stringValue)
	{
		this.deviceStatus = deviceStatus;
		this.stringValue = stringValue;
	}

	public int getDeviceStatus()
	{
		return deviceStatus;
	}

	public String getStringValue()
	{
		return stringValue;
	}
}
