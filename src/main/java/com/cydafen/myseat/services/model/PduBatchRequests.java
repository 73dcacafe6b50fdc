/*
 * Holds a batch description exchanged as JSON: the numeric settings protocol, startingTimeOut,
 * interval and pin, a list of PduComParams, a list of PduRequest entries and an ID string.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PduBatchRequests{

	/**
	 * The int fields read 0 when their keys are absent, so a missing value looks the same as an
	 * explicit zero.
	 */
	@SerializedName("protocol")
	private int protocol;

	@SerializedName("startingTimeOut")
	private int startingTimeOut;

	@SerializedName("pduComParams")
	private ArrayList<PduComParams> pduComParams;

	@SerializedName("interval")
	private int interval;

	@SerializedName("pin")
	private int pin;

	@SerializedName("pduRequests")
	private ArrayList<PduRequest> pduRequests;

	/**
	 * The JSON key is the upper-case "ID"; getId and setId read and write this field.
	 */
	@SerializedName("ID")
	private String ID;

	public int getProtocol() {
		return protocol;
	}

	public void setProtocol(int protocol) {
		this.protocol = protocol;
	}

	public int getStartingTimeOut() {
		return startingTimeOut;
	}

	public void setStartingTimeOut(int startingTimeOut) {
		this.startingTimeOut = startingTimeOut;
	}

	public ArrayList<PduComParams> getPduComParams() {
		return pduComParams;
	}

	public void setPduComParams(ArrayList<PduComParams> pduComParams) {
		this.pduComParams = pduComParams;
	}

	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public int getPin() {
		return pin;
	}

	public void setPin(int pin) {
		this.pin = pin;
	}

	public ArrayList<PduRequest> getPduRequests() {
		return pduRequests;
	}

	public void setPduRequests(ArrayList<PduRequest> pduRequests) {
		this.pduRequests = pduRequests;
	}

	public String getId() {
		return ID;
	}

	public void setId(String id) {
		this.ID = id;
	}
}
