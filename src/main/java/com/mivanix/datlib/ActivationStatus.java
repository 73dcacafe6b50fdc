/*
 * Holds the activation and production times as longs, both fixed in the constructor.
 */
package com.mivanix.datlib;

public class ActivationStatus
{
	private final long activationDate;
	private final long productionDate;

	public ActivationStatus(long activationDate, long productionDate)
	{
		this.activationDate = activationDate;
		this.productionDate = productionDate;
	}
}
